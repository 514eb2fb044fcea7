/*
 * Binds system message items to list rows showing content, date and type. getView inflates a row
 * only when no recycled view is offered and keeps the looked-up text views in a holder set as the
 * row's tag. getCount and getItem read the list given at construction directly, so the owner must
 * notify the adapter after changing that list.
 */
package com.dalnevex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalnevex.R;
import com.dalnevex.bean.TSysMsgItem;

import java.util.List;

/**
 * 消息中心的适配器
 */
public class MsgCenterAdapter extends BaseAdapter {
	private Context context;
	private List<TSysMsgItem> msgCenterList;
	private LayoutInflater inflater;

	public MsgCenterAdapter(Context context, List<TSysMsgItem> msgCenterList) {
		this.context = context;
		this.msgCenterList = msgCenterList;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MsgCenterHolder holder;
		if (convertView == null) {
			holder = new MsgCenterHolder();
			convertView = inflater.inflate(R.layout.adapter_msgcenter, parent, false);
			holder.tv_msg_content = (TextView) convertView.findViewById(R.id.tv_msg_content);
			holder.tv_msg_date = (TextView) convertView.findViewById(R.id.tv_msg_date);
			holder.tv_msg_type = (TextView) convertView.findViewById(R.id.tv_msg_type);
			holder.tv_msg_detail = (TextView) convertView.findViewById(R.id.tv_msg_detail);
			convertView.setTag(holder);
		} else {
			holder = (MsgCenterHolder) convertView.getTag();
		}
		TSysMsgItem item = msgCenterList.get(position);
		holder.tv_msg_content.setText(item.getContent());
		holder.tv_msg_date.setText(item.getDateTime());
		holder.tv_msg_type.setText(item.getType());
		// Setting a listener also makes the detail view clickable, and the listener is re-set on
		// every bind.
		holder.tv_msg_detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		return convertView;
	}

	@Override
	public int getCount() {
		return msgCenterList.size();
	}

	@Override
	public Object getItem(int position) {
		return msgCenterList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are plain positions, so they are not stable across list changes.
		return position;
	}

	/**
	 * Holds one reference per text view of a row; package-private access is enough because only
	 * getView uses them.
	 */
	private class MsgCenterHolder {
		TextView tv_msg_content;
		TextView tv_msg_date;
		TextView tv_msg_type;
		TextView tv_msg_detail;
	}
}
