/*
 * Binds a list of TBusinessEventItem entries to a calendar row layout, showing country, content,
 * previous, expected and actual values, and time. Row views are recycled through a holder kept in
 * the view tag, and the list is held by reference.
 */
package com.dalnevex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalnevex.R;
import com.dalnevex.bean.TBusinessEventItem;

import java.util.List;

/**
 * 行情中日历
 */
public class CalAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private List<TBusinessEventItem> eventList;

	public CalAdapter(Context context, List<TBusinessEventItem> eventList) {
		this.eventList = eventList;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return eventList.size();
	}

	@Override
	public Object getItem(int position) {
		return eventList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CalHolder holder = null;
		// A view is inflated and its six TextViews are looked up only when there is no recycled
		// view. After that the holder in the tag gives the same views without new lookups.
		if (convertView == null) {
			holder = new CalHolder();
			convertView = inflater.inflate(R.layout.adapter_cal, parent, false);
			holder.Country = (TextView) convertView.findViewById(R.id.Country);
			holder.Content = (TextView) convertView.findViewById(R.id.Content);
			holder.PreValue = (TextView) convertView
					.findViewById(R.id.PreValue);
			holder.GuessValue = (TextView) convertView
					.findViewById(R.id.GuessValue);
			holder.CurValue = (TextView) convertView
					.findViewById(R.id.CurValue);
			holder.DateTime = (TextView) convertView
					.findViewById(R.id.DateTime);
			convertView.setTag(holder);
		} else {
			holder = (CalHolder) convertView.getTag();
		}

		TBusinessEventItem item = eventList.get(position);
		holder.Country.setText(item.getCountry());
		holder.Content.setText(item.getContent());
		holder.PreValue.setText("前值:" + item.getPreValue());
		holder.GuessValue.setText("预期:" + item.getGuessValue());
		// A null actual value shows as "--", while the previous and expected values are joined to
		// the text as they are, so a null one shows as "null".
		holder.CurValue
				.setText("实际:"
						+ (item.getCurValue() == null ? "--" : (item
								.getCurValue() + "")));
		holder.DateTime.setText(item.getDateTime());
		return convertView;
	}

	private class CalHolder {
		private TextView Country;
		private TextView Content;
		private TextView PreValue;
		private TextView GuessValue;
		private TextView CurValue;
		private TextView DateTime;
	}

}
