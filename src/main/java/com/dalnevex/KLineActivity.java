/*
 * Shows one priced item's live quote and chart, and opens buying or selling it. Each onResume
 * highlights the current chart tab and asks the server for the goods list. That handler builds
 * tempGoodsItem and starts a two-second timer. Each tick posts a real-time price request whose
 * handler refreshes the header figures and, on the time tab, the time fragment. onPause cancels
 * the timer. Tab clicks switch fragments by changing type. The two buy buttons check for a stored
 * LoginId and fetch the account, and a successful reply opens BuySellActivity carrying
 * tempGoodsItem.
 */
package com.dalnevex;

import android.app.AlertDialog;
import android.arch.lifecycle.Lifecycle;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnevex.bean.TGetAccount;
import com.dalnevex.bean.TGetAccountRet;
import com.dalnevex.bean.TGetGoodsList;
import com.dalnevex.bean.TGetGoodsListRet;
import com.dalnevex.bean.TGetRealtimePricesList;
import com.dalnevex.bean.TGetRealtimePricesListRet;
import com.dalnevex.bean.TGoodsItem;
import com.dalnevex.bean.TPriceRealtimeItem;
import com.dalnevex.fragment.KLineFragment;
import com.dalnevex.fragment.TimeFragment;
import com.dalnevex.http.PostConnection;
import com.dalnevex.model.TempGoodsItem;
import com.dalnevex.util.C;
import com.dalnevex.util.CommonUtils;
import com.dalnevex.util.JsonUtil;
import com.dalnevex.util.L;
import com.dalnevex.util.SharedPreferencesUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class KLineActivity extends BaseActivity implements View.OnClickListener{

	public static final String TAG = "KLineActivity";
	private LinearLayout content_layout;
	private Button mBackBtn;
	private TextView mTopTitle;
	private LinearLayout mTimeLayout,mOneLayout,mFiveLayout,mTenfiveLayout,mThreetenLayout,mSixtenLayout,mDayLayout;
	private TextView mCurrentPrice,mChaTv,mPerTv,mNowOpen,mYesClose,mNowHight,mNowLow,mTimeTv;
	
	private Button buy_up,buy_down;
	
	private TimeFragment mTimeFragment;
	private KLineFragment mKLineFragment;
	
	/**
	 * Timer and task exist only between startTimer and stopTimer; both are nulled on stop so a
	 * restart always builds fresh ones, since a cancelled Timer cannot be scheduled again.
	 */
	private Timer mTimer;
	private TimerTask mTask;
	/**
	 * Stays null until the first successful goods-list reply; it is what buySellHandler passes on
	 * to BuySellActivity.
	 */
	private TempGoodsItem tempGoodsItem = null;
	private String goodsType = null;
	/**
	 * Previous close of the item, parsed as a float and handed to TimeFragment as a string.
	 */
	private float baseVal = 0;
	private TPriceRealtimeItem goodsItem;
	
	/**
	 * Selected chart: -1 is the time chart, 1 to 6 are the K-line tabs in layout order and are
	 * passed straight to KLineFragment. It is not saved in the bundle, so a recreated activity
	 * starts again at -1.
	 */
	private int type = -1;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both branches must fill goodsItem, goodsType and baseVal before any view code runs; a
		// missing extra throws a NullPointerException here, and a non-numeric close throws
		// NumberFormatException.
		if(savedInstanceState == null){
			goodsItem = (TPriceRealtimeItem) this.getIntent().getSerializableExtra("TGoodsItem");
			goodsType = goodsItem.getTypeCode();
			baseVal = Float.valueOf(goodsItem.getClose());
		}else{
			goodsItem = (TPriceRealtimeItem) savedInstanceState.getSerializable("TGoodsItem");
			goodsType = goodsItem.getTypeCode();
			baseVal = Float.valueOf(goodsItem.getClose());
		}
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_kline);
		
		content_layout = (LinearLayout) findViewById(R.id.content_layout);
		mBackBtn = (Button) findViewById(R.id.back_btn);
		mBackBtn.setVisibility(View.VISIBLE);
		mBackBtn.setOnClickListener(this);
		mTopTitle = (TextView) findViewById(R.id.top_title);
		mTopTitle.setText(goodsItem.getTypeName());
		mTimeLayout = (LinearLayout) findViewById(R.id.time_layout);
		mTimeLayout.setOnClickListener(this);
		mOneLayout = (LinearLayout) findViewById(R.id.one_layout);
		mOneLayout.setOnClickListener(this);
		mFiveLayout = (LinearLayout) findViewById(R.id.five_layout);
		mFiveLayout.setOnClickListener(this);
		mTenfiveLayout = (LinearLayout) findViewById(R.id.tenfive_layout);
		mTenfiveLayout.setOnClickListener(this);
		mThreetenLayout = (LinearLayout) findViewById(R.id.threeten_layout);
		mThreetenLayout.setOnClickListener(this);
		mSixtenLayout = (LinearLayout) findViewById(R.id.sixten_layout);
		mSixtenLayout.setOnClickListener(this);
		mDayLayout = (LinearLayout) findViewById(R.id.day_layout);
		mDayLayout.setOnClickListener(this);
		
		mCurrentPrice = (TextView) findViewById(R.id.price);
		mChaTv = (TextView) findViewById(R.id.cha_tv);
		mPerTv = (TextView) findViewById(R.id.per_tv);
		mNowOpen = (TextView) findViewById(R.id.now_open);
		mYesClose = (TextView) findViewById(R.id.yes_close);
		mNowHight = (TextView) findViewById(R.id.now_hight);
		mNowLow = (TextView) findViewById(R.id.now_low);
		mTimeTv = (TextView) findViewById(R.id.time_tv);
		
		buy_down = (Button) findViewById(R.id.buy_down);
		buy_down.setOnClickListener(this);
		buy_up = (Button) findViewById(R.id.buy_up);
		buy_up.setOnClickListener(this);
		
		// Every tab starts unhighlighted; onResume then highlights the tab matching type.
		clearAllLayout();
		type=-1;
		
	}
	
	/**
	 * 获取购买列表
	 */
	private void loadBuy(){
		// Uses the stored loginUid; the reply goes to goodListHandler on the main thread.
		TGetGoodsList goodList = new TGetGoodsList(C.getHeader(1001031, SharedPreferencesUtil.getInstance(this).getString("loginUid")));
		PostConnection postConnection = new PostConnection(goodListHandler,"http://trade.example/xpan-access/api/infos/goods/getlist",goodList);
		postConnection.sendHttpForm();	
	}

	private Handler goodListHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case C.SUCESS:
				String json = (String) msg.obj;
				DecimalFormat defmt = new DecimalFormat("#0.00%");
				TGetGoodsListRet respone = JsonUtil.jsonToObj(json, TGetGoodsListRet.class);
				// Any reply other than status I001 shows a message and leaves tempGoodsItem and
				// the timer unchanged.
				if(respone != null  && respone.getHeader().getStatusCode().equals("I001")){
					// The change is worked out from the item passed in, not from the list.
					// Example: curPrice 105 and close 100 give cha 5.0 and per 0.05, stored as
					// "105.0", "100.0", "+5.0" and "+5.00%".
					double buy =  Double.valueOf(goodsItem.getCurPrice());
					
					double base =  Double.valueOf(goodsItem.getClose());
					double cha = buy-base;
					double per = cha/base;
					
					List<TGoodsItem> goodsItemsList = new ArrayList<TGoodsItem>(); 
					for (int i = 0; i < respone.getGoodsItemList().size(); i++) {
						TGoodsItem goodsItem = respone.getGoodsItemList().get(i);
						// Keeps only list entries whose type code matches this screen's item; the
						// loop variable shadows the field, hence the KLineActivity.this qualifier.
						if(KLineActivity.this.goodsItem.getTypeCode().equals(goodsItem.getTypeCode())){
							goodsItemsList.add(goodsItem);
						}
					}
					
					// Zero counts as a rise, so an unchanged price is stored with a plus sign and
					// the flag true.
					if(cha>=0){
						tempGoodsItem = new TempGoodsItem(goodsItem.getTypeCode(),goodsItem.getTypeName(),goodsItemsList,""+buy,""+base,"+"+cha,"+"+defmt.format(per),0,true);
					}else{
						// negative values already carry their own minus sign
						tempGoodsItem = new TempGoodsItem(goodsItem.getTypeCode(),goodsItem.getTypeName(),goodsItemsList,""+buy,""+base,""+cha,""+defmt.format(per),0,false);
					}
					// The reply can arrive after onPause has already run stopTimer; starting the
					// timer only while resumed stops polling from going on in the background.
					if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
						startTimer();
					}
				}else{
					if(respone == null)
						L.showMsg(KLineActivity.this, "发送验证码发生异常");
					else
						L.showMsg(KLineActivity.this, respone.getHeader().getStatusMsg());
				}
				break;
			case C.EXCEPTION:
				L.showMsg(KLineActivity.this, "商品列表获取失败");
				break;
			}
		}

	};
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Restores the highlight that onCreate or a tab click set, since type persists while the
		// activity lives.
		if(-1 == type){
			showStatusLayout(mTimeLayout);
		}else if(1 == type){
			showStatusLayout(mOneLayout);
		}else if(2 == type){
			showStatusLayout(mFiveLayout);
		}else if(3 == type){
			showStatusLayout(mTenfiveLayout);
		}else if(4 == type){
			showStatusLayout(mThreetenLayout);
		}else if(5 == type){
			showStatusLayout(mSixtenLayout);
		}else if(6 == type){
			showStatusLayout(mDayLayout);
		}
		// Reloaded on every resume, so the timer is started again by the goods-list reply, not
		// here.
		loadBuy();
	}
	/**
	 * 开启定时更新
	 * 
	 */
	private void startTimer() {
		// Stopping first means repeated goods-list replies never leave two timers polling at once.
		stopTimer();
		mTimer = new Timer();
		mTask = new TimerTask() {
			@Override
			public void run() {
				loadData();
			}
		};

		// First poll after 10 ms, then one every 2000 ms, run on the Timer's own background
		// thread; loadData only posts a request, and its reply comes back through a Handler
		// created on the main thread.
		mTimer.schedule(mTask, 10, 2000);
	}

	/**
	 * 停止定时更新
	 */
	private void stopTimer() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}

		if (mTask != null) {
			mTask.cancel();
			mTask = null;
		}
	}
	
	@Override
	public void onPause() {
		L.info(TAG, "onPause");
		super.onPause();
		stopTimer();
	}
	
	
	private void loadData() {
		TGetRealtimePricesList getRealtimePricesList = new TGetRealtimePricesList(C.getHeader(1001028, SharedPreferencesUtil.getInstance(this).getString("loginUid")), goodsType);
		PostConnection postConnection = new PostConnection(getRealtimePricesListHandler,"http://trade.example/xpan-access/api/prices/realtime/getlist",getRealtimePricesList);
		postConnection.sendHttpForm();	
	}
	
	/**
	 * Only success is handled; a failed poll is ignored and the next tick simply tries again.
	 */
	private Handler getRealtimePricesListHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case C.SUCESS:
				L.info(TAG, ""+msg.obj);
				String json = (String) msg.obj;
				dealRealTimePriceListToJson(json);
				break;
			}
		};
	};

	private void dealRealTimePriceListToJson(String json) {
		TGetRealtimePricesListRet getRealtimePricesListRet = JsonUtil.jsonToObj(json, TGetRealtimePricesListRet.class);
		// A null parse shows the fallback background; a parsed reply with another status code
		// leaves the screen as it was.
		if (getRealtimePricesListRet != null && getRealtimePricesListRet.getHeader().getStatusCode().equals("I001")) {
			content_layout.setBackground(null);
			List<TPriceRealtimeItem> priceRealtimeItemList = getRealtimePricesListRet.getPriceList();
			if(priceRealtimeItemList!=null&&priceRealtimeItemList.size()>0){
				// Only the first entry is used, on the assumption that the request for goodsType
				// returns that item first.
				TPriceRealtimeItem priceRealtimeItem = priceRealtimeItemList.get(0);
				
				// The "#0" pattern rounds each price to a whole number with DecimalFormat's
				// default half-even mode, for example 1234.56 shows as "1235".
				mCurrentPrice.setText(new DecimalFormat("#0").format(Double.parseDouble(priceRealtimeItem.getCurPrice())));
				mNowOpen.setText(new DecimalFormat("#0").format(Double.parseDouble(priceRealtimeItem.getOpen())));   
				mYesClose.setText(new DecimalFormat("#0").format(Double.parseDouble(priceRealtimeItem.getClose())));   
				mNowHight.setText(new DecimalFormat("#0").format(Double.parseDouble(priceRealtimeItem.getHigh())));   
				mNowLow.setText(new DecimalFormat("#0").format(Double.parseDouble(priceRealtimeItem.getLow())));
				
				double curPrcie = Double.valueOf(priceRealtimeItem.getCurPrice());
				double close = Double.valueOf(priceRealtimeItem.getClose());
				
				double cha = (curPrcie-close);
				// Double division, so a close of zero gives an infinite or NaN ratio rather than
				// an exception.
				double per = cha/close; 
				
				DecimalFormat defmt = new DecimalFormat("#0.00%");
				// An unchanged price takes the rising colour and a plus sign; falling values keep
				// the minus sign the formatter adds.
				if(curPrcie >= close){
					mCurrentPrice.setTextColor(Color.parseColor("#EC3F40"));
					mChaTv.setTextColor(Color.parseColor("#EC3F40"));
					mPerTv.setTextColor(Color.parseColor("#EC3F40"));
					mChaTv.setText("+"+CommonUtils.customDecimalFormat(cha));
					mPerTv.setText("+"+defmt.format(per));
				}else{
					mCurrentPrice.setTextColor(Color.parseColor("#60BD62"));
					mChaTv.setTextColor(Color.parseColor("#60BD62"));
					mPerTv.setTextColor(Color.parseColor("#60BD62"));
					mChaTv.setText(""+CommonUtils.customDecimalFormat(cha));
					mPerTv.setText(""+defmt.format(per));
				}
				
				// The time string is shown with its "T" separator replaced by a space.
				mTimeTv.setText(priceRealtimeItem.getPriceTime().replace("T", " "));
				
				
				L.info(TAG, "定时:"+type);
				// On the time tab each tick replaces the time fragment again, refreshing it
				// through setData with the same base value.
				if(-1 == type){
					showTimeFragment();
				}
			}
			
		}else{
			if(getRealtimePricesListRet == null)
				content_layout.setBackgroundResource(R.drawable.kline_bg);  
		}
		
		
	}
	
	
	/**
	 * The type argument (1 for up, 2 for down) is carried through the account check unchanged and
	 * becomes the BS extra in buySellHandler.
	 */
	private void loadMoney(final int type){
		SharedPreferencesUtil share = SharedPreferencesUtil.getInstance(this);
		TGetAccount account = new TGetAccount(C.getHeader(1001006, share.getString("loginUid")),share.getString("LoginId"),share.getString("sessionId"));
		PostConnection postConnection = new PostConnection(new Handler(){

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case C.SUCESS:
					String json = (String) msg.obj;
					TGetAccountRet getAccountRet = JsonUtil.jsonToObj(json, TGetAccountRet.class);
					// Status I001 forwards to the trade screen, EC03 asks the user to log in again
					// by password, and anything else shows the server's message.
					if (getAccountRet != null && getAccountRet.getHeader().getStatusCode().equals("I001")) {
						buySellHandler.sendEmptyMessage(type);
					}else if(getAccountRet != null && getAccountRet.getHeader().getStatusCode().equals("EC03")){
						passReset();
					}else{
						if(getAccountRet == null)
							L.showMsg(KLineActivity.this, "帐户信息发生异常");
						else
							L.showMsg(KLineActivity.this, getAccountRet.getHeader().getStatusMsg());
					}
					break;
				case C.EXCEPTION:
					L.showMsg(KLineActivity.this, "帐户信息获取失败");
					break;
				}
				
			}
			
		},"https://trade.example/xpan-access/api/customers/account/get",account);
		postConnection.sendHttpForm();	
	}
	
	
	/**
	 * Confirm opens LoginPassActivity and cancel only closes the dialog; this screen stays open
	 * either way.
	 */
	private void passReset(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("密码登录已经过期");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Intent resetIntent = new Intent(KLineActivity.this,LoginPassActivity.class);
				startActivity(resetIntent);
				overridePendingTransition(R.anim.actin, R.anim.actout);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {   
			   public void onClick(DialogInterface dialog, int whichButton) {
				  dialog.dismiss();
			   }
		});
		builder.create().show();
	}

	@Override
	public void onClick(View v) {
		// All tab highlights are cleared first, so exactly one tab can be highlighted after a tab
		// click.
		clearAllLayout();
		switch (v.getId()) {
		case R.id.time_layout:
			showStatusLayout(mTimeLayout);
			// The fragment is rebuilt only when the tab actually changes; clicking the current tab
			// just restores its highlight.
			if(-1 != type){
				type = -1;
				showTimeFragment();
			}
			break;
		case R.id.one_layout:
			if(1 != type){
				type = 1;
				showKLineFragment();
			}
			showStatusLayout(mOneLayout);
			break;
		case R.id.five_layout:
			if(2 != type){
				type = 2;
				showKLineFragment();
			}
			showStatusLayout(mFiveLayout);
			break;
		case R.id.tenfive_layout:
			if(3 != type){
				type = 3;
				showKLineFragment();
			}
			showStatusLayout(mTenfiveLayout);
			break;
		case R.id.threeten_layout:
			if(4 != type){
				type = 4;
				showKLineFragment();
			}
			showStatusLayout(mThreetenLayout);
			break;
		case R.id.sixten_layout:
			if(5 != type){
				type = 5;
				showKLineFragment();
			}
			showStatusLayout(mSixtenLayout);
			break;
		case R.id.day_layout:
			if(6 != type){
				type = 6;
				showKLineFragment();
			}
			showStatusLayout(mDayLayout);
			break;
		case R.id.buy_up://买涨
			// A null or empty LoginId counts as logged out and leads to LoginActivity without any
			// network call.
			if (SharedPreferencesUtil.getInstance(this).getString("LoginId") != null && !"".equals(SharedPreferencesUtil.getInstance(this).getString("LoginId"))) {
				loadMoney(1);
			}else{
				L.showMsg(this, "请您先登录");
				Intent loginintent = new Intent(KLineActivity.this,LoginActivity.class);
				startActivity(loginintent);
				overridePendingTransition(R.anim.actin, R.anim.actout);
			}
			break;
		case R.id.buy_down://买跌
			if (SharedPreferencesUtil.getInstance(this).getString("LoginId") != null && !"".equals(SharedPreferencesUtil.getInstance(this).getString("LoginId"))) {
				loadMoney(2);
			}else{
				L.showMsg(this, "请您先登录");
				Intent loginintent = new Intent(KLineActivity.this,LoginActivity.class);
				startActivity(loginintent);
				overridePendingTransition(R.anim.actin, R.anim.actout);
			}
			
			break;
		case R.id.back_btn:
			onBackPressed();
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Reached only through loadMoney after a successful account check; what is 1 or 2 becomes the
	 * BS extra, and other values are ignored.
	 */
	private Handler buySellHandler= new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Intent intent = new Intent(KLineActivity.this,BuySellActivity.class);
				intent.putExtra("BS", 1);
				intent.putExtra("TGoodsItem", tempGoodsItem);
				startActivity(intent);
				overridePendingTransition(R.anim.actin, R.anim.actout);
				break;
			case 2:
				Intent intent2 = new Intent(KLineActivity.this,BuySellActivity.class);
				intent2.putExtra("BS", 2);
				intent2.putExtra("TGoodsItem", tempGoodsItem);
				startActivity(intent2);
				overridePendingTransition(R.anim.actin, R.anim.actout);
				break;
			default:
				break;
			}
		};
	};
	
	private void showTimeFragment(){
		if(mTimeFragment == null){
			// Created once and reused; later calls push the current type code and base value
			// through setData before the fragment replaces whatever fills content_layout.
			mTimeFragment = TimeFragment.newInstance(goodsItem.getTypeCode(), ""+baseVal);
		}
		else{
			mTimeFragment.setData(goodsType, ""+baseVal, true);
		}
		FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.content_layout, mTimeFragment);
		ft.commit();
	}
	
	private void showKLineFragment(){
		if(mKLineFragment == null){
			// A single KLineFragment serves all six K-line tabs; switching tabs passes the new
			// type to setData instead of building another fragment.
			mKLineFragment = KLineFragment.newInstance(goodsType,type);
		}else{
			mKLineFragment.setData(goodsType,type,true);
		}
		
		FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.content_layout, mKLineFragment);
		ft.commit();
	}
	
	private void clearAllLayout(){
		clearLayout(mTimeLayout);
		clearLayout(mOneLayout);
		clearLayout(mFiveLayout);
		clearLayout(mTenfiveLayout);
		clearLayout(mThreetenLayout);
		clearLayout(mSixtenLayout);
		clearLayout(mDayLayout);
	}

	/**
	 * Relies on each tab layout holding its Button at child 0 and an indicator view at child 1;
	 * clearLayout undoes exactly these two changes.
	 */
	private void showStatusLayout(LinearLayout layout){
		Button btn = (Button) layout.getChildAt(0);
		btn.setTextColor(Color.WHITE);
		View view = layout.getChildAt(1);
		view.setVisibility(View.VISIBLE);
	}
	
	private void clearLayout(LinearLayout layout){
		Button btn = (Button) layout.getChildAt(0);
		btn.setTextColor(Color.parseColor("#787A91"));
		View view = layout.getChildAt(1);
		view.setVisibility(View.INVISIBLE);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		//这里面需要保存数据就可以,将序列化保存
		outState.putSerializable("TGoodsItem", goodsItem);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		//当进行屏幕转向时，这里面的savedInstanceState非null
		//所以这里可以进行一些保留为null的数据恢复
		goodsItem =(TPriceRealtimeItem) savedInstanceState.getSerializable("TGoodsItem");
		// Recomputed here the same way onCreate does, so both derived fields always match the
		// restored item.
		goodsType = goodsItem.getTypeCode();
		baseVal = Float.valueOf(goodsItem.getClose());
	}
	

}
