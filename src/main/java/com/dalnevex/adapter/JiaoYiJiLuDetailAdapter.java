/*
 * Lists account flow records and splits them into profit/loss entries and others. Items whose
 * in/out code is 1 show a signed gross profit, colored by its sign, under a profit label. Any
 * other code shows the plain amount in the neutral text color under an expense label. Every row
 * also shows the flow time and the balance, the balance formatted by
 * CommonUtils.customDecimalFormat.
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
 * 资金明细
 */
public class JiaoYiJiLuDetailAdapter extends BaseAdapter {
	private Context context;
	private List<TAccountFlowItem> accountList;
	private LayoutInflater inflater;

	public JiaoYiJiLuDetailAdapter(Context context,
			List<TAccountFlowItem> eventList) {
		this.context = context;
		this.accountList = eventList;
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
			convertView = inflater.inflate(R.layout.adapter_jyjl, parent, false);
			holder.tvAccountStatus = (TextView) convertView
					.findViewById(R.id.tv_account_status);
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

		// Code 1 selects the profit branch; every other value takes the expense branch.
		if (item.getInOut() == 1) {
			// The color is chosen from the raw string, treating any minus character in it as a
			// loss.
			if (item.getGrossProfit().contains("-")) {
				holder.InOutAmount.setTextColor(context.getResources().getColor(
						R.color.priceDown));
			} else {
				holder.InOutAmount.setTextColor(context.getResources().getColor(
						R.color.priceUp));
			}
			holder.tvAccountStatus.setText("盈亏:");
			// The sign test is repeated on the formatted text, so "+" is added only to
			// non-negative values. Negative values already carry their own minus sign, which
			// avoids showing "+-".
			if (CommonUtils.customDecimalFormat(item.getGrossProfit()).contains(
					"-")) {
				holder.InOutAmount
						.setText(CommonUtils.customDecimalFormat(item
								.getGrossProfit())
								+ "元");
			} else {
				holder.InOutAmount.setText("+"
						+ CommonUtils.customDecimalFormat(item.getGrossProfit())
						+ "元");
			}
		} else {
			// Non-profit rows show the amount field rather than the gross profit, with no sign
			// added.
			holder.InOutAmount.setTextColor(context.getResources().getColor(
					R.color.textColor));
			holder.tvAccountStatus.setText("支出:");
			holder.InOutAmount.setText(CommonUtils.customDecimalFormat(item
					.getAmount()) + "元");
		}

		// Replaces every T in the timestamp with a space, so a date-time separator of that form
		// displays as a space.
		holder.FlowTime.setText(item.getFlowTime().replace("T", " "));
		holder.AccountBalance.setText(CommonUtils.customDecimalFormat(item
				.getAccountBalance()) + "元");
		return convertView;
	}

	/**
	 * Caches the row's five text views, including the status label that switches between profit
	 * and expense.
	 */
	private class ZiJinInDetailHolder {
		public TextView FlowName;
		public TextView InOutAmount;
		public TextView tvAccountStatus;
		public TextView FlowTime;
		public TextView AccountBalance;
	}
}
