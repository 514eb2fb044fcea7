/*
 * A CombinedChart that installs K-line versions of the legend renderer, x-axis, x-axis renderer
 * and left y-axis renderer during init. It also draws one custom marker filled from a parallel
 * list of price items. setCustomMarkView supplies the marker and the list. drawMarkers looks up
 * each highlighted entry's item by the entry's x value, fills the marker with its date and prices,
 * and places the marker on the side of the content area away from the touch.
 */
package com.dalnevex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.dalnevex.bean.TPriceKChartItem;

import java.util.List;

/**
 * 自定义组合图表，用于展示K线图
 */
public class KLineCombinedChart extends CombinedChart {
	public static final String TAG = "KLineCombinedChart";
	private KlineMarkerView mKlineMarkerView;
	private List<TPriceKChartItem> list;

	public KLineCombinedChart(Context context) {
		super(context);
	}

	public KLineCombinedChart(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public KLineCombinedChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void init() {
		// super.init builds the default axes and renderers first; the lines below then replace
		// some of them. The x-axis renderer is rebuilt so that it uses the new KLineXAxis and not
		// the default one.
		super.init();
		mLegendRenderer = new KLineLegendRenderer(mViewPortHandler, mLegend);
		mXAxis = new KLineXAxis();
		mXAxisRenderer = new KLineXAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);

		mAxisRendererLeft = new KLineYAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
	}

	@Override
	public KLineXAxis getXAxis() {
		// The cast holds because init installs a KLineXAxis in mXAxis.
		return (KLineXAxis)super.getXAxis();
	}

	/**
	 * The list must be indexed by the same positions the chart entries use as x values.
	 */
	public void setCustomMarkView(KlineMarkerView mKlineMarkerView, List<TPriceKChartItem> list) {
		this.mKlineMarkerView = mKlineMarkerView;
		this.list = list;
	}

	@Override
	protected void drawMarkers(Canvas canvas) {
		// nothing to draw if markers are disabled or nothing is highlighted
		if (!isDrawMarkersEnabled() || !valuesToHighlight()) {
			return;
		}

		for (int i = 0; i < mIndicesToHighlight.length; i++) {
			Highlight highlight = mIndicesToHighlight[i];
			Entry e = mData.getEntryForHighlight(highlight);

			if (e == null) {
				continue;
			}

			// The entry's x value doubles as the list index, e.g. x 12.0 reads item 12, so entries
			// must sit at whole-number positions starting at 0.
			int entryIndex = (int) e.getX();
			float[] pos = getMarkerPosition(highlight);

			if (mKlineMarkerView != null) {
				String date = list.get(entryIndex).getPriceDateTime();

				// Prices are held as strings and parsed with Float.valueOf, which throws
				// NumberFormatException for text that is not a number.
				float open = Float.valueOf(list.get(entryIndex).getOpen());
				float close = Float.valueOf(list.get(entryIndex).getClose());
				float hight = Float.valueOf(list.get(entryIndex).getHigh());
				float low = Float.valueOf(list.get(entryIndex).getLow());

				mKlineMarkerView.setData(date, open, close, hight, low);

				mKlineMarkerView.refreshContent(e, highlight);
				// Keeps the marker clear of the touch point, e.g. with content width 800, a
				// highlight at x 500 exceeds 400 and the marker goes to the left edge; otherwise
				// it goes to the right edge.
				if (mViewPortHandler.contentWidth() / 2.0f < pos[0]) {
					mKlineMarkerView.draw(canvas, mViewPortHandler.contentLeft(), mViewPortHandler.contentTop());
				} else {
					mKlineMarkerView.draw(canvas,
							mViewPortHandler.contentRight() - mKlineMarkerView.getMeasuredWidth(),
							mViewPortHandler.contentTop());
				}
			}
		}
	}
}
