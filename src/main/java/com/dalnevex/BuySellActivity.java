/*
 * Shows an order screen for one goods type and places an open-position order. The intent (or saved
 * state) supplies the direction `bs` and a `TempGoodsItem` holding that type's goods list and the
 * index of the chosen goods. While the screen is resumed, a Timer polls realtime prices every 3 s;
 * each result triggers a goods-list request, whose handler rebuilds `tempGoodsItems` and calls
 * setBuyData to refresh the price line, totals and account balance. The chosen quantity (1–10)
 * exists only as which quantity button has white text; selectBtnShou reads it back for totals and
 * for the order. downMoney confirms and posts the order, and openTradesPositionHandler routes the
 * reply by status code.
 */
package com.dalnevex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalnevex.bean.TGetAccount;
import com.dalnevex.bean.TGetAccountRet;
import com.dalnevex.bean.TGetGoodsList;
import com.dalnevex.bean.TGetGoodsListRet;
import com.dalnevex.bean.TGetRealtimePricesList;
import com.dalnevex.bean.TGetRealtimePricesListRet;
import com.dalnevex.bean.TGoodsItem;
import com.dalnevex.bean.TOpenTradesPosition;
import com.dalnevex.bean.TOpenTradesPositionRet;
import com.dalnevex.bean.TPriceRealtimeItem;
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

/**
 * Every button on the screen reports to onClick; the four Handler fields are created with the
 * activity, so their handleMessage runs on the thread that built it.
 */
