/*
 * Drives a RecyclerView of market title tabs, one of which is marked selected. Each bind shows the
 * item name and colors it by the item's selected flag. It also installs a tap listener that clears
 * every flag, marks the tapped item, redraws all items, then reports the view and layout position
 * to the listener set through setOnItemClickLitener. The selection lives in the TSmktItem objects
 * themselves, so it is shared with anything else holding the list.
 */
package com.dalnevex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnevex.R;
import com.dalnevex.bean.TSmktItem;

import java.util.ArrayList;

/**
 * 行情导航数据适配器
 */
public class RecycleHqTitleAdapter extends RecyclerView.Adapter<RecycleHqTitleAdapter.TitleViewHolder> {

	private ArrayList<TSmktItem> tSmktItems = new ArrayList<>();
	private Context context;
	/**
	 * Must be set before the first title tap, because the tap handler calls it without a null
	 * check.
	 */
	private OnItemClickLitener mOnItemClickLitener;

	public RecycleHqTitleAdapter(Context context, ArrayList<TSmktItem> tSmktItems) {
		this.tSmktItems = tSmktItems;
		this.context = context;
	}

	@Override
	public TitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_hq_newtitles, parent, false));
	}

	@Override
	public void onBindViewHolder(final TitleViewHolder holder, final int position) {
		holder.title.setText(tSmktItems.get(position).getSmktName());
		// The name is also stored as the view's tag.
		holder.title.setTag(tSmktItems.get(position).getSmktName());

		// The color follows the item's flag, not the view, so recycled holders always match their
		// current item.
		if (tSmktItems.get(position).isSelected()) {
			holder.title.setTextColor(context.getResources().getColor(R.color.priceUp));
		} else {
			holder.title.setTextColor(context.getResources().getColor(R.color.bottomTextUnchecked));
		}
		holder.title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int pos = holder.getLayoutPosition();
				clearAllSelected();
				tSmktItems.get(position).setSelected(true);
				// A full refresh is needed so the previously selected title is redrawn in the
				// unselected color.
				notifyDataSetChanged();
				mOnItemClickLitener.onItemClick(holder.itemView, pos);
			}
		});

	}

	// 清空所有选中状态
	private void clearAllSelected() {
		for (TSmktItem item : tSmktItems) {
			item.setSelected(false);
		}
	}

	@Override
	public int getItemCount() {
		return tSmktItems.size();
	}

	public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
		this.mOnItemClickLitener = mOnItemClickLitener;
	}

	public interface OnItemClickLitener {
		void onItemClick(View view, int position);

		void onItemLongClick(View view, int position);
	}

	public class TitleViewHolder extends RecyclerView.ViewHolder {

		TextView title;

		public TitleViewHolder(View itemView) {
			super(itemView);
			title = (TextView) itemView.findViewById(R.id.tv_item_title);
		}

	}

}
