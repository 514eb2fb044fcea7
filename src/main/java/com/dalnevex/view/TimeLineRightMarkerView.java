/*
 * Marker view that shows a single number as a percentage with two decimals. setData must be called
 * before refreshContent, because the value is formatted there. TimeLineChart.drawMarkers calls
 * them in that order.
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
public class TimeLineRightMarkerView extends MarkerView {

	private TextView valTV;
	private Double valNum;
	private DecimalFormat format;
	
	public TimeLineRightMarkerView(Context context, int layoutResource) {
		super(context, layoutResource);
		valTV=(TextView) findViewById(R.id.mark_view);
		// The % pattern multiplies by 100, so 0.0123 is shown as "1.23%".
		format=new DecimalFormat("#0.00%");
		valTV.setTextSize(10);
	}

	public void setData(double data){
		this.valNum=data;
	}
	
	@Override
	public void refreshContent(Entry e, Highlight highlight) {
		super.refreshContent(e, highlight);
		// valNum is a boxed Double that stays null until setData runs.
		valTV.setText(format.format(valNum));

	}

}