public class BuySellActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = "BuySellActivity";
	private TextView mTopTitle;

	private TextView name_tv;
	private TextView currentprice_tv;

	private Button buy_btn;
	private Button sell_btn;

	private TextView money_total_tv;
	private Button one_btn;
	private Button two_btn;
	private Button three_btn;
	private Button four_btn;
	private Button five_btn;
	private Button six_btn;
	private Button seven_btn;
	private Button eight_btn;
	private Button nine_btn;
	private Button ten_btn;

	private Button down_btn;

	private TextView money_tv;
	private Button chongzhi_btn;

	private SeekBar seekbar_lose;
	private SeekBar seekbar_win;

	private TextView lose_per;
	private TextView win_per;

	private TextView money_jcfy;
	private RadioGroup radioGroup;

	private static final String GREEN = "#008000";
	private static final String RED = "#EA4040";
	/**
	 * Order direction: 1 after the buy button, 2 after the sell button, and 1 when nothing was
	 * passed in; it picks the highlight colours and is sent as-is with the order.
	 */
	private int bs = 1;

	/**
	 * Goods entry whose deposit and fees setBuyData last displayed.
	 */
	private TGoodsItem item;
	/**
	 * Currently shown type, with its goods list and selected index (getPostion); setBuyData swaps
	 * in a freshly built entry on every refresh, carrying the selected index over.
	 */
	private TempGoodsItem goodsItem;

	private Button mBackBtn;

	private Timer mTimer;
	private TimerTask mTask;

	/**
	 * Index of the current type in `list` and `tempGoodsItems`; goodListHandler resets it only
	 * when a typeCode matches, otherwise the old value stays.
	 */
	private int pos;

	/**
	 * Rebuilt by goodListHandler from `list`, one entry per realtime item in the same order, so
	 * `pos` indexes both lists alike.
	 */
	private ArrayList<TempGoodsItem> tempGoodsItems = new ArrayList<TempGoodsItem>();
	/**
	 * Latest realtime price items, replaced as a whole on each successful poll before loadBuy
	 * runs.
	 */
	private ArrayList<TPriceRealtimeItem> list = new ArrayList<TPriceRealtimeItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Extras are read before super.onCreate so `goodsItem` is set before any view code touches
		// it; after recreation only `bs` and `goodsItem` come from the bundle, while `pos` is
		// always taken from the intent.
		if (savedInstanceState == null) {
			bs = getIntent().getIntExtra("BS", 1);
			pos = getIntent().getIntExtra("pos", 0);
			goodsItem = (TempGoodsItem) getIntent().getSerializableExtra("TGoodsItem");
		} else {
			bs = savedInstanceState.getInt("BS", 1);
			pos = getIntent().getIntExtra("pos", 0);
			goodsItem = (TempGoodsItem) savedInstanceState.getSerializable("TGoodsItem");
		}
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_buy_sell);

		mBackBtn = (Button) findViewById(R.id.back_btn);
		mBackBtn.setVisibility(View.VISIBLE);
		mBackBtn.setOnClickListener(this);

		mTopTitle = (TextView) findViewById(R.id.top_title);

		name_tv = (TextView) findViewById(R.id.name_tv);
		currentprice_tv = (TextView) findViewById(R.id.currentprice_tv);

		buy_btn = (Button) findViewById(R.id.buy_btn);
		buy_btn.setOnClickListener(this);
		sell_btn = (Button) findViewById(R.id.sell_btn);
		sell_btn.setOnClickListener(this);

		money_total_tv = (TextView) findViewById(R.id.money_total_tv);

		// Quantity one starts selected: its white text is the marker selectBtnShou looks for.
		one_btn = (Button) findViewById(R.id.one_btn);
		one_btn.setTextColor(Color.WHITE);
		if (bs == 1) {
			one_btn.setBackgroundColor(getResources().getColor(R.color.priceUp));
		} else {
			one_btn.setBackgroundColor(getResources().getColor(R.color.priceDown));
		}
		one_btn.setOnClickListener(this);
		two_btn = (Button) findViewById(R.id.two_btn);
		two_btn.setOnClickListener(this);
		three_btn = (Button) findViewById(R.id.three_btn);
		three_btn.setOnClickListener(this);
		four_btn = (Button) findViewById(R.id.four_btn);
		four_btn.setOnClickListener(this);
		five_btn = (Button) findViewById(R.id.five_btn);
		five_btn.setOnClickListener(this);
		six_btn = (Button) findViewById(R.id.six_btn);
		six_btn.setOnClickListener(this);
		seven_btn = (Button) findViewById(R.id.seven_btn);
		seven_btn.setOnClickListener(this);
		eight_btn = (Button) findViewById(R.id.eight_btn);
		eight_btn.setOnClickListener(this);
		nine_btn = (Button) findViewById(R.id.nine_btn);
		nine_btn.setOnClickListener(this);
		ten_btn = (Button) findViewById(R.id.ten_btn);
		ten_btn.setOnClickListener(this);
		down_btn = (Button) findViewById(R.id.down_btn);
		down_btn.setOnClickListener(this);
		money_tv = (TextView) findViewById(R.id.money_tv);
		chongzhi_btn = (Button) findViewById(R.id.chongzhi_btn);
		chongzhi_btn.setOnClickListener(this);
		seekbar_lose = (SeekBar) findViewById(R.id.seekbar_lose);
		seekbar_win = (SeekBar) findViewById(R.id.seekbar_win);
		lose_per = (TextView) findViewById(R.id.lose_per);
		win_per = (TextView) findViewById(R.id.win_per);
		money_jcfy = (TextView) findViewById(R.id.money_jcfy);

		// One radio button per goods entry of this type, checked at goodsItem's stored index; an
		// empty goods list leaves the group empty.
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		for (int i = 0; i < goodsItem.getGoodsItems().size(); i++) {
			final TGoodsItem item = goodsItem.getGoodsItems().get(i);
			RadioButton radio = new RadioButton(this);
			radio.setLayoutParams(new RadioGroup.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
			radio.setTextColor(Color.parseColor("#7C7C7C"));
			radio.setTextSize(12);
			final String depositFee = item.getDepositFee();
			// The label truncates the deposit toward zero, so a deposit of "8.9" reads "8元/手"; a
			// value that is not a number throws here.
			radio.setText(((int) Double.parseDouble(depositFee)) + "元/手");
			if (i == goodsItem.getPostion()) {
				radio.setChecked(true);
			} else {
				radio.setChecked(false);
			}
			// Captures this radio's index for its listener; it shadows the `pos` field, which the
			// listener does not touch.
			final int pos = i;
			radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						// Unchecks the other radios by hand. Their own listeners then fire with
						// isChecked false and do nothing, so this does not recurse.
						for (int i = 0; i < radioGroup.getChildCount(); i++) {
							RadioButton radio = (RadioButton) radioGroup.getChildAt(i);
							if (i == pos) {
								radio.setChecked(true);
							} else {
								radio.setChecked(false);
							}
						}

						// Stores the choice on goodsItem, where setBuyData, calVal and downMoney
						// all read it.
						goodsItem.setPostion(pos);

						int sh = selectBtnShou();
						// Example with deposit "8", fee "1.5" and quantity 3: total 24, fee 4.5,
						// shown total 28.5. With no fee the raw double is shown, e.g. "24.0".
						double total = Double.parseDouble(depositFee) * sh;

						String OpenChargeFee = item.getOpenChargeFee();
						if (OpenChargeFee == null || "".equals(OpenChargeFee)) {
							money_jcfy.setText("元(手续费0元)");
							money_total_tv.setText(total + "");
						} else {
							money_jcfy.setText("元(手续费" + Math.round(Double.valueOf(OpenChargeFee) * sh * 100.0) / 100.0
									+ "元)");
							money_total_tv.setText(Math.round((Double.parseDouble(OpenChargeFee) * sh + total) * 100.0)
									/ 100.0 + "");
						}
					}
				}
			});
			radioGroup.addView(radio);
		}
	}

	/**
	 * Returns the first of the ten quantity buttons, in order, whose text is exactly white, or 1
	 * if none is. onClick keeps at most one white by resetting all ten first, so for example a
	 * white three_btn yields 3.
	 */
	private int selectBtnShou() {
		int sh = 1;
		if (one_btn.getCurrentTextColor() == Color.WHITE) {
			sh = 1;
		} else if (two_btn.getCurrentTextColor() == Color.WHITE) {
			sh = 2;
		} else if (three_btn.getCurrentTextColor() == Color.WHITE) {
			sh = 3;
		} else if (four_btn.getCurrentTextColor() == Color.WHITE) {
			sh = 4;
		} else if (five_btn.getCurrentTextColor() == Color.WHITE) {
			sh = 5;
		} else if (six_btn.getCurrentTextColor() == Color.WHITE) {
			sh = 6;
		} else if (seven_btn.getCurrentTextColor() == Color.WHITE) {
			sh = 7;
		} else if (eight_btn.getCurrentTextColor() == Color.WHITE) {
			sh = 8;
		} else if (nine_btn.getCurrentTextColor() == Color.WHITE) {
			sh = 9;
		} else if (ten_btn.getCurrentTextColor() == Color.WHITE) {
			sh = 10;
		}
		return sh;
	}

	/**
	 * Refreshes the display from the current goodsItem, then starts polling. A new Timer is needed
	 * on each resume because onPause cancels the old one, and a cancelled Timer accepts no more
	 * tasks.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		setBuyData();
		mTimer = new Timer();
		mTask = new TimerTask() {

			@Override
			public void run() {
				loadHangQingData();
			}
		};
		// First poll after 10 ms, then every 3000 ms, on the Timer's own background thread.
		mTimer.schedule(mTask, 10, 3 * 1000);
	}

	/**
	 * Runs on the Timer thread; the reply reaches getRealtimePricesListHandler, which chains into
	 * loadBuy.
	 */
	private void loadHangQingData() {
		TGetRealtimePricesList getRealtimePricesList = new TGetRealtimePricesList(C.getHeader(1001028,
				SharedPreferencesUtil.getInstance(this).getString("loginUid")), null);
		PostConnection postConnection = new PostConnection(getRealtimePricesListHandler,
				"http://api.example/xpan-access/api/prices/realtime/getlist", getRealtimePricesList);
		postConnection.sendHttpForm();
	}

	/**
	 * Status "I001" is handled as success. Any other reply shows the server message, or a fixed
	 * message when the JSON could not be parsed, and the chain stops for that cycle.
	 */
	private Handler getRealtimePricesListHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case C.SUCESS:
				L.info(TAG, "" + msg.obj);
				TGetRealtimePricesListRet getRealtimePricesListRet = JsonUtil.jsonToObj((String) msg.obj,
						TGetRealtimePricesListRet.class);
				if (getRealtimePricesListRet != null && getRealtimePricesListRet.getHeader().getStatusCode().equals("I001")) {
					// Clearing and refilling before loadBuy makes goodListHandler see only this
					// cycle's prices.
					list.clear();
					list.addAll(getRealtimePricesListRet.getPriceList());
					loadBuy();
				} else {
					if (getRealtimePricesListRet == null) {
						L.showMsg(BuySellActivity.this, "商品列表获取发生异常");
					} else {
						L.showMsg(BuySellActivity.this, getRealtimePricesListRet.getHeader().getStatusMsg());
					}
				}
				break;
			case C.EXCEPTION:
				L.showMsg(BuySellActivity.this, "商品列表获取失败");
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Fetches the full goods list; goodListHandler joins it with `list` by typeCode.
	 */
	private void loadBuy() {
		TGetGoodsList goodList = new TGetGoodsList(C.getHeader(1001031,
				SharedPreferencesUtil.getInstance(BuySellActivity.this).getString("loginUid")));
		PostConnection postConnection = new PostConnection(goodListHandler,
				"http://api.example/xpan-access/api/infos/goods/getlist", goodList);
		postConnection.sendHttpForm();
	}

	/**
	 * For each realtime item it groups the goods with the same typeCode and derives change and
	 * change ratio from current price and previous close. It then stores a TempGoodsItem built
	 * with index 0 and calls setBuyData.
	 */
	private Handler goodListHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case C.SUCESS:
				// "#0.00%" multiplies by 100, so a ratio of 0.0123 prints as "1.23%".
				DecimalFormat format = new DecimalFormat("#0.00%");
				TGetGoodsListRet respone = JsonUtil.jsonToObj((String) msg.obj, TGetGoodsListRet.class);
				if (respone != null && respone.getHeader().getStatusCode().equals("I001")) {
					tempGoodsItems.clear();
					for (int i = 0; i < list.size(); i++) {
						TPriceRealtimeItem realTimeItem = list.get(i);
						// Locates the shown type in the fresh list; setBuyData reads
						// `tempGoodsItems.get(pos)` right after.
						if (realTimeItem.getTypeCode().equals(goodsItem.getTypeCode())) pos = i;
						double currentPrice = Double.valueOf(realTimeItem.getCurPrice());// 当前价格
						double lastDayClosePrice = Double.valueOf(realTimeItem.getClose());// 昨日收盘价格
						double cha = currentPrice - lastDayClosePrice;
						// A previous close of 0 gives an infinite or NaN ratio, not an exception,
						// since this is double division.
						double per = cha / lastDayClosePrice;// 涨跌幅
						List<TGoodsItem> goodsItemsList = new ArrayList<TGoodsItem>();
						for (int j = 0; j < respone.getGoodsItemList().size(); j++) {
							TGoodsItem item = respone.getGoodsItemList().get(j);
							if (realTimeItem.getTypeCode().equals(item.getTypeCode())) {
								goodsItemsList.add(item);
							}
						}
						L.info(TAG, "typecode=" + realTimeItem.getTypeCode() + ",goodsItems=" + goodsItemsList.size());
						// A change of zero counts as rising. Falling values get a leading space
						// because the negative number already carries its "-" sign.
						if (cha >= 0) {// 上涨
							TempGoodsItem tempItem = new TempGoodsItem(realTimeItem.getTypeCode(),
									realTimeItem.getTypeName(), goodsItemsList, currentPrice + "", lastDayClosePrice
											+ "", "+" + cha, "+" + format.format(per), 0, true);
							tempGoodsItems.add(tempItem);
						} else {// 下跌
							TempGoodsItem tempItem = new TempGoodsItem(realTimeItem.getTypeCode(),
									realTimeItem.getTypeName(), goodsItemsList, currentPrice + "", lastDayClosePrice
											+ "", " " + cha, " " + format.format(per), 0, false);
							tempGoodsItems.add(tempItem);
						}
					}
					// Runs only after `tempGoodsItems` is fully rebuilt, so setBuyData never
					// indexes a partial list.
					setBuyData();
				}
				break;
			case C.EXCEPTION:
				L.showMsg(BuySellActivity.this, "商品列表获取失败");
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Shared refresh, called from onResume and after each goods-list reply. It recomputes the
	 * selected entry, fees, seek bar ranges, price line and direction colours, and requests the
	 * account balance again.
	 */
	private void setBuyData() {
		int sh = selectBtnShou();
		// Before the first goods-list reply arrives, only the intent's goodsItem is available.
		if (tempGoodsItems.size() == 0) {
			item = goodsItem.getGoodsItems().get(goodsItem.getPostion());
		} else {
			item = tempGoodsItems.get(pos).getGoodsItems().get(goodsItem.getPostion());
			// The fresh entry was built with index 0; copying the current index onto it first
			// keeps the user's radio choice across refreshes.
			tempGoodsItems.get(pos).setPostion(goodsItem.getPostion());
			goodsItem = tempGoodsItems.get(pos);
		}
		String depositFee = item.getDepositFee();
		double total = Double.parseDouble(depositFee) * sh;

		String OpenChargeFee = item.getOpenChargeFee();
		if (OpenChargeFee == null || "".equals(OpenChargeFee)) {
			money_jcfy.setText("元(手续费0元)");
			money_total_tv.setText(total + "");
		} else {
			money_jcfy.setText("元(手续费" + Math.round(Double.parseDouble(OpenChargeFee) * sh * 100.0) / 100.0 + "元)");
			money_total_tv.setText(Math.round((Double.parseDouble(OpenChargeFee) * sh + total) * 100.0) / 100.0 + "");
		}

		// Seek bar maxima come from saved preferences; with no stored value both bars may allow
		// only 0.
		seekbar_lose.setMax(SharedPreferencesUtil.getInstance(this).getInt("lose_point"));
		seekbar_win.setMax(SharedPreferencesUtil.getInstance(this).getInt("win_point"));
		lose_per.setText(seekbar_lose.getProgress() + "%");
		win_per.setText(seekbar_win.getProgress() + "%");

		// Runs on every refresh, so the balance is requested again about every 3 s while the
		// screen is resumed.
		loadMoney();
		mTopTitle.setText("建仓");
		name_tv.setText(goodsItem.getName());
		currentprice_tv.setText(CommonUtils.customDecimalFormat(goodsItem.getCurPrice()) + "   "
				+ CommonUtils.customDecimalFormat(goodsItem.getCha()) + "  (" + goodsItem.getPer() + ")");

		// Rising prices (isUpDown true) show in RED and falling ones in GREEN.
		currentprice_tv.setTextColor(goodsItem.isUpDown() ? Color.parseColor(RED) : Color.parseColor(GREEN));

		if (bs == 1) {
			buy_btn.setBackgroundColor(Color.parseColor(RED));
			buy_btn.setTextColor(Color.WHITE);
			sell_btn.setBackgroundResource(R.drawable.white_selector);
			down_btn.setBackgroundColor(Color.parseColor(RED));
		} else {
			buy_btn.setBackgroundResource(R.drawable.white_selector);
			sell_btn.setBackgroundColor(getResources().getColor(R.color.priceDown));
			sell_btn.setTextColor(Color.WHITE);
			down_btn.setBackgroundColor(getResources().getColor(R.color.priceDown));
		}

		// The listeners are set again on each refresh, each replacing the previous one; they only
		// mirror progress into the percent labels.
		seekbar_win.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				win_per.setText(progress + "%");
			}
		});
		seekbar_lose.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				lose_per.setText(progress + "%");
			}
		});
		// Recomputes the totals with the quantity read at the top of the method.
		calVal(sh);
	}

	/**
	 * Cancelling the Timer stops further polls; cancelling the task also removes it from the
	 * queue. The nulls let onResume start over.
	 */
	private void clearTask() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		if (mTask != null) {
			mTask.cancel();// 将原任务从队列中移除
			mTask = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		clearTask();
	}

	/**
	 * Asks for confirmation; on confirm it builds the order from the current direction, goods
	 * code, quantity, limit/stop percentages and the stored "Deferred" value, then posts it.
	 */
	private void downMoney() {
		// "#.00" drops the leading zero: a seek bar progress of 15 becomes 15/100F, sent as ".15".
		final DecimalFormat df = new DecimalFormat("#.00");
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认要下单吗?");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				SharedPreferencesUtil share = SharedPreferencesUtil.getInstance(BuySellActivity.this);
				// A progress of 0 sends null, meaning no limit or stop is passed.
				String limit = seekbar_win.getProgress() == 0 ? null : "" + seekbar_win.getProgress();
				String stop = seekbar_lose.getProgress() == 0 ? null : "" + seekbar_lose.getProgress();
				L.info(TAG, "limit=" + limit + ",stop=" + stop);

				// Reads the goods entry at the moment of confirmation, so a refresh between
				// opening the dialog and confirming is reflected.
				TGoodsItem item = goodsItem.getGoodsItems().get(goodsItem.getPostion());
				// limit and stop are percentages, sent as fractions
				TOpenTradesPosition openTradesPosition = new TOpenTradesPosition(
						C.getHeader(1001023, share.getString("loginUid")), share.getString("LoginId"),
						share.getString("sessionId"), item.getCode(), bs, selectBtnShou(), null,
						limit == null ? limit : df.format(Double.valueOf(Integer.valueOf(limit) / 100F)),
						stop == null ? stop : df.format(Double.valueOf(Integer.valueOf(stop) / 100F)),SharedPreferencesUtil.getInstance(BuySellActivity.this).getInt("Deferred"));

				// The reply is handled by openTradesPositionHandler.
				PostConnection connection = new PostConnection(openTradesPositionHandler,
						"https://api.example/xpan-access/api/trades/position/open", openTradesPosition);
				connection.sendHttpForm();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * Written on every quantity click; none of the methods here read it.
	 */
	private int preSelectPos = 1;

	/**
	 * Writes fee and total for quantity `sh` using the selected goods entry. Example: deposit
	 * "10", fee "2", sh 2 gives fee 4.0 and total 24.0. An empty or null fee counts as 0, so the
	 * label always shows a fee.
	 */
	private void calVal(int sh) {
		L.info(TAG, "++++++++" + goodsItem.getPostion());
		TGoodsItem item = goodsItem.getGoodsItems().get(goodsItem.getPostion());
		double total = Double.parseDouble(item.getDepositFee()) * sh;
		double OpenChargeFee = 0.0;
		if (item.getOpenChargeFee() != null && !"".equals(item.getOpenChargeFee())) {
			OpenChargeFee = Double.parseDouble(item.getOpenChargeFee()) * sh;
			total = total + OpenChargeFee;
		}
		// Math.round(x*100)/100.0 rounds to two decimals, but trailing zeros are not padded: 4.5
		// shows as "4.5".
		money_jcfy.setText("元(手续费" + Math.round(OpenChargeFee * 100.0) / 100.0 + "元)");
		money_total_tv.setText(Math.round(total * 100.0) / 100.0 + "");
	}

	/**
	 * Clicks on quantity, buy or sell first clear all ten quantity buttons to grey text on white,
	 * then the switch re-marks one of them. This keeps selectBtnShou's single-white rule.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.one_btn || v.getId() == R.id.two_btn || v.getId() == R.id.three_btn
				|| v.getId() == R.id.four_btn || v.getId() == R.id.five_btn || v.getId() == R.id.six_btn
				|| v.getId() == R.id.seven_btn || v.getId() == R.id.eight_btn || v.getId() == R.id.nine_btn
				|| v.getId() == R.id.ten_btn || v.getId() == R.id.buy_btn || v.getId() == R.id.sell_btn) {
			resetBtnTextColor();
			resetBtnBackground();
		}

		switch (v.getId()) {
		// Switching direction marks quantity one again because the reset above cleared it. The
		// totals are not recomputed here; the next setBuyData call does that.
		case R.id.buy_btn:
			bs = 1;
			buy_btn.setBackgroundColor(Color.parseColor(RED));
			buy_btn.setTextColor(Color.WHITE);
			sell_btn.setBackgroundResource(R.drawable.white_selector);
			sell_btn.setTextColor(Color.parseColor("#666666"));
			down_btn.setBackgroundColor(Color.parseColor(RED));
			one_btn.setTextColor(Color.WHITE);
			if (bs == 1) {
				one_btn.setBackgroundColor(getResources().getColor(R.color.priceUp));
			} else {
				one_btn.setBackgroundColor(getResources().getColor(R.color.priceDown));
			}
			break;
		case R.id.sell_btn:
			bs = 2;
			sell_btn.setBackgroundColor(Color.parseColor(GREEN));
			sell_btn.setTextColor(Color.WHITE);
			buy_btn.setBackgroundResource(R.drawable.white_selector);
			buy_btn.setTextColor(Color.parseColor("#666666"));
			down_btn.setBackgroundColor(Color.parseColor(GREEN));
			one_btn.setTextColor(Color.WHITE);

			if (bs == 1) {
				one_btn.setBackgroundColor(getResources().getColor(R.color.priceUp));
			} else {
				one_btn.setBackgroundColor(getResources().getColor(R.color.priceDown));
			}
			break;
		// Each quantity case marks its button white on the direction colour and recomputes totals
		// for that count.
		case R.id.one_btn:
			one_btn.setTextColor(Color.WHITE);
			if (bs == 1) {
				one_btn.setBackgroundColor(getResources().getColor(R.color.priceUp));
			} else {
				one_btn.setBackgroundColor(getResources().getColor(R.color.priceDown));
			}

			preSelectPos = 1;
			calVal(1);
			break;
		case R.id.two_btn:
			two_btn.setTextColor(Color.WHITE);
			if (bs == 1) {
				two_btn.setBackgroundColor(getResources().getColor(R.color.priceUp));
			} else {
				two_btn.setBackgroundColor(getResources().getColor(R.color.priceDown));
			}
			preSelectPos = 2;
			calVal(2);
			break;
		case R.id.three_btn:
			three_btn.setTextColor(Color.WHITE);
			if (bs == 1) {
				three_btn.setBackgroundColor(getResources().getColor(R.color.priceUp));
			} else {
				three_btn.setBackgroundColor(getResources().getColor(R.color.priceDown));
			}
			preSelectPos = 3;
			calVal(3);
			break;
		case R.id.four_btn:
			four_btn.setTextColor(Color.WHITE);
			if (bs == 1) {
				four_btn.setBackgroundColor(getResources().getColor(R.color.priceUp));
			} else {
				four_btn.setBackgroundColor(getResources().getColor(R.color.priceDown));
			}
			preSelectPos = 4;
			calVal(4);
			break;
		case R.id.five_btn:
			five_btn.setTextColor(Color.WHITE);
			if (bs == 1) {
				five_btn.setBackgroundColor(getResources().getColor(R.color.priceUp));
			} else {
				five_btn.setBackgroundColor(getResources().getColor(R.color.priceDown));
			}
			preSelectPos = 5;
			calVal(5);
			break;
		case R.id.six_btn:
			six_btn.setTextColor(Color.WHITE);
			if (bs == 1) {
				six_btn.setBackgroundColor(getResources().getColor(R.color.priceUp));
			} else {
				six_btn.setBackgroundColor(getResources().getColor(R.color.priceDown));
			}
			preSelectPos = 6;
			calVal(6);
			break;
		case R.id.seven_btn:
			seven_btn.setTextColor(Color.WHITE);
			if (bs == 1) {
				seven_btn.setBackgroundColor(getResources().getColor(R.color.priceUp));
			} else {
				seven_btn.setBackgroundColor(getResources().getColor(R.color.priceDown));
			}

			preSelectPos = 7;
			calVal(7);
			break;
		case R.id.eight_btn:
			eight_btn.setTextColor(Color.WHITE);
			if (bs == 1) {
				eight_btn.setBackgroundColor(getResources().getColor(R.color.priceUp));
			} else {
				eight_btn.setBackgroundColor(getResources().getColor(R.color.priceDown));
			}
			preSelectPos = 8;
			calVal(8);
			break;
		case R.id.nine_btn:
			nine_btn.setTextColor(Color.WHITE);
			if (bs == 1) {
				nine_btn.setBackgroundColor(getResources().getColor(R.color.priceUp));
			} else {
				nine_btn.setBackgroundColor(getResources().getColor(R.color.priceDown));
			}
			preSelectPos = 9;
			calVal(9);
			break;
		case R.id.ten_btn:
			ten_btn.setTextColor(Color.WHITE);
			if (bs == 1) {
				ten_btn.setBackgroundColor(getResources().getColor(R.color.priceUp));
			} else {
				ten_btn.setBackgroundColor(getResources().getColor(R.color.priceDown));
			}
			preSelectPos = 10;
			calVal(10);
			break;
		// Opens the recharge screen; the poll stops through onPause and restarts in onResume on
		// return.
		case R.id.chongzhi_btn:
			Intent intent = new Intent(this, ChongZhiMainActivity.class);
			startActivity(intent);
			this.overridePendingTransition(R.anim.actin,R.anim.actout);
			break;
		case R.id.down_btn:
			downMoney();
			break;
		case R.id.back_btn:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	/**
	 * Clears every quantity background; the selected one is repainted afterwards.
	 */
	private void resetBtnBackground() {
		one_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
		two_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
		three_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
		four_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
		five_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
		six_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
		seven_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
		eight_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
		nine_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
		ten_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
	}

	/**
	 * Grey text removes the white marker selectBtnShou relies on.
	 */
	private void resetBtnTextColor() {
		one_btn.setTextColor(Color.parseColor("#7C7C7C"));
		two_btn.setTextColor(Color.parseColor("#7C7C7C"));
		three_btn.setTextColor(Color.parseColor("#7C7C7C"));
		four_btn.setTextColor(Color.parseColor("#7C7C7C"));
		five_btn.setTextColor(Color.parseColor("#7C7C7C"));
		six_btn.setTextColor(Color.parseColor("#7C7C7C"));
		seven_btn.setTextColor(Color.parseColor("#7C7C7C"));
		eight_btn.setTextColor(Color.parseColor("#7C7C7C"));
		nine_btn.setTextColor(Color.parseColor("#7C7C7C"));
		ten_btn.setTextColor(Color.parseColor("#7C7C7C"));
	}

	/**
	 * "I001" goes to MainActivity and "EC03" to LoginActivity. "E007" offers the recharge dialog,
	 * and other codes show the server message. The progress started on REFRESH is stopped on both
	 * the success and exception messages.
	 */
	private Handler openTradesPositionHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case C.SUCESS:
				String json = (String) msg.obj;
				L.info(TAG, "json=" + json);
				TOpenTradesPositionRet ret = JsonUtil.jsonToObj(json, TOpenTradesPositionRet.class);
				// On success this screen stays in the back stack; only MainActivity is started.
				if (ret != null && ret.getHeader().getStatusCode().equals("I001")) {
					L.showMsg(BuySellActivity.this, "下单成功");
					startActivity(new Intent(BuySellActivity.this, MainActivity.class));
					BuySellActivity.this.overridePendingTransition(R.anim.actin,R.anim.actout);
				} else if (ret != null && ret.getHeader().getStatusCode().equals("EC03")) {
					L.showMsg(BuySellActivity.this, ret.getHeader().getStatusMsg());
					startActivity(new Intent(BuySellActivity.this, LoginActivity.class));
					BuySellActivity.this.overridePendingTransition(R.anim.actin,R.anim.actout);
				} else {
					if (ret == null) {
						L.showMsg(BuySellActivity.this, "下单发生异常失败");
					} else {
						// Checked only after I001 and EC03 were ruled out and the reply parsed.
						if ("E007".equals(ret.getHeader().getStatusCode())) {
							showCzDialog();
						} else {
							L.showMsg(BuySellActivity.this, ret.getHeader().getStatusMsg());
						}
					}

				}

				stopProgress();
				break;
			case C.EXCEPTION:
				stopProgress();
				L.showMsg(BuySellActivity.this, "下单失败");
				break;
			case C.REFRESH:
				startProgress();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Offers to open ChongZhiMainActivity, the same screen as the chongzhi button.
	 */
	private void showCzDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");

		builder.setMessage("账户余额不足,请充值");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				startActivity(new Intent(BuySellActivity.this, ChongZhiMainActivity.class));
				BuySellActivity.this.overridePendingTransition(R.anim.actin,R.anim.actout);
			}

		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * Requests balance and coupon for the logged-in session; accountHandler fills money_tv.
	 */
	private void loadMoney() {
		SharedPreferencesUtil share = SharedPreferencesUtil.getInstance(BuySellActivity.this);
		TGetAccount account = new TGetAccount(C.getHeader(1001006, share.getString("loginUid")),
				share.getString("LoginId"), share.getString("sessionId"));
		PostConnection postConnection = new PostConnection(accountHandler,
				"https://api.example/xpan-access/api/customers/account/get", account);
		postConnection.sendHttpForm();
	}

	private Handler accountHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case C.SUCESS:
				String json = (String) msg.obj;
				TGetAccountRet accountRet = JsonUtil.jsonToObj(json, TGetAccountRet.class);
				if (accountRet != null && accountRet.getHeader().getStatusCode().equals("I001")) {
					// Shows the sum of balance and coupon first, then each part. A non-numeric
					// value from the server throws during parsing.
					money_tv.setText(CommonUtils.customDecimalFormat(Double.parseDouble(accountRet.getBalance())
							+ Double.parseDouble(accountRet.getCoupon()))
							+ "元"
							+ " ( 账户余额:"
							+ CommonUtils.customDecimalFormat(accountRet.getBalance())
							+ "元 , 红包余额:"
							+ CommonUtils.customDecimalFormat(accountRet.getCoupon()) + "元 )");

				} else {
					// "EC03" leads to passReset rather than a toast.
					if (accountRet != null && accountRet.getHeader().getStatusCode().equals("EC03")) {
						passReset();
					} else {
						if (accountRet == null) {
							L.showMsg(BuySellActivity.this, "帐户信息发生异常");
						} else {
							L.showMsg(BuySellActivity.this, accountRet.getHeader().getStatusMsg());
						}
					}

				}

				break;
			case C.EXCEPTION:
				L.showMsg(BuySellActivity.this, "帐户信息获取失败");
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Kept so the EC03 reply, which can come on every refresh cycle, shows one dialog at a time.
	 */
	private AlertDialog passDialog;// 过期提示只显示一个

	/**
	 * Returns early while a previous dialog is still showing; otherwise builds a new one that can
	 * open LoginPassActivity.
	 */
	private void passReset() {
		if (passDialog != null && passDialog.isShowing()) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");

		builder.setMessage("密码登录已经过期");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				startActivity(new Intent(BuySellActivity.this, LoginPassActivity.class));
				BuySellActivity.this.overridePendingTransition(R.anim.actin,R.anim.actout);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		passDialog = builder.create();
		passDialog.show();
	}

	/**
	 * Only the direction and the TempGoodsItem with its selected index are saved; the quantity,
	 * seek bar values and `pos` are not.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("BS", bs);
		outState.putSerializable("TGoodsItem", goodsItem);
	}

	/**
	 * Re-reads the same bundle values onCreate already used; this runs after onStart and before
	 * onResume, so onResume's setBuyData sees them.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		bs = savedInstanceState.getInt("BS", 1);
		goodsItem = (TempGoodsItem) savedInstanceState.getSerializable("TGoodsItem");
	}
}
