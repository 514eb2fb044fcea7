/*
 * Lists the user's red packet coupons and lets them claim one. onCreate gives the same couponList
 * instance to CouponListAdapter and then requests the list; the reply is appended to that shared
 * list and the adapter is refreshed. Tapping a row's claim button calls getRedPacket, which posts
 * a pay request for that coupon. On success it marks the item paid, so the rebind greys the button
 * out. Requests carry the stored login uid, login id and session id, and inline handlers show and
 * hide progress.
 */
package com.dalnevex;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnevex.bean.TCouponItem;
import com.dalnevex.bean.TGetCouponList;
import com.dalnevex.bean.TGetCouponListRet;
import com.dalnevex.bean.TPayCoupon;
import com.dalnevex.bean.TPayCouponRet;
import com.dalnevex.http.PostConnection;
import com.dalnevex.util.C;
import com.dalnevex.util.JsonUtil;
import com.dalnevex.util.L;
import com.dalnevex.util.SharedPreferencesUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的页面中的红包信息展示的页面
 */
public class RedPacketActivity extends BaseActivity {


    private RecyclerView recyclerViewHb;
    /**
     * The adapter holds this same list, so rows appear only after items are added here and
     * notifyDataSetChanged is called.
     */
    private List<TCouponItem> couponList = new ArrayList<TCouponItem>();
    private CouponListAdapter couponListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hb);
        recyclerViewHb = (RecyclerView) findViewById(R.id.recycle_hb);
        recyclerViewHb.setLayoutManager(new LinearLayoutManager(this));
        couponListAdapter = new CouponListAdapter(this, couponList);
        recyclerViewHb.setAdapter(couponListAdapter);

        loadRedPacketData();
        initTitle();

    }

    /**
     * Shows the back button, which closes the screen, and sets the list title.
     */
    private void initTitle() {
        // 初始化Title
        Button mBackBtn = (Button) findViewById(R.id.back_btn);
        mBackBtn.setVisibility(View.VISIBLE);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.top_title);
        title.setText("红包列表");
    }

    /**
     * 加载红包数据
     */
    private void loadRedPacketData() {
        // The list request uses header code 1001026; the pay request below uses 1001027 and adds
        // the coupon ID.
        TGetCouponList tgetCouponlist = new TGetCouponList(C.getHeader(1001026, SharedPreferencesUtil.getInstance(RedPacketActivity.this).getString("loginUid")),
                SharedPreferencesUtil.getInstance(RedPacketActivity.this).getString("LoginId"),
                SharedPreferencesUtil.getInstance(RedPacketActivity.this).getString("sessionId"));
        PostConnection postConnection = new PostConnection(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case C.REFRESH:
                        startProgress();
                        break;
                    case C.SUCESS:
                        stopProgress();
                        //成功
                        TGetCouponListRet tCouponListRet = JsonUtil.jsonToObj((String) msg.obj, TGetCouponListRet.class);

                        // Rows are added only from a parsed reply with status I001. A failed
                        // parse, another status or C.EXCEPTION just hides progress without any
                        // message.
                        if (tCouponListRet != null && tCouponListRet.getHeader().getStatusCode().equals("I001")) {
                            couponList.addAll(tCouponListRet.getCouponList());
                            couponListAdapter.notifyDataSetChanged();
                        }
                        break;
                    case C.EXCEPTION:
                        stopProgress();
                        break;
                }
            }
        }, "https://wp.server.example/xpan-access/api/events/coupon/getlist", tgetCouponlist);
        postConnection.sendHttpForm();
    }


    /**
     * 创建领取红包的详细内容
     *
     * @param tCouponItem
     */
    private void getRedPacket(final TCouponItem tCouponItem) {

        TPayCoupon tpayCoupon = new TPayCoupon(C.getHeader(1001027, SharedPreferencesUtil.getInstance(RedPacketActivity.this).getString("loginUid")),
                SharedPreferencesUtil.getInstance(RedPacketActivity.this).getString("LoginId"),
                SharedPreferencesUtil.getInstance(RedPacketActivity.this).getString("sessionId"), tCouponItem.getID());
        PostConnection postConnection = new PostConnection(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case C.REFRESH:
                        startProgress();
                        break;
                    case C.SUCESS:
                        stopProgress();
                        //成功
                        TPayCouponRet payCouponRet = JsonUtil.jsonToObj((String) msg.obj, TPayCouponRet.class);

                        if (payCouponRet != null && payCouponRet.getHeader().getStatusCode().equals("I001")) {
                            // Besides status I001, the status message must equal 成功 before the
                            // item is marked paid; I001 with any other message changes nothing
                            // visible.
                            if ("成功".equals(payCouponRet.getHeader().getStatusMsg())) {
                                L.showMsg(RedPacketActivity.this, "领取成功");
                                // 通知 刷新界面
                                tCouponItem.setPay(true);
                                couponListAdapter.notifyDataSetChanged();
                            }

                        } else {
                            // Shows the server message, or a fallback text when the reply could
                            // not be parsed.
                            L.showMsg(RedPacketActivity.this, payCouponRet == null ? "领取红包失败" : payCouponRet.getHeader().getStatusMsg());
                        }
                        break;
                    case C.EXCEPTION:
                        stopProgress();
                        // 提示
                        L.showMsg(RedPacketActivity.this, "领取红包失败");
                        break;
                }
            }
        }, "https://wp.server.example/xpan-access/api/events/coupon/pay", tpayCoupon);
        postConnection.sendHttpForm();

    }

    /**
     * Binds each TCouponItem to an item_coupon row: background image, title, price, validity date,
     * claim button state and a rules toast. The whole-row click callback is optional and unset
     * until setOnItemClickListener is called.
     */
    class CouponListAdapter extends RecyclerView.Adapter<CouponListAdapter.CouponListViewHolder> {
        /**
         * Keeps the base address up to and including its last slash and drops the final path
         * segment, so the server's relative image paths can be appended to it.
         */
        final String url = "http://wp.server.example/xpan-access".substring(0, "http://wp.server.example/xpan-access".lastIndexOf("/") + 1);
        private Context mContext;
        private List<TCouponItem> couponList;


        public CouponListAdapter(Context mContext, List<TCouponItem> couponList) {
            this.mContext = mContext;
            this.couponList = couponList;
        }


        @Override
        public CouponListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new CouponListViewHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.item_coupon, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(CouponListViewHolder couponListViewHolder, final int position) {
            // 对 View 进行数据绑定
            // 设置图片的下载
            Picasso.with(mContext).load(Uri.parse(url + couponList.get(position).getBackImgUrl())).into(couponListViewHolder.coupon_bg_img);
            couponListViewHolder.coupon_title.setText(couponList.get(position).getTitle());
            couponListViewHolder.coupon_price.setText(couponList.get(position).getPrice());
            // A null or empty end date clears the text, so a reused row does not keep an old date.
            // Otherwise every T is replaced by a space, so an ISO-style date-time reads as date,
            // space, time.
            if (couponList.get(position).getActiveEndDt() != null && !"".equals(couponList.get(position).getActiveEndDt())) {
                // 有效期
                couponListViewHolder.vaild_date.setText("(有效期至" + couponList.get(position).getActiveEndDt().replace("T", " ") + ")");
            } else {
                couponListViewHolder.vaild_date.setText("");
            }
            // 立即领取
            couponListViewHolder.draw_down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 领取红包
                    getRedPacket(couponList.get(position));
                }
            });

            // 是否已经领取
            if (couponList.get(position).isPay()) {
                couponListViewHolder.draw_down.setText("已领取");
                couponListViewHolder.draw_down.setTextColor(Color.parseColor("#838485"));
                couponListViewHolder.draw_down.setClickable(false);

            } else {
                couponListViewHolder.draw_down.setText("立即领取");
                couponListViewHolder.draw_down.setTextColor(Color.parseColor("#ff3409"));
                couponListViewHolder.draw_down.setClickable(true);
            }


            // 规则
            couponListViewHolder.coupon_rule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null or empty comment shows a placeholder toast instead of an empty one.
                    if (couponList.get(position).getComment() == null || "".equals(couponList.get(position).getComment())) {
                        L.showMsg(RedPacketActivity.this ,"暂无规则");
                    } else{
                        L.showMsg(RedPacketActivity.this,"" + couponList.get(position).getComment());
                    }
                }
            });

            // 添加View的点击监听事件
            couponListViewHolder.ll_couponBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Row taps are passed on only when a listener has been registered; otherwise
                    // they are ignored.
                    if(listener != null) {
                        listener.click(v, position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return couponList.size();
        }

        /**
         * Optional row click callback; it stays null until setOnItemClickListener is called.
         */
        OnClickItemListener listener;
        // 添加setOnItemClickListener接口
        public void setOnItemClickListener(OnClickItemListener listener){
            this.listener = listener;
        }

        /**
         * Holds the row's child views, looked up once when the layout is inflated, so binding does
         * not search the view tree again.
         */
        public class CouponListViewHolder extends RecyclerView.ViewHolder {
            ImageView coupon_bg_img;
            LinearLayout iv_couponImg_box;
            TextView draw_down;
            TextView coupon_rule;
            TextView coupon_price;
            TextView vaild_date;
            TextView coupon_title;
            LinearLayout ll_couponBox;
            public CouponListViewHolder(View itemView) {
                super(itemView);
                coupon_bg_img = (ImageView) itemView.findViewById(R.id.coupon_bg_img);
                draw_down = (TextView) itemView.findViewById(R.id.draw_down);
                coupon_rule = (TextView) itemView.findViewById(R.id.coupon_rule);
                coupon_title = (TextView) itemView.findViewById(R.id.coupon_title);
                coupon_price = (TextView) itemView.findViewById(R.id.coupon_price);
                vaild_date = (TextView) itemView.findViewById(R.id.vaild_date);
                ll_couponBox = (LinearLayout) itemView.findViewById(R.id.ll_couponBox);
            }
        }
    }
    // 获取当前的点击事件
    public interface OnClickItemListener{
        /**
         * Receives the tapped row view and the adapter position it was bound to.
         */
        public void click(View view, int position);
    }
}
