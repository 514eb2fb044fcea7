/*
 * Extends YAxis with a base value that TimeLineYAxisRenderer compares each label against to choose
 * its colour.
 */
package com.dalnevex.view;

import com.github.mikephil.charting.components.YAxis;

public class TimeLineYAxis extends YAxis {

	public TimeLineYAxis(AxisDependency position) {
		super(position);
	}
	private float baseValue;

	public float getBaseValue() {
		return baseValue;
	}

	public void setBaseValue(float baseValue) {
		this.baseValue = baseValue;
	}
	
	

}
