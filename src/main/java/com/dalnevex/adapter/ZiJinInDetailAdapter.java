/*
 * Lists fund transfer records with name, amount, time and balance. The amount is formatted by
 * CommonUtils.customDecimalFormat with a unit suffix, with no color or sign applied. Rows are
 * recycled through a holder kept in the view's tag, and the list is read directly, so the owner
 * must notify the adapter after changing it.
 */
package com.dalnevex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalnevex.R;
import com.dalnevex.bean.TAccountFlowItem;
import com.dalnevex.util.CommonUtils;

import java.util.List;

/**
 * 转入转出
 */
public class ZiJinInDetailAdapter extends BaseAdapter {

	private Context context;
	private List<TAccountFlowItem> accountList;
	private LayoutInflater inflater;

	public ZiJinInDetailAdapter(Context context, List<TAccountFlowItem> eventList) {
		this.context = context;
		accountList = eventList;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return accountList.size();
	}

	@Override
	public Object getItem(int position) {
		return accountList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ZiJinInDetailHolder holder;
		if (convertView == null) {
			holder = new ZiJinInDetailHolder();

			convertView = inflater.inflate(
					R.layout.adapter_zijindetail, parent, false);

			holder.FlowName = (TextView) convertView.findViewById(R.id.FlowName);
			holder.InOutAmount = (TextView) convertView
					.findViewById(R.id.InOutAmount);
			holder.FlowTime = (TextView) convertView.findViewById(R.id.FlowTime);
			holder.AccountBalance = (TextView) convertView
					.findViewById(R.id.AccountBalance);

			convertView.setTag(holder);
		} else {
			holder = (ZiJinInDetailHolder) convertView.getTag();
		}

		TAccountFlowItem item = accountList.get(position);
		holder.FlowName.setText(item.getFlowName());
		// Both branches set the same text, so the in/out code does not change how the amount
		// looks.
		if (item.getInOut() == 1) {
			holder.InOutAmount.setText( CommonUtils.customDecimalFormat(item
					.getAmount()) + "元");
		} else {
			holder.InOutAmount.setText(CommonUtils.customDecimalFormat(item
					.getAmount()) + "元");
		}
		// Replaces every T in the timestamp with a space before display.
		holder.FlowTime.setText(item.getFlowTime().replace("T", " "));
		holder.AccountBalance.setText(CommonUtils.customDecimalFormat(item
				.getAccountBalance()) + "元");
		return convertView;
	}

	/**
	 * Caches the four text views of one row so binding needs no lookups.
	 */
	private class ZiJinInDetailHolder {
		public TextView FlowName;
		public TextView InOutAmount;
		public TextView FlowTime;
		public TextView AccountBalance;
	}
}
