/*
 * Extends XAxis with a SparseArray of label strings keyed by int, available through a getter and
 * setter.
 */
package com.dalnevex.view;

import android.util.SparseArray;

import com.github.mikephil.charting.components.XAxis;

public class TimeLineXAxis extends XAxis {

	private SparseArray<String> lables;

	public SparseArray<String> getLables() {
		return lables;
	}

	public void setLables(SparseArray<String> lables) {
		this.lables = lables;
	}
	
	
}
