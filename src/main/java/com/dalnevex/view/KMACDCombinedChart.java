package com.dalnevex.view;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.CombinedChart;

/**
 * MACD chart under the K-line chart: bars and the DIF/DEA lines, its left axis drawn by
 * KMACDYAxisRenderer.
 */
public class KMACDCombinedChart extends CombinedChart {

	public KMACDCombinedChart(Context context) {
		super(context);
	}

	public KMACDCombinedChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KMACDCombinedChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void init() {
		super.init();
		mAxisRendererLeft = new KMACDYAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
	}
}
