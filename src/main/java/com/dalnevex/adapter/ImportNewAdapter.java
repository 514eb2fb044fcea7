/*
 * Shows news items as rows of date/time, author and title, reusing each inflated row through a
 * holder stored in its tag. The adapter reads the list it was given directly, so changes to that
 * list appear only after the owner notifies the adapter.
 */
package com.dalnevex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalnevex.R;
import com.dalnevex.bean.TNewsItem;

import java.util.List;

/**
 * 重大新闻的适配器
 */
public class ImportNewAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<TNewsItem> newsList;

	public ImportNewAdapter(Context context, List<TNewsItem> newsList) {
		this.context = context;
		this.newsList = newsList;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return newsList.size();
	}

	@Override
	public Object getItem(int position) {
		return newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImportNewHolder holder;
		// Only a freshly inflated row looks up its child views; recycled rows get them back from
		// the tag.
		if (convertView == null) {
			holder = new ImportNewHolder();
			convertView = inflater.inflate(R.layout.adapter_importnew, parent, false);

			holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
			holder.autor_tv = (TextView) convertView.findViewById(R.id.autor_tv);
			holder.summary_tv = (TextView) convertView.findViewById(R.id.summary_tv);

			convertView.setTag(holder);
		} else {
			holder = (ImportNewHolder) convertView.getTag();
		}

		TNewsItem item = newsList.get(position);
		holder.time_tv.setText(item.getDateTime());
		holder.autor_tv.setText(item.getAuthor());
		// The summary view receives the item's title.
		holder.summary_tv.setText(item.getTitle());

		return convertView;
	}

	/**
	 * Caches the three text views of one row so binding needs no lookups.
	 */
	private class ImportNewHolder {
		public TextView time_tv;
		public TextView autor_tv;
		public TextView summary_tv;
	}
}
