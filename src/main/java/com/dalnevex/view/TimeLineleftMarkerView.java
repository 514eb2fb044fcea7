/*
 * Marker view that shows a single number with two decimals. setData must be called before
 * refreshContent, which formats the stored value into the text view.
 */
package com.dalnevex.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.dalnevex.R;

import java.text.DecimalFormat;

@SuppressLint("ViewConstructor")
public class TimeLineleftMarkerView extends MarkerView {

	private TextView valTV;
	private Double valNum;
	private DecimalFormat format;

	public TimeLineleftMarkerView(Context context, int layoutResource) {
		super(context, layoutResource);
		valTV = (TextView) findViewById(R.id.mark_view);
		// Pads to at least two integer digits, so 5.2 is shown as "05.20" and 123.456 as "123.46".
		format = new DecimalFormat("#00.00");
		valTV.setTextSize(10);
	}

	public void setData(double data) {
		this.valNum = data;
	}

	@Override
	public void refreshContent(Entry e, Highlight highlight) {
		super.refreshContent(e, highlight);
		// valNum stays null until setData has been called.
		valTV.setText(format.format(valNum));

	}

}
