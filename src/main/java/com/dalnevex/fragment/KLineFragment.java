/*
 * Fetches candlestick price data for a goods type and period over an HTTP POST, then renders it in
 * two linked charts: an upper price chart of candles with 5, 10 and 20-point moving-average lines,
 * and a lower MACD chart with DIF and DEA lines over histogram bars. onCreateView finds both
 * charts and styles them in initChart, which must run before any data arrives because setKLineData
 * writes through the axis fields it stores. onResume and setData call loadData, whose reply lands
 * on getPricesKchartHandler. A successful reply refills the shared item list, and setKLineData
 * builds every data set from it. Gesture and selection listeners couple the two charts so dragging
 * and highlighting stay in step.
 */
package com.dalnevex.fragment;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.dalnevex.R;
import com.dalnevex.bean.TGetPricesKchart;
import com.dalnevex.bean.TGetPricesKchartRet;
import com.dalnevex.bean.TPriceKChartItem;
import com.dalnevex.http.PostConnection;
import com.dalnevex.util.AppLog;
import com.dalnevex.util.C;
import com.dalnevex.util.ConUtil;
import com.dalnevex.util.CoupleChartGestureListener;
import com.dalnevex.util.JsonUtil;
import com.dalnevex.util.L;
import com.dalnevex.util.SharedPreferencesUtil;
import com.dalnevex.view.KLineCombinedChart;
import com.dalnevex.view.KLineXAxis;
import com.dalnevex.view.KMACDCombinedChart;
import com.dalnevex.view.KlineMarkerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * State lives in fields across calls: goodsType and type choose what to fetch, list holds the
 * items of the last accepted reply, and the chart and axis fields are set in initChart and reused
 * by every redraw.
 */
public class KLineFragment extends BaseFragment{
    public static final String TAG ="KLineFragment";

    // the fragment initialization parameters
    private static final String ARG_GOODS_TYPE = "goodsType";
    private static final String ARG_TYPE = "type";

    private String goodsType;
    /**
     * Period code sent with the request, passed to the marker view, and turned into a string for
     * ConUtil when the x-axis labels are formatted.
     */
    private int type;
    /**
     * Root view cached across onCreateView calls, so a re-created view hierarchy reuses the same
     * inflated layout; the charts are still looked up and re-styled on it each time.
     */
    private View mView;


    private Legend mLengend; // 表头图例
    private KLineCombinedChart mCombinedChart;
    private KLineXAxis combineXAxis;
    private YAxis combineLeftYAxis;
    private YAxis combineRightYAxis;
    private KMACDCombinedChart kmacdCombinedChart; // KMACD
    private YAxis kmacdLeftYAxis;

    private CandleDataSet candleDataSet; //k线
    private LineDataSet fiveSet;    //5线
    private LineDataSet tenSet;  //10线
    private LineDataSet twentySet;  //20线

