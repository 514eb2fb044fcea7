/*
 * Binds realtime price items to list rows, showing each item's code, name, current price and
 * percentage change from the previous close. getView reuses rows through a ViewHolder kept as the
 * row's tag. It derives the change from the two price strings, colors the price and the change by
 * its sign, and forwards a row tap to the listener given at construction. The list is held by
 * reference, so the owner must call notifyDataSetChanged after changing it.
 */
package com.dalnevex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnevex.R;
import com.dalnevex.bean.TPriceRealtimeItem;
import com.dalnevex.fragment.HangQingFragment;
import com.dalnevex.util.CommonUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class HangQingListAdaptor extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<TPriceRealtimeItem> list;
	private Context context;
	private HangQingFragment.HangQingFragmentLisener lisener;
	/**
	 * Percent pattern that multiplies by 100, keeps two decimals and always prints at least one
	 * integer digit.
	 */
	private DecimalFormat format;

	public HangQingListAdaptor(Context context, ArrayList<TPriceRealtimeItem> list, HangQingFragment.HangQingFragmentLisener lisener) {
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.lisener = lisener;
		// For example, a ratio of 0.0123 formats as "1.23%" and -0.004 as "-0.40%".
		this.format = new DecimalFormat("#0.00%");
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Passing false for attachToRoot lets the list attach the row itself while the parent
			// still supplies layout parameters.
			convertView = inflater.inflate(R.layout.adapter_hangqinglist,
					parent, false);

			holder.amountPerLot = (TextView) convertView
					.findViewById(R.id.AmountPerLot);
			holder.goodCode = (TextView) convertView
					.findViewById(R.id.good_code);
			holder.goodName = (TextView) convertView
					.findViewById(R.id.good_name);
			holder.profitPerUnit = (Button) convertView
					.findViewById(R.id.ProfitPerUnit);
			holder.all_layout = (LinearLayout) convertView
					.findViewById(R.id.all_layout);
			// Storing the holder as the tag lets recycled rows skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final TPriceRealtimeItem item = list.get(position);
		holder.goodCode.setText(item.getTypeCode());
		holder.goodName.setText(item.getTypeName());
		holder.amountPerLot
				.setText(CommonUtils.customDecimalFormat(item
						.getCurPrice()));
		// Both prices arrive as strings; Double.valueOf throws if either is not a number.
		double currentPrice = Double.valueOf(item.getCurPrice());
		double lastDayClosePrice = Double.valueOf(item.getClose());
		// Change relative to the previous close: a current price of 10.5 and a close of 10.0 give
		// 0.05, shown as "+5.00%".
		double per = (currentPrice - lastDayClosePrice) / lastDayClosePrice;
		// An unchanged price takes this branch, so zero change shows "+0.00%". In the other branch
		// the format supplies the minus sign itself.
		if (currentPrice >= lastDayClosePrice) {
			holder.amountPerLot.setTextColor(Color.parseColor("#EC3F40"));
			holder.profitPerUnit.setBackgroundColor(Color.parseColor("#EC3F40"));
			holder.profitPerUnit.setText("+"+format.format(per));
		} else {
			holder.amountPerLot.setTextColor(Color.parseColor("#60BD62"));
			holder.profitPerUnit.setBackgroundColor(Color.parseColor("#60BD62"));
			holder.profitPerUnit.setText(format.format(per));
		}

		// The listener is replaced on every bind, so a recycled row reports the item bound to it
		// now, not the one it was created for.
		holder.all_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lisener.clickKLineActivity(item);
			}
		});
		return convertView;
	}



	private class ViewHolder {
		public TextView goodName;
		public TextView goodCode;
		public Button profitPerUnit;
		public TextView amountPerLot;
		public LinearLayout all_layout;
	}

}
