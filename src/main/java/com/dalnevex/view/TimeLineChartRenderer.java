/*
 * Adds only a constructor that passes the chart, animator and view port handler to
 * LineChartRenderer, so lines draw exactly as the base class draws them.
 */
package com.dalnevex.view;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Line renderer of the time-line chart.
 */
public class TimeLineChartRenderer extends LineChartRenderer {

	public TimeLineChartRenderer(LineChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
		super(chart, animator, viewPortHandler);
	}
}