    /**
     * Receives one delayed message after each setKLineData and tells both charts their data
     * changed before redrawing them. Having no explicit looper, it is bound to the looper of the
     * thread that creates the fragment.
     */
    private Handler invalidate = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            kmacdCombinedChart.notifyDataSetChanged();
            kmacdCombinedChart.invalidate();
            mCombinedChart.notifyDataSetChanged();
            mCombinedChart.invalidate();
        }
    };

    /**
     * Arguments go into a Bundle rather than fields so they survive when the framework re-creates
     * the fragment through the empty constructor.
     */
    public static KLineFragment newInstance(String goodsType, int type) {
        KLineFragment fragment = new KLineFragment();
        Bundle args = new Bundle();
        args.putString(ARG_GOODS_TYPE, goodsType);
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Replaces the query and fetches again; the charts update later, when the reply arrives. With
     * flag true, removeAllViews is called on the price chart first, so onCreateView must already
     * have run or mCombinedChart is still null.
     */
    public void setData(String goodsType, int type, boolean flag){
        if (flag){
            mCombinedChart.removeAllViews();
        }
        this.goodsType = goodsType;
        this.type = type;
        loadData();
    }

    public KLineFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments goodsType stays null, and loadData only logs instead of sending a
        // request.
        if (getArguments() != null) {
            goodsType = getArguments().getString(ARG_GOODS_TYPE);
            type = getArguments().getInt(ARG_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate only on the first call; later calls hand back the same view.
        if(mView == null){
            mView =  inflater.inflate(R.layout.fragment_kline, container, false);
        }
        mCombinedChart = (KLineCombinedChart)mView.findViewById(R.id.combined_chart);
        kmacdCombinedChart = (KMACDCombinedChart)mView.findViewById(R.id.barchart);
        // Runs on every onCreateView so the axis fields and listeners match the chart objects just
        // looked up.
        initChart();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches again on every resume so returning to the screen shows current data; together
        // with setData this can send two requests.
        loadData();
    }

    private void loadData() {
        if (goodsType != null) {
            // The request carries a header built by C.getHeader from a fixed code and the login
            // uid stored in shared preferences, plus the current goodsType and type.
            TGetPricesKchart getPricesKchart = new TGetPricesKchart(
                    C.getHeader(1001029, SharedPreferencesUtil.getInstance(
                            getActivity()).getString("loginUid")), goodsType,type);
            // The reply arrives on getPricesKchartHandler. what C.SUCESS carries the JSON body
            // and C.EXCEPTION reports failure.
            PostConnection postConnection = new PostConnection(
                    getPricesKchartHandler, "http://api.example/xpan-access/api/prices/kchart/get",
                    getPricesKchart);
            postConnection.sendHttpForm();
        }else{
            L.info(TAG, "null == goodsType");
        }
    }

    /**
     * Filled only from a successful reply. Each item's position in this list is its x value in
     * every data set and its label key, and the same list is handed to the marker view.
     */
    private List<TPriceKChartItem> list = new ArrayList<>();
    /**
     * On C.SUCESS the JSON body is parsed, and only a reply whose status code equals I001 is
     * drawn; anything else shows a toast-style message via L.showMsg.
     */
    private Handler getPricesKchartHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case C.SUCESS:
                    TGetPricesKchartRet getPricesKchartRet = JsonUtil
                            .jsonToObj((String) msg.obj,
                                    TGetPricesKchartRet.class);
                    if (getPricesKchartRet != null
                            && getPricesKchartRet.getHeader().getStatusCode()
                            .equals("I001")) {
                        L.info(TAG, "obj=" + msg.obj);

                        // The list is cleared before the activity check, so if the fragment has
                        // been detached the list ends up empty while the charts keep their old
                        // data.
                        list.clear();
                        // getActivity is null once detached; drawing is skipped because the marker
                        // view needs a context.
                        if (null != getActivity()) {
                            AppLog.loge(TAG,
                                    "getPricesKchartRet.getPriceItemList() :"
                                            + getPricesKchartRet
                                            .getPriceItemList().size());

                            list.addAll(getPricesKchartRet.getPriceItemList());

                            setKLineData(getPricesKchartRet);
                        }


                    } else {
                        // A null result means the body could not be parsed, so a fixed message is
                        // shown; otherwise the server's own status message is shown.
                        if (getPricesKchartRet == null) {
                            L.showMsg(getActivity(), "K线数据发生异常失败");
                        } else {
                            L.showMsg(getActivity(), getPricesKchartRet
                                    .getHeader().getStatusMsg());
                        }
                    }
                    break;
                case C.EXCEPTION:
                    L.showMsg(getActivity(), "K数据获取失败");
                    break;
                default:
                    break;
            }
        };
    };

    /**
     * One pass over list builds every entry at x = index i. Moving averages use a trailing window
     * and start only once the window is full: with 25 items, MA5 has points at x = 4..24 (21
     * points), MA10 at 9..24 (16) and MA20 at 19..24 (6). Prices arrive as strings and are parsed
     * with Float.valueOf, so a non-numeric value throws NumberFormatException. When building is
     * done, a message with a 100 ms delay is sent to the invalidate handler to refresh both
     * charts.
     */
    private void setKLineData(TGetPricesKchartRet getPricesKchartRet) {
        SparseArray<String> lables = new SparseArray<String>();
        KlineMarkerView klineMarkerView = new KlineMarkerView(getActivity(),R.layout.kline_markerview,type);
        mCombinedChart.setCustomMarkView(klineMarkerView, list);
        ArrayList<CandleEntry> candleEntries = new ArrayList<>();
        ArrayList<Entry> line5Entrys = new ArrayList<>();
        ArrayList<Entry> line10Entrys = new ArrayList<>();
        ArrayList<Entry> line20Entrys = new ArrayList<>();

        ArrayList<Entry> difEntrys = new ArrayList<>();
        ArrayList<Entry> deaEntrys = new ArrayList<>();
        ArrayList<BarEntry> barEntries = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            TPriceKChartItem model = list.get(i);
            float ma5;
            // At i = 4 the window is items 0..4. Closes of 10, 11, 12, 13 and 14 sum to 60, and
            // dividing by 5 gives 12.0 plotted at x = 4. The sum is recomputed from scratch at
            // each index.
            if (i >= 4) {
                ma5 = 0;
                for (int j = i - 4; j <= i; j++) {
                    ma5 += Float.valueOf(list.get(j).getClose());
                }
                L.info("ma5", "ma5=" + ma5);
                ma5 = ma5 / 5;
                L.info("ma5", "ma5-----" + ma5);
                Entry line5Entry = new Entry(i, ma5);
                line5Entrys.add(line5Entry);
            }

            if (i >= 9) {
                float ma10;
                ma10 = 0;
                for (int j = i - 9; j <= i; j++) {
                    L.info("ma10", "j=" + j);
                    ma10 += Float.valueOf(list.get(j).getClose());
                }
                L.info("ma10", "ma10===========" + ma10);
                ma10 = ma10 / 10;
                L.info("ma10", "ma10===========" + ma10);
                Entry line10Entry = new Entry(i, ma10);
                line10Entrys.add(line10Entry);
            }
            if (i >= 19) {
                float ma20;
                ma20 = 0;
                for (int j = i - 19; j <= i; j++) {
                    ma20 += Float.valueOf(list.get(j).getClose());
                }
                ma20 = ma20 / 20;
                Entry line20Entry = new Entry(i, ma20);
                line20Entrys.add(line20Entry);

            }
            float open = Float.valueOf(model.getOpen());
            float close = Float.valueOf(model.getClose());
            float shadowH = Float.valueOf(model.getHigh());
            float shadowL = Float.valueOf(model.getLow());
            // CandleEntry takes x, high, low, open, close in that order.
            CandleEntry entry = new CandleEntry(i, shadowH, shadowL, open,
                    close);
            candleEntries.add(entry);
            // MACD values are not computed here; each item must carry a non-null MACD item whose
            // DIF, DEA and MACD strings parse as numbers.
            Entry difEntry = new Entry(i, Float.valueOf(model.getMacdItem().getDIF()));
            Entry deaEntry = new Entry(i, Float.valueOf(model.getMacdItem().getDEA()));
            BarEntry barEntry = new BarEntry(i, Float.valueOf(model.getMacdItem().getMACD()));
            difEntrys.add(difEntry);
            deaEntrys.add(deaEntry);
            barEntries.add(barEntry);
            L.info(TAG, "dif=" +model.getMacdItem().getDIF()+",dea="+model.getMacdItem().getDEA()+",macd="+model.getMacdItem().getMACD());
            // Labels use the same index i as the entries, so KLineXAxis can map each x value back
            // to the formatted time of that item.
            lables.append(i, ConUtil.timeToStringByType(model.getPriceDateTime(), type + ""));
        }
        combineXAxis.setLables(lables);
        // Every data set is tied to the left axis, the only one enabled. Rising candles are drawn
        // in red and falling ones in green, both as hollow outlines, and unchanged candles use the
        // neutral red.
        candleDataSet = new CandleDataSet(candleEntries, "k线图");
        candleDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        candleDataSet.setColor(Color.rgb(80, 80, 80));
        candleDataSet.setValueTextSize(10f);
        candleDataSet.setShadowWidth(1f);
        candleDataSet.setDrawHorizontalHighlightIndicator(false);
        // highlight related 设置是否可以高亮。
        candleDataSet.setHighlightEnabled(true);
        candleDataSet.setHighLightColor(Color.RED);
        candleDataSet.setShadowColorSameAsCandle(true);

        candleDataSet.setIncreasingColor(Color.RED);
        candleDataSet.setIncreasingPaintStyle(Paint.Style.STROKE);

        candleDataSet.setNeutralColor(Color.RED);
        candleDataSet.setShadowColor(Color.DKGRAY);
        candleDataSet.setDecreasingColor(Color.GREEN);
        candleDataSet.setDecreasingPaintStyle(Paint.Style.STROKE);


        candleDataSet.setDrawValues(false);
        // A bar space of 0.3 leaves 0.7 of each x unit for the candle body.
        candleDataSet.setBarSpace(0.3f);
        CandleData d = new CandleData();
        d.addDataSet(candleDataSet);

        LineData lineData = new LineData();
        // The three averages share the same styling apart from colour: no circles, no value text,
        // width 1 and no highlight. Selection therefore only lands on candles.
        fiveSet = setMaLine(5, line5Entrys);
        fiveSet.setDrawCircles(false);
        fiveSet.setDrawValues(false);
        fiveSet.setColor(Color.rgb(240, 0, 70));
        fiveSet.setHighlightEnabled(false);
        fiveSet.setLineWidth(1f);
        lineData.addDataSet(fiveSet);

        tenSet = setMaLine(10, line10Entrys);
        tenSet.setDrawCircles(false);
        tenSet.setColor(Color.WHITE);
        tenSet.setHighlightEnabled(false);
        tenSet.setDrawValues(false);
        tenSet.setLineWidth(1f);
        lineData.addDataSet(tenSet);

        twentySet = setMaLine(20, line20Entrys);
        twentySet.setDrawCircles(false);
        twentySet.setColor(Color.rgb(100, 100, 255));
        twentySet.setDrawValues(false);
        twentySet.setLineWidth(1f);
        twentySet.setHighlightEnabled(false);
        lineData.addDataSet(twentySet);

        // Candles and averages share one CombinedData; the draw order set in initChart paints the
        // lines over the candles.
        CombinedData combinedData = new CombinedData();
        combinedData.setDrawValues(false);
        combinedData.setData(d);
        combinedData.setData(lineData);

        // DIF and DEA lines go in one LineData that sits over the histogram bars in the lower
        // chart.
        LineData macdData = new LineData();
        LineDataSet difSet = new LineDataSet(difEntrys, "DIF");
        difSet.setDrawCircles(false);
        difSet.setDrawValues(false);
        difSet.setColor(Color.rgb(240, 0, 70));
        difSet.setHighlightEnabled(false);
        difSet.setLineWidth(1f);
        macdData.addDataSet(difSet);

        LineDataSet deaSet = new LineDataSet(deaEntrys, "DEA");
        deaSet.setDrawCircles(false);
        deaSet.setColor(Color.rgb(100, 100, 255));
        deaSet.setDrawValues(false);
        deaSet.setLineWidth(1f);
        deaSet.setHighlightEnabled(false);
        macdData.addDataSet(deaSet);

        CombinedData macdCombinedData = new CombinedData();
        macdCombinedData.setDrawValues(false);
        macdCombinedData.setData(generateBarData(barEntries));
        macdCombinedData.setData(macdData);
        // The axis ends a quarter unit past the last x so the last bar is not clipped: 25 items
        // give xMax 24 and an axis end of 24.25, which covers the 0.225 half-width of a 0.45 bar.
        kmacdCombinedChart.getXAxis().setAxisMaximum(
                macdCombinedData.getXMax() + 0.25f);
        kmacdCombinedChart.setData(macdCombinedData);
        // The lower chart always shows exactly 20 x units, and moveViewToX scrolls it to the
        // newest item.
        kmacdCombinedChart.setVisibleXRangeMaximum(20);
        kmacdCombinedChart.setVisibleXRangeMinimum(20);
        kmacdCombinedChart.moveViewToX(list.size() - 1);

        // MACD轴上下对称
        if (Math.abs(macdCombinedData.getYMax()) >= Math.abs(macdCombinedData
                .getYMin())) {

            // Both limits take the larger magnitude of the two extremes so zero sits in the
            // middle. For example, yMax 3 and yMin -5 take the else branch and give an axis from
            // -5 to 5.
            kmacdLeftYAxis.setAxisMaximum(Math.abs(macdCombinedData.getYMax()));
            kmacdLeftYAxis.setAxisMinimum(-Math.abs(macdCombinedData.getYMax()));
        } else {
            kmacdLeftYAxis.setAxisMaximum(Math.abs(macdCombinedData.getYMin()));
            kmacdLeftYAxis.setAxisMinimum(-Math.abs(macdCombinedData.getYMin()));
        }

        // The same quarter-unit padding is applied to the price chart, whose visible span may
        // range from 10 to 30 units before it scrolls to the newest item.
        combineXAxis.setAxisMaximum(combinedData.getXMax() + 0.25f);
        mCombinedChart.setData(combinedData);
        mCombinedChart.setVisibleXRangeMaximum(30);
        mCombinedChart.setVisibleXRangeMinimum(10);
        mCombinedChart.moveViewToX(list.size() - 1);

        // 刷新图表
        invalidate.sendEmptyMessageDelayed(0, 100);

    }

    /**
     * All histogram bars are red whatever their sign. The bars take 0.45 of an x unit, and the
     * highlight is opaque white so a selection carried over from the price chart stands out.
     */
    private BarData generateBarData(ArrayList<BarEntry> barEntries) {
        BarDataSet barDataSet = new BarDataSet(barEntries, "macd");
        barDataSet.setColor(Color.RED);
        barDataSet.setDrawValues(false);
        barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        barDataSet.setHighLightColor(Color.WHITE);
        barDataSet.setHighlightEnabled(true);
        barDataSet.setHighLightAlpha(255);
        float barWidth = 0.45f;
        BarData barData = new BarData();
        barData.setBarWidth(barWidth);
        barData.addDataSet(barDataSet);
        return barData;
    }

    /**
     * Only creates the set with the label "ma" plus the period, such as "ma5"; the caller applies
     * the styling.
     */
    private LineDataSet setMaLine(int ma, ArrayList<Entry> lineEntrys) {
        return new LineDataSet(lineEntrys, "ma" + ma);
    }

    /**
     * Both charts get the same dark look and gestures: horizontal drag without fling, no
     * double-tap zoom and no vertical scaling.
     */
    private void initChart() {

        mCombinedChart.setBackgroundColor(Color.parseColor("#101010")); // 设置背景颜色
        mCombinedChart.setDrawBorders(true);
        mCombinedChart.setBorderWidth(1);
        mCombinedChart.setBorderColor(Color.parseColor("#102030"));

        mCombinedChart.setDescription("");
        mCombinedChart.setNoDataText("");
        mCombinedChart.setNoDataTextDescription("");
        mCombinedChart.setDragDecelerationEnabled(false);
        mCombinedChart.setDoubleTapToZoomEnabled(false); // 禁止双击缩放
        mCombinedChart.setDragEnabled(true); // 可以横向拖动
        mCombinedChart.setScaleYEnabled(false); // 不可以纵向缩放
        // The y range is recomputed from the entries in view each time the chart is scrolled or
        // zoomed, so the candles fill the height.
        mCombinedChart.setAutoScaleMinMaxEnabled(true);
        mCombinedChart.setHighlightFullBarEnabled(false);
        mCombinedChart.setDrawOrder(new CombinedChart.DrawOrder[] {
                CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE });

        // 表头图例
        mLengend = mCombinedChart.getLegend();
        mLengend.setForm(Legend.LegendForm.NONE);
        mLengend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        mCombinedChart.getLegend().setEnabled(false);

        // X轴
        combineXAxis = mCombinedChart.getXAxis();
        combineXAxis.setDrawLabels(true); // 是否绘制X轴上的字
        combineXAxis.setDrawGridLines(true);// 绘制网格线
        combineXAxis.setDrawAxisLine(false); // 不绘制坐标轴
        // The second argument forces exactly 4 evenly spaced labels, taken from the lables array
        // that setKLineData sets on this axis.
        combineXAxis.setLabelCount(4, true);// 显示4个标签
        combineXAxis.enableAxisLineDashedLine(5f, 5f, 0f); // 设置虚线
        combineXAxis.setTextColor(Color.WHITE);// 字体颜色
        combineXAxis.setPosition(XAxis.XAxisPosition.BOTTOM); // 文字在底部
        combineXAxis.setGridColor(Color.parseColor("#102030"));


        // 左侧Y轴
        combineLeftYAxis = mCombinedChart.getAxisLeft();
        combineLeftYAxis.setDrawGridLines(true);
        combineLeftYAxis.setDrawAxisLine(false);
        combineLeftYAxis.setDrawLabels(true);
        combineLeftYAxis.enableAxisLineDashedLine(5f, 5f, 0f); // 设置虚线
        combineLeftYAxis.setLabelCount(5, true); // 设置显示5个

        combineLeftYAxis.setTextColor(Color.WHITE);// 字体颜色

        combineLeftYAxis.setGridColor(Color.parseColor("#102030"));
        combineLeftYAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);// 内侧
        // Up to two decimals are shown with trailing zeros dropped: 3.0 becomes "3", 12.5 stays
        // "12.5" and 12.3456 becomes "12.35". A new DecimalFormat is created on every call.
        combineLeftYAxis.setValueFormatter(new IAxisValueFormatter() {// value为Y轴的值

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                DecimalFormat df = new DecimalFormat( "#####.##"); // 最多保留两位小数
                return df.format(value);
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });

        // 右侧Y轴
        combineRightYAxis = mCombinedChart.getAxisRight();
        // The right axis is turned off because every data set depends on the left one.
        combineRightYAxis.setEnabled(false);

        // MACD
        kmacdCombinedChart.setBackgroundColor(Color.parseColor("#101010")); // 设置背景颜色
        kmacdCombinedChart.setDrawBorders(true);
        kmacdCombinedChart.setBorderWidth(1);
        kmacdCombinedChart.setBorderColor(Color.parseColor("#102030"));

        kmacdCombinedChart.setDescription("");
        kmacdCombinedChart.setNoDataText("");
        kmacdCombinedChart.setNoDataTextDescription("");
        kmacdCombinedChart.setDragDecelerationEnabled(false);
        kmacdCombinedChart.setDoubleTapToZoomEnabled(false); // 禁止双击缩放
        kmacdCombinedChart.setDragEnabled(true); // 可以横向拖动
        kmacdCombinedChart.setScaleYEnabled(false); // 不可以纵向缩放
        kmacdCombinedChart.setAutoScaleMinMaxEnabled(true);
        kmacdCombinedChart.setHighlightFullBarEnabled(false);
        // Bars are drawn first so the DIF and DEA lines appear on top of them.
        kmacdCombinedChart.setDrawOrder(new CombinedChart.DrawOrder[] {
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE });

        kmacdCombinedChart.getLegend().setEnabled(false);

        // The lower chart's x-axis is hidden, so time labels appear only under the price chart.
        kmacdCombinedChart.getXAxis().setEnabled(false);

        // 左侧Y轴
        kmacdLeftYAxis = kmacdCombinedChart.getAxisLeft();
        kmacdLeftYAxis.setDrawGridLines(true);
        kmacdLeftYAxis.setDrawAxisLine(false);
        kmacdLeftYAxis.setDrawLabels(true);
        kmacdLeftYAxis.enableAxisLineDashedLine(5f, 5f, 0f); // 设置虚线
        kmacdLeftYAxis.setLabelCount(3, true); // 设置显示3个

        kmacdLeftYAxis.setTextColor(Color.WHITE);// 字体颜色

        kmacdLeftYAxis.setGridColor(Color.parseColor("#102030"));
        kmacdLeftYAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);// 内侧
        // Uses the same two-decimal formatting as the price chart's left axis, applied here to
        // MACD values.
        kmacdLeftYAxis.setValueFormatter(new IAxisValueFormatter() {// value为Y轴的值

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                DecimalFormat df = new DecimalFormat( "#####.##"); // 最多保留两位小数
                return df.format(value);
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });

        // 右侧Y轴
        kmacdCombinedChart.getAxisRight().setEnabled(false);

        // Each chart gets a CoupleChartGestureListener built from itself and the other chart as
        // its partner array. The pairing is set in both directions so either chart can drive the
        // other.
        mCombinedChart.setOnChartGestureListener(new CoupleChartGestureListener(mCombinedChart,
                new Chart[] { kmacdCombinedChart }));
        kmacdCombinedChart.setOnChartGestureListener(new CoupleChartGestureListener(kmacdCombinedChart,
                new Chart[] { mCombinedChart }));
        // A selection on the price chart is passed unchanged to the MACD chart. This lines up
        // because both charts place item i at x = i, and clearing the selection in one clears it
        // in the other.
        mCombinedChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                kmacdCombinedChart.highlightValues(new Highlight[]{h});
            }

            @Override
            public void onNothingSelected() {
                kmacdCombinedChart.highlightValues(null);
            }
        });

        // Mirrors the listener above, so a selection made on the MACD chart is shown on the price
        // chart at the same x position, and clearing it there clears it on the price chart too.
        kmacdCombinedChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                mCombinedChart.highlightValues(new Highlight[]{h});
            }

            @Override
            public void onNothingSelected() {
                mCombinedChart.highlightValues(null);
            }
        });
    }

}
