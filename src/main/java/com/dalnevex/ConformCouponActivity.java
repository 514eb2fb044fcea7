/*
 * Shows a coupon passed in by the launching intent and lets the user claim it. onCreate reads the
 * TCouponItem, fills the text views and wires the commit button to getRedPacket. getRedPacket
 * builds a TPayCoupon from stored login values and the item's ID, then posts it through
 * PostConnection, whose replies arrive at a Handler. After a claim, the screen closes only when
 * the reply has status code "I001" and message "成功"; otherwise a message is shown.
 */
package com.dalnevex;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.dalnevex.bean.TCouponItem;
import com.dalnevex.bean.TPayCoupon;
import com.dalnevex.bean.TPayCouponRet;
import com.dalnevex.http.PostConnection;
import com.dalnevex.util.C;
import com.dalnevex.util.JsonUtil;
import com.dalnevex.util.L;
import com.dalnevex.util.SharedPreferencesUtil;

public class ConformCouponActivity extends BaseActivity
{
	/**
	 * Set once in onCreate; getRedPacket later reads its ID.
	 */
	private TCouponItem tCouponItem;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_conformcoupon);
	   TextView tv_title = (TextView) findViewById(R.id.tv_title);
	   TextView tv_price = (TextView) findViewById(R.id.tv_price);
	   TextView tv_ActiveStartDt = (TextView) findViewById(R.id.tv_ActiveStartDt);
	   TextView tv_ActiveEndDt = (TextView) findViewById(R.id.tv_ActiveEndDt);
	   TextView tv_Amount = (TextView) findViewById(R.id.tv_Amount);
	   TextView tv_CustomerAmount = (TextView) findViewById(R.id.tv_CustomerAmount);
	   TextView tv_ReceiveAmount = (TextView) findViewById(R.id.tv_ReceiveAmount);
		// The intent must carry a bundle under "couponItem" holding the item under "TCouponItem",
		// or the setText calls below get no item to read.
		Bundle bundle =  getIntent().getBundleExtra("couponItem");
		tCouponItem = (TCouponItem) bundle.get( "TCouponItem");
		Button commit = (Button) findViewById(R.id.commit);
		tv_title.setText(tCouponItem.getTitle());
		tv_price.setText("金额:"+tCouponItem.getPrice());
		tv_ActiveStartDt.setText("红包活动开始日期:"+tCouponItem.getActiveStartDt());
		tv_ActiveEndDt.setText("红包活动结束日期:"+tCouponItem.getActiveEndDt());
		tv_Amount.setText("红包总数:"+tCouponItem.getAmount());
		tv_CustomerAmount.setText("当前客户已领取数:"+tCouponItem.getCustomerAmount());
		tv_ReceiveAmount.setText("红包已被领取总数:"+tCouponItem.getReceiveAmount());
		commit.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				getRedPacket();
			}
		});
		initTitle();
	}
	
	/**
	 * Shows the back button, which just finishes the activity, and sets the top title.
	 */
	private void initTitle() {
		Button mBackBtn = (Button) findViewById(R.id.back_btn);
		mBackBtn.setVisibility(View.VISIBLE);
		mBackBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView mTopTitle = (TextView) findViewById(R.id.top_title);
		mTopTitle.setText("红包");
	}
	/**
	 * 根据该ID 判断用户是否领到红包或 红包已被领完
	 */
	private void getRedPacket()
	{
		// The header, login ID and session ID come from shared preferences and must be stored
		// before this screen is used.
		TPayCoupon payCoupon = new TPayCoupon(C.getHeader(1001027, SharedPreferencesUtil.getInstance(this).getString("loginUid")), SharedPreferencesUtil.getInstance(this).getString("LoginId"), SharedPreferencesUtil.getInstance(this).getString("sessionId"),tCouponItem.getID());
		// Created on the UI thread, so replies are handled there: C.REFRESH starts the progress view,
		// C.SUCESS carries the JSON reply, C.EXCEPTION reports a failed request.
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case C.REFRESH:
					startProgress();
					break;
				case C.SUCESS:
					stopProgress();
					TPayCouponRet payCouponRet = JsonUtil.jsonToObj((String) msg.obj, TPayCouponRet.class);
					// A null parse result falls through to the generic failure message in the last
					// branch.
					if (payCouponRet != null && payCouponRet.getHeader().getStatusCode().equals("I001"))
					{
						// If the code is "I001" but the message differs, nothing is shown and the
						// screen stays open.
						if("成功".equals(payCouponRet.getHeader().getStatusMsg()))
						{
							finish();
						}
					} else if (payCouponRet != null) {
						L.showMsg(ConformCouponActivity.this, payCouponRet.getHeader().getStatusMsg());
					} else {
						L.showMsg(ConformCouponActivity.this, "领取红包失败");
					}
					break;
				case C.EXCEPTION:
					stopProgress();
					L.showMsg(ConformCouponActivity.this, "领取红包失败");
					break;
				}
			}
		};
		// Each tap builds a new handler and sends a new request; nothing blocks a second tap while
		// one is running.
		PostConnection pcConnection = new  PostConnection(handler, "https://api.example/xpan-access/api/events/coupon/pay", payCoupon);
		pcConnection.sendHttpForm();
	}
	
	
}
