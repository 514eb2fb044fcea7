package com.dalnevex.view;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * X axis renderer of the time-line chart, whose axis is a TimeLineXAxis.
 */
public class TimeLineXAxisRenderer extends XAxisRenderer {

	public TimeLineXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans, TimeLineChart chart) {
		super(viewPortHandler, xAxis, trans);
	}
}
