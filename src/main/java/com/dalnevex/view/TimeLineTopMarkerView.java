package com.dalnevex.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.dalnevex.R;

/**
 * Marker showing the time of the highlighted entry along the top of the chart.
 */
@SuppressLint("ViewConstructor")
public class TimeLineTopMarkerView extends MarkerView {

	private TextView valTV;
	private String time;

	public TimeLineTopMarkerView(Context context, int layoutResource) {
		super(context, layoutResource);
		valTV = (TextView) findViewById(R.id.mark_view);
		valTV.setTextSize(10);
	}

	/**
	 * refreshContent shows time, so setData must be called before it.
	 */
	public void setData(String time) {
		this.time = time;
	}

	@Override
	public void refreshContent(Entry e, Highlight highlight) {
		super.refreshContent(e, highlight);
		valTV.setText(time.replace("T", " "));
	}

}
