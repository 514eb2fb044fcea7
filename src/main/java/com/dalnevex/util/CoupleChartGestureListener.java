package com.dalnevex.util;

import android.view.MotionEvent;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.listener.OnChartGestureListener;

/**
 * Couples charts: when srcChart is dragged, each of dstCharts shows the same x window and the same
 * highlights.
 */
public class CoupleChartGestureListener implements OnChartGestureListener {

	private Chart srcChart;
	private Chart[] dstCharts;

	public CoupleChartGestureListener(Chart srcChart, Chart[] dstCharts) {
		this.srcChart = srcChart;
		this.dstCharts = dstCharts;
	}

	@Override
	public void onChartTranslate(MotionEvent me, float dX, float dY) {
		for (Chart dstChart : dstCharts) {
			dstChart.moveViewToX(srcChart.getLowestVisibleX());
			dstChart.highlightValues(srcChart.getHighlighted());
			dstChart.invalidate();
		}
	}
}
