package com.dalnevex.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.dalnevex.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public class KlineMarkerView extends MarkerView {
	/**
	 * Field initialisers run after the MarkerView constructor has inflated layoutResource, so
	 * these lookups find views. The layout must contain all six ids.
	 */
	private TextView dateView = (TextView) findViewById(R.id.dateView);
	private TextView openView = (TextView) findViewById(R.id.openView);
	private TextView closeView = (TextView) findViewById(R.id.closeView);
	private TextView hightView = (TextView) findViewById(R.id.hightView);
	private TextView lowView = (TextView) findViewById(R.id.lowView);
	private TextView up_tv = (TextView) findViewById(R.id.up_tv);

	private String date;
	private float open;
	private float close;
	private float hight;
	private float low;
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Keeps at least two integer digits: 5.2 shows as 05.20.
	 */
	private DecimalFormat format = new DecimalFormat("#00.00");

	private int type;

	/**
	 * Constructor. Sets up the MarkerView with a custom layout resource.
	 *
	 * @param context
	 * @param layoutResource
	 *            the layout resource to use for the MarkerView
	 * @param type
	 *            chart type; 6 shows only the date part
	 */
	public KlineMarkerView(Context context, int layoutResource, int type) {
		super(context, layoutResource);
		this.type = type;
	}

	// runs every time the MarkerView is redrawn, can be used to update the
	// content (user-interface)
	@Override
	public void refreshContent(Entry e, Highlight highlight) {

		super.refreshContent(e, highlight);

		// setData must be called first, since date is read here. T becomes a space. Type 6 keeps
		// only the first 10 characters, so date must be at least that long.
		String d = date.replace("T", " ");
		if (type == 6) {
			dateView.setText(d.substring(0, 10));
		} else {
			dateView.setText(d);
		}
		openView.setText(format.format(open));
		closeView.setText(format.format(close));
		hightView.setText(format.format(hight));
		lowView.setText(format.format(low));

		// Only rises and no change get a plus sign. Falls carry their own minus sign.
		if (open <= close) {
			// The percent change is rounded to two places: open 10 and close 10.5 show 5.0.
			up_tv.setText("+" + Math.round((close - open) / open * 100 * 100) / 100.0);
		} else {
			up_tv.setText("" + Math.round((close - open) / open * 100 * 100) / 100.0);
		}
	}

	public void setData(String date, float open, float close, float hight, float low) {
		this.date = date;
		this.open = open;
		this.close = close;
		this.hight = hight;
		this.low = low;
	}
}
