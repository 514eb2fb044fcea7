/*
 * Shows a ranking list in which each row gets the customer name, a rank number from its position,
 * and its return rate as a percentage. Rows are recycled with a holder kept in the tag. The rank
 * follows list order, so the list must already be in ranking order.
 */
package com.dalnevex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalnevex.R;
import com.dalnevex.bean.TRankItem;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 中大赛的适配器
 */
public class WinAdapter extends BaseAdapter {
	private Context context;
	private List<TRankItem> rankList;
	private LayoutInflater inflater;
	private DecimalFormat percentFormat;

	public WinAdapter(Context context, List<TRankItem> rankList) {
		this.context = context;
		this.rankList = rankList;
		this.inflater = LayoutInflater.from(this.context);
		// Keeps at least one integer digit and exactly two decimals after scaling by 100.
		percentFormat = new DecimalFormat("0.00%");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WinHolder holder;
		if (convertView == null) {
			holder = new WinHolder();

			convertView = inflater
					.inflate(R.layout.adapter_win, parent, false);

			holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
			holder.num_tv = (TextView) convertView.findViewById(R.id.num_tv);
			holder.win_tv = (TextView) convertView.findViewById(R.id.win_tv);

			convertView.setTag(holder);
		} else {
			holder = (WinHolder) convertView.getTag();
		}

		TRankItem item = rankList.get(position);
		holder.name_tv.setText(item.getCustomer());
		// Positions start at zero, so the first row shows "1". The integer addition runs before
		// the string concatenation because + groups left to right.
		holder.num_tv.setText(position + 1 + "");
		// The percent pattern scales the rate: a returnRate of "0.05" is shown as "5.00%".
		holder.win_tv.setText(percentFormat.format(Double.valueOf((item
				.getReturnRate()))));

		return convertView;
	}

	@Override
	public int getCount() {
		return rankList.size();
	}

	@Override
	public Object getItem(int position) {
		return rankList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class WinHolder {
		public TextView name_tv;
		public TextView num_tv;
		public TextView win_tv;
	}
}
