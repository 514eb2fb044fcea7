/*
 * Binds one row per TempGoodsItem in a buy list. Each row shows the product name, a price line
 * coloured by direction, and a strip of sub-items built afresh for every bind. Every tap is sent
 * to the Handler given by the owner as a Message, where what tells which control was tapped: 0 for
 * a sub-item, 1 and 2 for the two trade buttons, and 3 for the name area. The adapter only reports
 * taps, so the owner must change the data, including the selected sub-item index, and refresh the
 * list.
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
import com.dalnevex.bean.TGoodsItem;
import com.dalnevex.model.TempGoodsItem;
import com.dalnevex.util.CommonUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class BuyPullToRefreshListAdapter extends BaseAdapter {
    private String TAG = "BuyPullToRefreshListAdapter";
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<TempGoodsItem> mBuyList;
    private Handler changeHandler;
    private DecimalFormat format;
    private DecimalFormat decimalFormat;

    /**
     * The list is held by reference, so the caller changes it and calls notifyDataSetChanged to
     * refresh.
     */
    public BuyPullToRefreshListAdapter(Handler changeHandler, Context context,
            ArrayList<TempGoodsItem> buyList) {
        mContext = context;
        this.changeHandler = changeHandler;
        mBuyList = buyList;
        mInflater = LayoutInflater.from(mContext);
        format = new DecimalFormat("#0.00%");
        decimalFormat = new DecimalFormat("#0");
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View currentView = null;
        BuyPullToRefreshListAdapterHolder holder;
        // A new row is inflated only when there is no recycled view; otherwise the holder stored
        // in the view's tag is reused, so the child lookups run only once per row view.
        if (convertView == null) {
            holder = new BuyPullToRefreshListAdapterHolder();
            currentView = mInflater.inflate(R.layout.adapter_buypulltorefreshlist, parent, false);
            holder.name = (TextView) currentView.findViewById(R.id.name_5t);
            holder.currentprice = (TextView) currentView.findViewById(R.id.currentprice_5t);
            holder.buy_linearlayout = (LinearLayout) currentView
                    .findViewById(R.id.buy_linearlayout);
            holder.buy_up = (Button) currentView.findViewById(R.id.buy_5t_btn);
            holder.buy_down = (Button) currentView.findViewById(R.id.sell_5t_btn);

            holder.layout_5t = (LinearLayout) currentView.findViewById(R.id.layout_5t);
            currentView.setTag(holder);
        } else {
            currentView = convertView;
            holder = (BuyPullToRefreshListAdapterHolder) currentView.getTag();
        }
        final TempGoodsItem goodsItem = mBuyList.get(position);

        holder.name.setText(goodsItem.getName());
        // 点击商品名称区域
        holder.layout_5t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 3;
                msg.obj = goodsItem;
                changeHandler.sendMessage(msg);
            }
        });

        holder.buy_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = goodsItem;
                // Buy taps also put the row position in arg1 so the owner can find the row without
                // searching the list.
                msg.arg1 = position;
                changeHandler.sendMessage(msg);
            }
        });
        holder.buy_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 2;
                msg.obj = goodsItem;
                msg.arg1 = position;
                changeHandler.sendMessage(msg);
            }
        });

        // Both branches build the same text, "curPrice   cha   (per)"; only the colour changes,
        // with the fixed red when isUpDown is true and the priceDown colour resource when it is
        // false.
        if (goodsItem.isUpDown()) {
            holder.currentprice.setText(
                    CommonUtils.customDecimalFormat(goodsItem.getCurPrice()) + "   "
                            + CommonUtils.customDecimalFormat(goodsItem.getCha()) + "   ("
                            + goodsItem.getPer() + ")");
            holder.currentprice.setTextColor(Color.parseColor("#EB4C4C"));
        } else {
            holder.currentprice.setTextColor(mContext.getResources().getColor(R.color.priceDown));
            holder.currentprice.setText(CommonUtils.customDecimalFormat(goodsItem.getCurPrice())
                    + "   " + CommonUtils.customDecimalFormat(goodsItem.getCha()) + "   ("
                    + goodsItem.getPer() + ")");
        }

        // A recycled row still holds the sub-item views of the item it showed before, so they are
        // removed before this item's sub-items are added.
        holder.buy_linearlayout.removeAllViews();
        for (int i = 0; i < goodsItem.getGoodsItems().size(); i++) {
            final int itemPos = i;
            final TGoodsItem item = goodsItem.getGoodsItems().get(i);
            View v = mInflater.inflate(R.layout.adapter_layout, holder.buy_linearlayout,
                    false);
            final TextView monnum_txt = (TextView) v.findViewById(R.id.monnum_txt);
            TextView monnumTV = (TextView) v.findViewById(R.id.monnum);
            final View bottom_view = v.findViewById(R.id.bottom_view);
            final LinearLayout eight_per_5t = (LinearLayout) v.findViewById(R.id.eight_per_5t);
            String depositFee = item.getDepositFee();
            // The deposit fee string is parsed as a double and cut to an int, so "100.50" shows as
            // "100". A non-numeric string makes Double.parseDouble throw NumberFormatException.
            monnumTV.setText("" + (int) Double.parseDouble(depositFee));
            TextView nameTV = (TextView) v.findViewById(R.id.price);
            nameTV.setText(item.getName());
            // Only the sub-item whose index equals goodsItem.getPostion() is highlighted in blue
            // with its bottom marker shown; all others get the plain colours and a hidden marker.
            if (goodsItem.getPostion() == i) {
                eight_per_5t.setBackgroundColor(Color.parseColor("#F4F4F4"));
                monnum_txt.setTextColor(Color.parseColor("#5284E7"));
                monnumTV.setTextColor(Color.parseColor("#5284E7"));
                nameTV.setTextColor(Color.parseColor("#5284E7"));
                bottom_view.setVisibility(View.VISIBLE);
            } else {
                monnum_txt.setTextColor(Color.parseColor("#575757"));
                monnumTV.setTextColor(Color.parseColor("#333333"));
                nameTV.setTextColor(Color.parseColor("#B3B3B3"));
                eight_per_5t.setBackgroundColor(Color.parseColor("#FFFFFF"));
                bottom_view.setVisibility(View.GONE);
            }

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sub-item tap sends a map with three keys: itemPos is the sub-item index,
                    // position is the row, and goodsItem is the row item.
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("itemPos", itemPos);
                    map.put("position", position);
                    map.put("goodsItem", goodsItem);
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = map;
                    changeHandler.sendMessage(msg);
                }
            });
            holder.buy_linearlayout.addView(v);
        }

        return currentView;
    }

    @Override
    public int getCount() {
        return mBuyList.size();
    }

    @Override
    public Object getItem(int position) {
        return mBuyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class BuyPullToRefreshListAdapterHolder {
        public TextView name;
        public TextView currentprice;
        public Button buy_up;
        public Button buy_down;
        public LinearLayout buy_linearlayout;
        public LinearLayout layout_5t;
    }
}
