/*
 * Renders open positions as rows and turns button taps into Handler messages. getView fills each
 * row with direction, name, lot count, open price, current price with floating profit, limit and
 * stop levels, profit and open charge. Three tap targets each send a Message whose what code tells
 * the handler's owner which action to take, with the position item as obj: 0 from the close
 * button, 1 from the take-profit/stop-loss button, 2 from the name area. Messages are queued on
 * the handler passed at construction and are processed after the tap returns.
 */
package com.dalnevex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnevex.R;
import com.dalnevex.bean.TPositionItem;

import java.util.List;

/**
 * 交易界面的持仓
 */
public class JiaoYiChiCangAdapter extends BaseAdapter {

	private List<TPositionItem> mChiCangList;
	private Context context;
	private LayoutInflater mInflater;
	/**
	 * Receives every action message, so it must be non-null before any row is tapped.
	 */
	private Handler handler;

	public JiaoYiChiCangAdapter(Handler handler, Context context,
			List<TPositionItem> mChiCangList) {
		this.context = context;
		this.mChiCangList = mChiCangList;
		this.mInflater = LayoutInflater.from(context);
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return mChiCangList.size();
	}

	@Override
	public Object getItem(int position) {
		return mChiCangList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JiaoYiChiCangHolder holder;
		if (convertView == null) {
			holder = new JiaoYiChiCangHolder();

			convertView = mInflater.inflate(
					R.layout.adapter_jiaoyichicang, parent, false);

			holder.name_layout = (LinearLayout) convertView
					.findViewById(R.id.name_layout);
			holder.buy_pos = (TextView) convertView.findViewById(R.id.buy_pos);
			holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
			holder.amount = (TextView) convertView.findViewById(R.id.amount);
			holder.creatprice = (TextView) convertView
					.findViewById(R.id.creatprice);
			holder.chicangprice = (TextView) convertView
					.findViewById(R.id.chicangprice);
			holder.cwin = (TextView) convertView.findViewById(R.id.cwin);
			holder.close = (TextView) convertView.findViewById(R.id.close);
			holder.current_win = (TextView) convertView
					.findViewById(R.id.current_win);
			holder.sxf_tv = (TextView) convertView.findViewById(R.id.sxf_tv);
			holder.winlose_btn = (Button) convertView
					.findViewById(R.id.winlose_btn);
			holder.pingcang_btn = (Button) convertView
					.findViewById(R.id.pingcang_btn);
			convertView.setTag(holder);
		} else {
			holder = (JiaoYiChiCangHolder) convertView.getTag();
		}

		final TPositionItem item = mChiCangList.get(position);
		// 判读多空
		if (item.getBuySell() == 1) {
			holder.buy_pos.setText("买涨");
			holder.buy_pos.setTextColor(Color.parseColor("#EA4141"));
		} else {
			holder.buy_pos.setText("买跌");
			holder.buy_pos.setTextColor(Color.parseColor("#22C826"));
		}
		holder.name_tv.setText(item.getName());
		// The lot count is followed by a unit label.
		holder.amount.setText(item.getAmount() + "手");
		holder.creatprice.setText(item.getOpenPrice());
		// 现价，后附两位小数的浮动盈亏
		holder.chicangprice.setText(item.ClosePrice
				+ " ( "
				+ ((item.getGrossProfit() == null || Float.valueOf(item.getGrossProfit()) == 0) ? "" : String
						.format("%.2f", Float.valueOf(item.getGrossProfit())))
						+ ")");
		// A missing limit or stop shows a dash placeholder instead of null.
		holder.cwin.setText(item.getLimit() == null ? "--" : item.getLimit());
		holder.close.setText(item.getStop() == null ? "--" : item.getStop());
		if (item.getGrossProfit() == null) {
			holder.current_win.setText("0");
		} else {
			// Rounds to two decimals through Math.round on the value times 100: 12.345 gives
			// 1234.5, rounded to 1235, then 12.35. The result is printed as a double, so 12
			// displays as "12.0", not "12.00".
			Double profit = Double.parseDouble(item.getGrossProfit());
			holder.current_win.setText(""
					+ (Math.round(profit * 100) / 100.00));
		}
		if (item.getOpenCharge() == null) {
			holder.sxf_tv.setText("0");
		} else {
			// The open charge uses the same rounding as the profit, and a null charge shows "0".
			Double openCharge = Double.parseDouble(item.getOpenCharge());
			holder.sxf_tv.setText("" + (Math.round(openCharge * 100) / 100.00));
		}
		// 止盈止损
		holder.winlose_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new Message is built per tap. The item was captured at bind time, so a
				// recycled row sends the item last bound to it.
				Message msg = new Message();
				msg.what = 1;
				msg.obj = item;
				handler.sendMessage(msg);
			}
		});
		// 点击平仓
		holder.pingcang_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = 0;
				msg.obj = item;
				handler.sendMessage(msg);
			}
		});
		// 点击名称
		holder.name_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = 2;
				msg.obj = item;
				handler.sendMessage(msg);
			}
		});
		return convertView;
	}

	/**
	 * The fields are private, yet getView can set them because an enclosing class may access its
	 * inner class's private members.
	 */
	private class JiaoYiChiCangHolder {
		private LinearLayout name_layout;
		private TextView buy_pos;
		private TextView name_tv;
		private TextView amount;
		private TextView creatprice;
		private TextView chicangprice;
		private TextView cwin;
		private TextView close;
		private TextView current_win;
		private TextView sxf_tv;
		private Button winlose_btn;
		private Button pingcang_btn;
	}

}
