/*
 * Draws an intraday price line for one goods type against a base price, with price on the left
 * axis and percent change on the right. The type and the base price come from the newInstance
 * arguments or from setData. onResume calls loadData, whose handler turns the reply into
 * TempPriceKChartItem values, then sets the axis ranges and draws the line. perMaxMin is shared
 * state: doDealPriceKChartItem writes it, and the getMin, getMax, getPerMax and getPerMin helpers
 * read it, so processing must come before setLineData. initLineChart runs once from onCreateView,
 * before any data arrives.
 */
package com.dalnevex.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.dalnevex.R;
import com.dalnevex.bean.TGetPricesTimeline;
import com.dalnevex.bean.TGetPricesTimelineRet;
import com.dalnevex.bean.TPriceKChartItem;
import com.dalnevex.http.PostConnection;
import com.dalnevex.model.TempPriceKChartItem;
import com.dalnevex.util.C;
import com.dalnevex.util.JsonUtil;
import com.dalnevex.util.L;
import com.dalnevex.util.SharedPreferencesUtil;
import com.dalnevex.view.CustomProgressDialog;
import com.dalnevex.view.TimeLineChart;
import com.dalnevex.view.TimeLineRightMarkerView;
import com.dalnevex.view.TimeLineTopMarkerView;
import com.dalnevex.view.TimeLineXAxis;
import com.dalnevex.view.TimeLineYAxis;
import com.dalnevex.view.TimeLineleftMarkerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 分时图 fragment.
 * Use the {@link TimeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TimeFragment extends BaseFragment {
    public static final String TAG = "TimeFragment";

    private TimeLineChart mLinechart;
    private View mView;

    /**
     * Processed points of the latest successful load, in reply order; a point's index becomes its
     * x position on the chart.
     */
    private ArrayList<TempPriceKChartItem> list = new ArrayList<>();

    private TimeLineXAxis xLine;
    private TimeLineYAxis yLeftLine, yRightLine;

    /**
     * Set false when a request starts and true when it ends, by either success or failure. It
     * starts false, so a setData call made before any load only stores the new values.
     */
    private boolean isReload = false;
    private static final String ARG_GOODS_TYPE = "goodsType";
    private static final String ARG_BASE_VAL = "baseVal";
    private String goodsType;
    private float baseVal;

    private CustomProgressDialog dialog = null;

    private void stopDialog() {
        if (dialog != null) {
            dialog.hide();
        }
    }

    /**
     * The dialog is created on first use and then reused; onPause drops it, so the next call
     * builds a new one.
     */
    private void showDialog() {
        if (dialog == null) {
            dialog = new CustomProgressDialog(getActivity());
            dialog.hide();
        }
        dialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing releases the dialog's window while the fragment is paused, and clearing the
        // field makes showDialog create a fresh dialog afterwards.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Public no-argument constructor, which the framework needs to recreate the fragment;
     * arguments are passed through newInstance instead.
     */
    public TimeFragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param goodsType 商品类型.
     * @param baseVal 基准价.
     * @return A new instance of fragment TimeFragment.
     */
    public static TimeFragment newInstance(String goodsType, String baseVal) {
        TimeFragment fragment = new TimeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_GOODS_TYPE, goodsType);
        // baseVal must be a number string; Float.valueOf throws on null or text that does not parse.
        args.putFloat(ARG_BASE_VAL, Float.valueOf(baseVal));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 设置数据
     *
     * @param goodsType 商品类型
     * @param baseVal 基准价
     */
    public void setData(String goodsType, String baseVal, boolean isGoods) {
        // When isGoods is true, the chart's child views are removed before the values for the new
        // goods type are stored.
        if (isGoods) {
            mLinechart.removeAllViews();
        }
        this.goodsType = goodsType;
        // baseVal is parsed the same way as in newInstance and must be a float string.
        this.baseVal = Float.valueOf(baseVal);
        // While a request is in flight, or before any load has finished, the values are only
        // stored, and the next onResume load uses them.
        if (isReload) {
            loadData(false);
        } else {
            L.info(TAG, "没有渲染");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads the chart with the progress animation shown.
        loadData(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, goodsType stays null and loadData skips the request until setData
        // supplies a type.
        if (getArguments() != null) {
            goodsType = getArguments().getString(ARG_GOODS_TYPE);
            baseVal = getArguments().getFloat(ARG_BASE_VAL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The chart is looked up and configured only on the first inflation, so the axis setup in
        // initLineChart is not repeated for a reused view.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_time, container, false);
            mLinechart = (TimeLineChart) mView.findViewById(R.id.linechart);
            initLineChart();
        }
        return mView;
    }

    /**
     * 加载数据
     *
     * @param isLoadShow 是否显示加载动画
     */
    private void loadData(boolean isLoadShow) {
        // The handler is bound to the looper of the thread that calls loadData, which is the main
        // thread when the call comes from onResume, so chart updates happen on that thread.
        if (goodsType != null) {
            // The request carries a header built from a fixed code and the stored loginUid,
            // together with the goods type.
            TGetPricesTimeline data = new TGetPricesTimeline(C.getHeader(1001030, SharedPreferencesUtil.getInstance(getActivity()).getString("loginUid")),goodsType);
            PostConnection con = new PostConnection(new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // C.REFRESH is handled as the request start, C.SUCESS as a reply whose JSON
                    // string is in msg.obj, and C.EXCEPTION as a failed request. isReload returns
                    // to true on both end paths.
                    switch (msg.what) {
                        case C.REFRESH: {
                            isReload = false;
                            if (isLoadShow)
                                startProgress();
                        }
                        break;
                        case C.SUCESS: {
                            //初始化价格
                            L.info(TAG,"msg="+msg.obj);
                            TGetPricesTimelineRet ret = JsonUtil.jsonToObj((String)msg.obj,TGetPricesTimelineRet.class);
                            // Only status I001 counts as success. The getActivity check skips
                            // drawing when the fragment is no longer attached by the time the
                            // reply arrives.
                            if(ret != null && ret.getHeader().getStatusCode().equals("I001")){
                                if (getActivity() != null) {
                                    doDealPriceKChartItem(ret);
                                    // The order matters: processing fills list and perMaxMin,
                                    // setLineData reads both, and only then is the selection
                                    // listener attached.
                                    setLineData();
                                    setListener();
                                }
                            }else {
                                // A reply that failed to parse gets a fixed message; any other
                                // failure shows the server's status message.
                                if(ret == null) {
                                    L.showMsg(getActivity(),"分时数据发生异常失败");
                                }else {
                                    L.showMsg(getActivity(),ret.getHeader().getStatusMsg());
                                }
                            }
                            //停止动画
                            if (isLoadShow)
                                stopProgress();
                            isReload = true;
                        }
                        break;
                        case C.EXCEPTION: {
                            //停止动画
                            isReload = true;
                            if (isLoadShow)
                                stopProgress();
                            L.showMsg(getActivity(),"分时数据获取失败");
                        }
                        break;
                    }
                }
            }, "http://server.example/xpan-access/api/prices/timeline/get", data);
            con.sendHttpForm();
        } else {
            L.info(TAG,"null == goodsType");
        }
    }

    /**
     * 处理返回数据
     *
     * @param ret 分时数据返回结果
     */
    private void doDealPriceKChartItem(TGetPricesTimelineRet ret) {
        // An empty item list keeps the previous points. perMaxMin is reset on each load, so it holds
        // the largest absolute gap from baseVal among the points loaded. For example, baseVal 100 with closes 98 and 105 gives Cha of -2 and 5, Per of -0.02 and
        // 0.05, and perMaxMin of 5. A baseVal of 0 makes Per infinite or NaN rather than throwing.
        if (ret != null && ret.getPriceItemList().size() > 0) {
            List<TPriceKChartItem> itemList = ret.getPriceItemList();
            int listLen = itemList.size();
            list.clear();
            perMaxMin = 0;
            for (int i = 0; i < listLen; i++) {
                TPriceKChartItem item = itemList.get(i);
                // Double.valueOf throws NumberFormatException when a close is not numeric, and
                // that exception is not caught inside the handler.
                double Cha = Double.valueOf(item.getClose()) - baseVal;
                double Per = (Cha / baseVal);
                if (Math.abs(Cha) > perMaxMin) {
                    perMaxMin = (float) Math.abs(Cha);
                }
                if (perMaxMin == 0) {
                    perMaxMin = perMaxMin * 0.02f;
                }
                // Each point keeps its gap Cha, its ratio Per and the base price together with the
                // raw item.
                TempPriceKChartItem temp = new TempPriceKChartItem(item, Per, Cha, baseVal);
                list.add(temp);
            }
        }
    }

    /**
     * 初始化数据X
     */
    private void setXLineData() {
        // The labels are 330 indexes apart, which is 5.5 hours at one point per minute, across the
        // 1320 slots of the session; setLineData fills those with returned points.
        SparseArray<String> lables = new SparseArray<String>();
        lables.put(0, "06:00");
        lables.put(329, "11:30");
        lables.put(659, "17:00");
        lables.put(989, "22:30");
        lables.put(1319, "04:00");
        // setLables and the axis maximum together fix the x range to the whole session, so a
        // partial day is drawn from the left edge.
        xLine.setLables(lables);
        xLine.setAxisMaximum(1319);
    }

    /**
     * Half the height of the symmetric price range around baseVal; it is 0 until a load with
     * points arrives.
     */
    private float perMaxMin;

    /**
     * 初始化数据
     */
    private void setLineData() {
        setXLineData();
        // The marker views are rebuilt on every load and handed the current list, so they describe
        // the points just drawn.
        TimeLineleftMarkerView leftMarkerView = new TimeLineleftMarkerView(getActivity(), R.layout.marker_timer_view);
        TimeLineRightMarkerView rightMarkerView = new TimeLineRightMarkerView(getActivity(), R.layout.marker_timer_view);
        TimeLineTopMarkerView topMarkerView = new TimeLineTopMarkerView(getActivity(), R.layout.marker_timer_top_view);
        mLinechart.setCustomMarkView(leftMarkerView, rightMarkerView, topMarkerView, list);
        // For example, baseVal 100 and perMaxMin 5 give a left axis from 95 to 105 and a right
        // axis from -0.05 to 0.05. The right axis shows those as -5.00% and 5.00%, so its zero
        // line sits level with the base price on the left.
        yLeftLine.setAxisMinimum(getMin());
        yLeftLine.setAxisMaximum(getMax());
        yRightLine.setAxisMaximum(getPerMax());
        yRightLine.setAxisMinimum(getPerMin());
        // 添加成交价数据
        ArrayList<Entry> cjPriceList = new ArrayList<Entry>();
        // One entry per returned point, at most 1320. The x axis still spans the whole session (its
        // maximum is 1319), and the line ends at the last point. Items beyond 1320 are not drawn.
        for (int i = 0; i < 1320; i++) {
            if (i < list.size()) {
                TempPriceKChartItem t = list.get(i);
                L.info(TAG, t.getPriceKChartItem().getClose() + ",=" + i + "=" + t.getPriceKChartItem().getPriceDateTime());
                // The close is parsed again as a float for the y value, while x is the point's
                // index in the list rather than its time.
                cjPriceList.add(new Entry(i, Float.valueOf(t.getPriceKChartItem().getClose())));
            } else {
                break;
            }
        }
        LineDataSet cjSet = new LineDataSet(cjPriceList, "成交价");
        cjSet.setLineWidth(1f);
        cjSet.setDrawCircles(false);
        cjSet.setCircleRadius(1f);
        cjSet.setColor(Color.parseColor("#00A0C0"));
        cjSet.setCircleColor(Color.parseColor("#00A0C0"));
        cjSet.setCircleColorHole(Color.parseColor("#ffffff"));
        cjSet.setHighlightLineWidth(1f);
        cjSet.setHighlightEnabled(true);
        cjSet.setHighLightColor(Color.parseColor("#B0B0B0"));
        LineData cjData = new LineData(cjSet);
        // The new data set replaces whatever the chart showed before.
        mLinechart.setData(cjData);

        // Value drawing is allowed for all entries. notifyDataSetChanged comes before
        // invalidate so the chart recomputes its ranges from the new data before redrawing.
        mLinechart.setMaxVisibleValueCount(cjPriceList.size());
        mLinechart.notifyDataSetChanged();
        mLinechart.invalidate();
    }

    /**
     * 初始化图表属性
     */
    private void initLineChart() {
        mLinechart.setNoDataText("");
        mLinechart.setBackgroundColor(Color.parseColor("#101010"));
        mLinechart.setDescription("");
        mLinechart.setNoDataTextDescription("");
        mLinechart.setDrawGridBackground(false);
        mLinechart.setDrawBorders(true);
        mLinechart.setBorderWidth(1);
        mLinechart.setBorderColor(Color.parseColor("#102030"));
        mLinechart.setTouchEnabled(true); // 设置是否可以触摸
        // Touch stays on so a tap or drag can highlight a point for the markers, while scaling is
        // off so the fixed session range is never zoomed.
        mLinechart.setScaleEnabled(false);
        //标记
        mLinechart.setDrawMarkers(true);

        // X轴属性
        xLine = mLinechart.getXAxis();
        xLine.setPosition(XAxis.XAxisPosition.BOTTOM);
        xLine.setDrawAxisLine(true);
        xLine.setDrawGridLines(true);
        xLine.setDrawLabels(true);
        // The true flag forces exactly five labels evenly spread across the axis.
        xLine.setLabelCount(5, true);
        xLine.setGridColor(Color.parseColor("#102030"));
        xLine.setTextColor(Color.parseColor("#606060"));
        // 图例属性
        Legend lineLegend = mLinechart.getLegend();
        lineLegend.setEnabled(false);

        // Y左轴属性
        yLeftLine = mLinechart.getAxisLeft();
        yLeftLine.setLabelCount(5, true);
        // The left axis takes baseVal as it is at this moment; a later setData does not update
        // this setting.
        yLeftLine.setBaseValue(baseVal);
        yLeftLine.setDrawLabels(true);
        yLeftLine.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        yLeftLine.setTextColor(Color.parseColor("#606060"));
        yLeftLine.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Left axis prices are shown with two decimals, for example 101.5 becomes
                // "101.50".
                DecimalFormat dcmFmt = new DecimalFormat("#0.00");
                return dcmFmt.format(value);
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });
        // Y右轴属性
        yRightLine = mLinechart.getAxisRight();
        yRightLine.setLabelCount(5, true);
        yRightLine.setDrawLabels(true);
        yRightLine.setBaseValue(0);
        yRightLine.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        yRightLine.setGridColor(Color.parseColor("#102030"));
        yRightLine.setTextColor(Color.parseColor("#606060"));
        yRightLine.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                DecimalFormat dcmFmt = new DecimalFormat("#0.00");
                // Right axis values are fractions of the base price, so they are scaled by 100:
                // 0.0234 becomes "2.34%".
                return dcmFmt.format(value * 100) + "%";
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });
        // The dashed line at 0 on the percent axis marks no change from the base price.
        LimitLine limitLine = new LimitLine(0, "0.0%基准线");
        limitLine.setLineWidth(1f);
        limitLine.setLineColor(Color.parseColor("#7F9976"));
        limitLine.enableDashedLine(5f, 5f, 0f);
        yRightLine.addLimitLine(limitLine);
    }

    private void setListener() {
        // The listener is attached again after every successful load.
        mLinechart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Each selection's Highlight is passed on to the chart; clearing the selection
                // does nothing.
                mLinechart.setHightValue(h);
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * Price range ends are symmetric around baseVal, using the largest gap found in the loaded
     * points.
     */
    private float getMin() {
        return baseVal - perMaxMin;
    }

    private float getMax() {
        return baseVal + perMaxMin;
    }

    /**
     * Converts the price gap into a fraction of baseVal, for example 5 / 100 = 0.05. With baseVal
     * 0 the division gives Infinity or NaN.
     */
    private float getPerMax() {
        return (perMaxMin / baseVal);
    }

    /**
     * The negation keeps the percent axis symmetric around 0, matching the symmetric price axis.
     */
    private float getPerMin() {
        return -getPerMax();
    }
}
