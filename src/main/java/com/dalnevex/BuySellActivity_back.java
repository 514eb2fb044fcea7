/*
 * Shows an order-entry screen for one goods item and sends a request to open a position on it. The
 * direction `bs` and a `TempGoodsItem` (a list of deposit tiers plus the selected index) come from
 * the launching intent or from saved state. `onCreate` builds one radio button per tier, and ten
 * lot buttons mark the chosen lot count by painting their text `Color.GREEN`, which
 * `selectBtnShou` reads back. The deposit-plus-fee total is recomputed when the tier changes, when
 * a lot button is tapped, and in each `onResume`. `onResume` also requests the account balance,
 * whose reply arrives in `accountHandler`. The down button asks for confirmation, then posts the
 * order, and `openTradesPositionHandler` handles the reply.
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
import com.dalnevex.bean.TGoodsItem;
import com.dalnevex.bean.TOpenTradesPosition;
import com.dalnevex.bean.TOpenTradesPositionRet;
import com.dalnevex.http.PostConnection;
import com.dalnevex.model.TempGoodsItem;
import com.dalnevex.util.C;
import com.dalnevex.util.JsonUtil;
import com.dalnevex.util.L;
import com.dalnevex.util.SharedPreferencesUtil;

import java.text.DecimalFormat;

public class BuySellActivity_back extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "BuySellActivity";

	/**
	 * Colour used for the price text, the buy button and the down button while the direction is
	 * buy (`bs == 1`).
	 */
	private static final String RED = "#EA4040";

	/**
	 * Colour used for the same three views while the direction is sell (`bs == 2`).
	 */
	private static final String GREEN = "#60BD62";
	private TextView mTopTitle;
	private Button mBackBtn;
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
	private SeekBar seekbar_win;
	private SeekBar seekbar_lose;
	private TextView win_per;
	private TextView lose_per;
	private TextView money_jcfy;
	/**
	 * Carries the tier list and the selected tier index. The radio listener changes that index,
	 * and `calVal`, `onResume` and `downMoney` read it to pick the `TGoodsItem`. The whole object
	 * is put in the saved-state bundle.
	 */
	private TempGoodsItem goodsItem;
	private RadioGroup radioGroup;
	/**
	 * Sent unchanged as the direction field of the order in `downMoney`. The buy and sell buttons
	 * in `onClick` overwrite it.
	 */
	private int bs = 1;// 买涨还是卖跌(1:买涨,2:卖跌)

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A null bundle means a fresh launch, so values come from the intent extras. Otherwise the
		// activity is being recreated, and the values saved in `onSaveInstanceState` take over.
		// Both paths default the direction to 1.
		if(savedInstanceState == null){
			this.bs = getIntent().getIntExtra("BS", 1);
			this.goodsItem = (TempGoodsItem) getIntent().getSerializableExtra(
					"TGoodsItem");
		}else{
			this.bs = savedInstanceState.getInt("BS", 1);
			this.goodsItem = (TempGoodsItem) savedInstanceState
					.getSerializable("TGoodsItem");
		}
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_buy_sell);

		this.mBackBtn = (Button) this.findViewById(R.id.back_btn);
		this.mBackBtn.setVisibility(View.VISIBLE);
		this.mBackBtn.setOnClickListener(this);
		this.mTopTitle = (TextView) this.findViewById(R.id.top_title);
		this.name_tv = ((TextView) this.findViewById(R.id.name_tv));
		this.currentprice_tv = (TextView) this
				.findViewById(R.id.currentprice_tv);
		this.buy_btn = (Button) this.findViewById(R.id.buy_btn);
		this.buy_btn.setOnClickListener(this);
		this.sell_btn = (Button) this.findViewById(R.id.sell_btn);
		this.sell_btn.setOnClickListener(this);
		this.money_total_tv = (TextView) this
				.findViewById(R.id.money_total_tv);

		// The first lot button is highlighted by direction colour but gets white text, not
		// `Color.GREEN`. `selectBtnShou` therefore matches no button and returns its default of 1
		// until a lot button is tapped.
		this.one_btn = (Button) this.findViewById(R.id.one_btn);
		this.one_btn.setTextColor(Color.WHITE);
		if (this.bs == 1) {
			this.one_btn.setBackgroundColor(getResources().getColor(R.color.priceUp));
		} else {
			this.one_btn.setBackgroundColor(getResources().getColor(R.color.priceDown));
		}
		this.one_btn.setOnClickListener(this);
		this.two_btn = (Button) this.findViewById(R.id.two_btn);
		this.two_btn.setOnClickListener(this);
		this.three_btn = (Button) this.findViewById(R.id.three_btn);
		this.three_btn.setOnClickListener(this);
		this.four_btn = (Button) this.findViewById(R.id.four_btn);
		this.four_btn.setOnClickListener(this);
		this.five_btn = (Button) this.findViewById(R.id.five_btn);
		this.five_btn.setOnClickListener(this);
		this.six_btn = (Button) this.findViewById(R.id.six_btn);
		this.six_btn.setOnClickListener(this);
		this.seven_btn = (Button) this.findViewById(R.id.seven_btn);
		this.seven_btn.setOnClickListener(this);
		this.eight_btn = (Button) this.findViewById(R.id.eight_btn);
		this.eight_btn.setOnClickListener(this);
		this.nine_btn = (Button) this.findViewById(R.id.nine_btn);
		this.nine_btn.setOnClickListener(this);
		this.ten_btn = (Button) this.findViewById(R.id.ten_btn);
		this.ten_btn.setOnClickListener(this);

		this.down_btn = (Button) this.findViewById(R.id.down_btn);
		this.down_btn.setOnClickListener(this);
		this.money_tv = (TextView) this.findViewById(R.id.money_tv);
		this.chongzhi_btn = (Button) this.findViewById(R.id.chongzhi_btn);
		this.chongzhi_btn.setOnClickListener(this);
		this.seekbar_lose = (SeekBar) this.findViewById(R.id.seekbar_lose);
		this.seekbar_win = (SeekBar) this.findViewById(R.id.seekbar_win);
		this.lose_per = (TextView) this.findViewById(R.id.lose_per);
		this.win_per = (TextView) this.findViewById(R.id.win_per);
		this.money_jcfy = (TextView) this.findViewById(R.id.money_jcfy);

		this.radioGroup = (RadioGroup) this.findViewById(R.id.radioGroup);
		// Child index `i` in `radioGroup` equals index `i` in the tier list. The listener relies
		// on this when it walks the children by position. Only the radio whose index equals
		// `getPostion()` starts checked.
		for (int i = 0; i < this.goodsItem.getGoodsItems().size(); i++) {
			final int pos = i;
			TGoodsItem item = this.goodsItem.getGoodsItems().get(i);
			RadioButton radio = new RadioButton(this);
			radio.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
					RadioGroup.LayoutParams.WRAP_CONTENT));
			radio.setTextColor(Color.parseColor("#7C7C7C"));
			radio.setTextSize(12);
			final String depositFee = item.getDepositFee();
			// The label cuts the deposit fee to an integer, so a fee of "8.5" shows as 8. A
			// non-numeric fee makes `parseDouble` throw here and stops the screen from building.
			radio.setText((int) Double.parseDouble(depositFee) + "元/手");
			if(i == this.goodsItem.getPostion()){
				radio.setChecked(true);
			}else{
				radio.setChecked(false);
			}
			// The listener fires on uncheck as well as check, so only the `isChecked` branch does
			// work.
			radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						// 选中操作
						for (int i = 0; i < BuySellActivity_back.this.radioGroup
								.getChildCount(); i++) {
							RadioButton radio = (RadioButton) BuySellActivity_back.this.radioGroup
									.getChildAt(i);

							if (i == pos) {
								radio.setChecked(true);

							} else {
								radio.setChecked(false);
							}
						}
						// Saves the chosen tier so that later lot taps, `onResume` and the order
						// use this tier's deposit, fee and code.
						goodsItem.setPostion(pos);

						// Example: deposit "10", 3 lots and open fee "0.5" give a fee of 1.5 and a
						// total of 31.5. Both are rounded to two decimals by `Math.round(x * 100)
						// / 100`.
						int sh = selectBtnShou();
						double total = Double.parseDouble(depositFee) * sh;
						String OpenChargeFee = item.getOpenChargeFee();
						// A missing or empty fee shows a zero fee, and the total is printed
						// unrounded. A deposit of "10" times 3 shows "30.0".
						if(OpenChargeFee == null || "".equals(OpenChargeFee)){
							money_jcfy.setText("元(手续费0元)");
							money_total_tv.setText(""+total);
						}else{
							money_jcfy.setText("元(手续费"
									+ Math.round(Double.valueOf(OpenChargeFee) * sh * 100D) / 100D + "元)");
							money_total_tv
									.setText(""
											+ Math.round((Double
													.parseDouble(OpenChargeFee) * sh + total) * 100D) / 100D);
						}
					}
				}
			});
			radioGroup.addView(radio);
		}

	}
	/**
	 * Derives the lot count from the lot buttons' text colours. The `onClick` cases give exactly
	 * one button `Color.GREEN` text, the buttons are checked in order 1 to 10, and the first match
	 * wins. If none is green, the result is 1. Changing the selected-text colour in `onClick`
	 * without changing it here breaks the count used by the totals and by the order.
	 */
	private int selectBtnShou(){
		int sh = 1;
		if (one_btn.getCurrentTextColor() == Color.GREEN) {
			sh = 1;
		} else if (two_btn.getCurrentTextColor() == Color.GREEN) {
			sh = 2;
		} else if (three_btn.getCurrentTextColor() == Color.GREEN) {
			sh = 3;
		} else if (four_btn.getCurrentTextColor() == Color.GREEN) {
			sh = 4;
		} else if (five_btn.getCurrentTextColor() == Color.GREEN) {
			sh = 5;
		} else if (six_btn.getCurrentTextColor() == Color.GREEN) {
			sh = 6;
		} else if (seven_btn.getCurrentTextColor() == Color.GREEN) {
			sh = 7;
		} else if (eight_btn.getCurrentTextColor() == Color.GREEN) {
			sh = 8;
		} else if (nine_btn.getCurrentTextColor() == Color.GREEN) {
			sh = 9;
		} else if (ten_btn.getCurrentTextColor() == Color.GREEN) {
			sh = 10;
		}
		return sh;
	}

	/**
	 * Runs on every return to the screen, for example after the recharge screen. The total,
	 * direction styling and balance are refreshed each time.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// 选中的手数
			int sh = selectBtnShou();

			// `get` throws if the saved position is outside the tier list.
			TGoodsItem item = goodsItem.getGoodsItems().get(
					goodsItem.getPostion());
			String depositFee = item.getDepositFee();
			double total = Double.parseDouble(depositFee) * sh;
			String OpenChargeFee = item.getOpenChargeFee();
			if(OpenChargeFee == null || "".equals(OpenChargeFee)){
				money_jcfy.setText("元(手续费0元)");
				money_total_tv.setText(""+total);
			}else{
				money_jcfy.setText("元(手续费"
						+ Math.round(Double.parseDouble(OpenChargeFee) * sh * 100D) / 100D + "元)");
				money_total_tv.setText(""
						+ Math.round((Double.parseDouble(OpenChargeFee) * sh + total) * 100D) / 100D);
			}
		// Seekbar maxima come from the `lose_point` and `win_point` preference keys and are read
		// again on each resume. Progress is shown and sent as a percentage of 100.
		seekbar_lose.setMax(SharedPreferencesUtil.getInstance(this).getInt(
				"lose_point"));
		seekbar_win.setMax(SharedPreferencesUtil.getInstance(this).getInt(
				"win_point"));
		// The labels are set from the current progress here because the change listeners are
		// attached further down.
		lose_per.setText(this.seekbar_lose.getProgress() + "%");
		win_per.setText(this.seekbar_win.getProgress() + "%");
		// The balance request is asynchronous, and `money_tv` is only updated when
		// `accountHandler` receives a success.
		loadMoney();
		mTopTitle.setText("建仓");
		this.name_tv.setText(goodsItem.getName());
		this.currentprice_tv.setText(goodsItem.getCurPrice());
		// Reapplies the direction styling. `onClick` may have changed `bs` before the activity was
		// paused.
		if (this.bs == 1) {
			this.currentprice_tv.setTextColor(Color.parseColor(RED));
			this.buy_btn.setBackgroundColor(Color.parseColor(RED));
			this.buy_btn.setTextColor(Color.WHITE);
			this.sell_btn.setBackgroundResource(R.drawable.white_selector);
			this.down_btn.setBackgroundColor(Color.parseColor(RED));
		} else {
			this.currentprice_tv.setTextColor(Color.parseColor(GREEN));
			this.buy_btn.setBackgroundResource(R.drawable.white_selector);
			this.sell_btn.setBackgroundColor(Color.parseColor(GREEN));
			this.sell_btn.setTextColor(Color.WHITE);
			this.down_btn.setBackgroundColor(Color.parseColor(GREEN));
		}
		// New listeners are created on each resume and replace the previous ones. Each one only
		// mirrors progress into its percent label.
		seekbar_win.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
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
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				lose_per.setText(progress+"%");
			}
		});
	}


	/**
	 * Shows a confirmation dialog. Only the positive button builds and sends the order; cancel
	 * just dismisses.
	 */
	private void downMoney() {
		// Formats a progress percentage as a fraction with two decimals and no forced leading
		// zero. A progress of 5 becomes 5 / 100 = 0.05, written ".05"; 150 becomes "1.50".
		final DecimalFormat df = new DecimalFormat("#.00");
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认要下单吗?");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

				SharedPreferencesUtil share = SharedPreferencesUtil
						.getInstance(BuySellActivity_back.this);
				// A progress of 0 leaves `limit` null, so no value is sent for that field. The
				// same rule applies to `stop` below.
				String limit = null;
				if (BuySellActivity_back.this.seekbar_win.getProgress() != 0) {
					limit = "" + BuySellActivity_back.this.seekbar_win.getProgress();
				}
				String stop = null;
				if (BuySellActivity_back.this.seekbar_lose.getProgress() != 0) {
					stop = "" + BuySellActivity_back.this.seekbar_lose.getProgress();
				}
				L.info(TAG, "limit=" + limit + ",stop=" + stop);
				TGoodsItem item = goodsItem.getGoodsItems().get(
						goodsItem.getPostion());
				// The order carries: a header built by `C.getHeader` from a numeric code and the
				// stored `loginUid`; the stored `LoginId` and `sessionId`; the selected tier's
				// code; the direction; the lot count read back from the buttons; a null argument;
				// the formatted limit and stop; and the stored `Deferred` integer.
				TOpenTradesPosition openTradesPosition = new TOpenTradesPosition(
						C.getHeader(1001023,
								share.getString("loginUid")), share
								.getString("LoginId"), share
								.getString("sessionId"),
						item.getCode(), bs,
						selectBtnShou(), null, limit == null ? limit
								: df.format((float) Integer.valueOf(limit) / 100),
						stop == null ? stop : df.format((float) Integer.valueOf(stop) / 100),
						SharedPreferencesUtil.getInstance(
						BuySellActivity_back.this).getInt("Deferred"));
				// The reply is delivered as messages to `openTradesPositionHandler` rather than
				// returned here.
				PostConnection connection = new PostConnection(
						openTradesPositionHandler, "https://trade.example/xpan-access/api/trades/position/open",
						openTradesPosition);
				connection.sendHttpForm();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * Created as an activity field, so it handles messages on the thread that built the activity.
	 * `REFRESH` shows progress, `SUCESS` parses the JSON reply, and `EXCEPTION` hides progress and
	 * reports failure.
	 */
	private Handler openTradesPositionHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case C.REFRESH:
				BuySellActivity_back.this.startProgress();
				break;
			case C.SUCESS:
				String json = (String) msg.obj;
				L.info(TAG, "json=" + json);

				TOpenTradesPositionRet ret = JsonUtil
						.jsonToObj(json, TOpenTradesPositionRet.class);
				// `ret` is null-checked before its header is read. On "I001" it reports success
				// and opens `MainActivity`. On "EC03" it shows the server message and opens
				// `LoginActivity`. A null parse gives a generic failure toast, and any other code
				// shows the server's status message.
				if (ret != null
						&& ret.getHeader().getStatusCode().equals("I001")) {
					L.showMsg(BuySellActivity_back.this, "下单成功");
					startActivity(new Intent(BuySellActivity_back.this,
							MainActivity.class));
					overridePendingTransition(R.anim.actin, R.anim.actout);
				} else if (ret != null && ret.getHeader().getStatusCode()
						.equals("EC03")) {
					L.showMsg(BuySellActivity_back.this, ret.getHeader().getStatusMsg());
					startActivity(new Intent(BuySellActivity_back.this,
							LoginActivity.class));
					overridePendingTransition(R.anim.actin, R.anim.actout);
				} else if (ret == null) {
					L.showMsg(BuySellActivity_back.this, "下单发生异常失败");
				} else {
					L.showMsg(BuySellActivity_back.this, ret.getHeader()
							.getStatusMsg());
				}
				// Progress is hidden after every outcome of a successful transport, including
				// server-side errors.
				BuySellActivity_back.this.stopProgress();
				break;
			case C.EXCEPTION:
				BuySellActivity_back.this.stopProgress();
				L.showMsg(BuySellActivity_back.this, "下单失败");
				break;
			}
		}
	};
	/**
	 * Receives the balance reply sent by `loadMoney`. It has no `REFRESH` case, so no progress
	 * indicator is shown for it. On "I001" it writes the balance into `money_tv`. On "EC03" it
	 * opens the expired-password dialog. Other outcomes show a toast.
	 */
	private Handler accountHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case C.SUCESS:
				String acJson = (String) msg.obj;
				TGetAccountRet ret = JsonUtil.jsonToObj(acJson,
						TGetAccountRet.class);
				if (ret != null
						&& ret.getHeader().getStatusCode().equals("I001")) {
					// 刷新资金
					money_tv.setText(ret.getBalance());
				} else if (ret != null
						&& ret.getHeader().getStatusCode()
								.equals("EC03")) {
					passReset();
				} else if (ret == null) {
					L.showMsg(BuySellActivity_back.this, "帐户信息发生异常");
				} else {
					L.showMsg(BuySellActivity_back.this, ret.getHeader().getStatusMsg());
				}
				break;
			case C.EXCEPTION:
				L.showMsg(BuySellActivity_back.this, "帐户信息获取失败");
				break;
			}
		}
	};

	/**
	 * Routes clicks for the direction buttons, the ten lot buttons, recharge, order and back. The
	 * direction buttons change only `bs` and colours, not the totals.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buy_btn:
			// Changing the direction here changes what the next order sends, because `downMoney`
			// reads `bs` when it is confirmed.
			this.bs = 1;
			this.currentprice_tv.setTextColor(Color.parseColor(RED));
			this.buy_btn.setBackgroundColor(Color.parseColor(RED));
			this.buy_btn.setTextColor(Color.WHITE);
			this.sell_btn.setBackgroundResource(R.drawable.white_selector);
			this.sell_btn.setTextColor(Color.parseColor("#666666"));
			this.down_btn.setBackgroundColor(Color.parseColor(RED));
			break;
		case R.id.sell_btn:
			this.bs = 2;
			this.currentprice_tv.setTextColor(Color.parseColor(GREEN));
			this.sell_btn.setBackgroundColor(Color.parseColor(GREEN));
			this.sell_btn.setTextColor(Color.WHITE);
			this.buy_btn.setBackgroundResource(R.drawable.white_selector);
			this.buy_btn.setTextColor(Color.parseColor("#666666"));
			this.down_btn.setBackgroundColor(Color.parseColor(GREEN));
			break;
		// Each lot case gives its own button the grey background and `Color.GREEN` text, and gives
		// all the others a white background and grey text. The green text is the only record of
		// the lot count that `selectBtnShou` can read later.
		case R.id.one_btn:
				this.one_btn.setBackgroundColor(Color.parseColor("#F4F4F4"));
				this.two_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
				this.three_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
				this.four_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
				this.five_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
				this.six_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
				this.seven_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
				this.eight_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
				this.nine_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
				this.ten_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));

				this.one_btn.setTextColor(Color.GREEN);
				this.two_btn.setTextColor(Color.parseColor("#7C7C7C"));
				this.three_btn.setTextColor(Color.parseColor("#7C7C7C"));
				this.four_btn.setTextColor(Color.parseColor("#7C7C7C"));
				this.five_btn.setTextColor(Color.parseColor("#7C7C7C"));
				this.six_btn.setTextColor(Color.parseColor("#7C7C7C"));
				this.seven_btn.setTextColor(Color.parseColor("#7C7C7C"));
				this.eight_btn.setTextColor(Color.parseColor("#7C7C7C"));
				this.nine_btn.setTextColor(Color.parseColor("#7C7C7C"));
				this.ten_btn.setTextColor(Color.parseColor("#7C7C7C"));
			// The literal count is passed straight to `calVal`, so this path does not depend on
			// `selectBtnShou`.
			calVal(1);
			break;
		case R.id.two_btn:
			this.one_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.two_btn.setBackgroundColor(Color.parseColor("#F4F4F4"));
			this.three_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.four_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.five_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.six_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.seven_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.eight_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.nine_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.ten_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));

			this.one_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.two_btn.setTextColor(Color.GREEN);
			this.three_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.four_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.five_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.six_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.seven_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.eight_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.nine_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.ten_btn.setTextColor(Color.parseColor("#7C7C7C"));
			calVal(2);
			break;
		case R.id.three_btn:
			this.one_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.two_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.three_btn.setBackgroundColor(Color.parseColor("#F4F4F4"));
			this.four_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.five_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.six_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.seven_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.eight_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.nine_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.ten_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));

			this.one_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.two_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.three_btn.setTextColor(Color.GREEN);
			this.four_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.five_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.six_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.seven_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.eight_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.nine_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.ten_btn.setTextColor(Color.parseColor("#7C7C7C"));
			calVal(3);
			break;
		case R.id.four_btn:
			this.one_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.two_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.three_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.four_btn.setBackgroundColor(Color.parseColor("#F4F4F4"));
			this.five_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.six_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.seven_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.eight_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.nine_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.ten_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));

			this.one_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.two_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.three_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.four_btn.setTextColor(Color.GREEN);
			this.five_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.six_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.seven_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.eight_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.nine_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.ten_btn.setTextColor(Color.parseColor("#7C7C7C"));
			calVal(4);
			break;
		case R.id.five_btn:
			this.one_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.two_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.three_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.four_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.five_btn.setBackgroundColor(Color.parseColor("#F4F4F4"));
			this.six_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.seven_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.eight_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.nine_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.ten_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));

			this.one_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.two_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.three_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.four_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.five_btn.setTextColor(Color.GREEN);
			this.six_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.seven_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.eight_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.nine_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.ten_btn.setTextColor(Color.parseColor("#7C7C7C"));
			calVal(5);
			break;
		case R.id.six_btn:
			this.one_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.two_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.three_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.four_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.five_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.six_btn.setBackgroundColor(Color.parseColor("#F4F4F4"));
			this.seven_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.eight_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.nine_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.ten_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));

			this.one_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.two_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.three_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.four_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.five_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.six_btn.setTextColor(Color.GREEN);
			this.seven_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.eight_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.nine_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.ten_btn.setTextColor(Color.parseColor("#7C7C7C"));
			calVal(6);
			break;
		case R.id.seven_btn:
			this.one_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.two_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.three_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.four_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.five_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.six_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.seven_btn.setBackgroundColor(Color.parseColor("#F4F4F4"));
			this.eight_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.nine_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.ten_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));

			this.one_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.two_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.three_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.four_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.five_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.six_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.seven_btn.setTextColor(Color.GREEN);
			this.eight_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.nine_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.ten_btn.setTextColor(Color.parseColor("#7C7C7C"));
			calVal(7);
			break;
		case R.id.eight_btn:
			this.one_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.two_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.three_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.four_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.five_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.six_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.seven_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.eight_btn.setBackgroundColor(Color.parseColor("#F4F4F4"));
			this.nine_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.ten_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));

			this.one_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.two_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.three_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.four_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.five_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.six_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.seven_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.eight_btn.setTextColor(Color.GREEN);
			this.nine_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.ten_btn.setTextColor(Color.parseColor("#7C7C7C"));
			calVal(8);
			break;
		case R.id.nine_btn:
			this.one_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.two_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.three_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.four_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.five_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.six_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.seven_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.eight_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.nine_btn.setBackgroundColor(Color.parseColor("#F4F4F4"));
			this.ten_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));

			this.one_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.two_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.three_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.four_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.five_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.six_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.seven_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.eight_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.nine_btn.setTextColor(Color.GREEN);
			this.ten_btn.setTextColor(Color.parseColor("#7C7C7C"));
			calVal(9);
			break;
		case R.id.ten_btn:
			this.one_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.two_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.three_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.four_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.five_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.six_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.seven_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.eight_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.nine_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.ten_btn.setBackgroundColor(Color.parseColor("#F4F4F4"));

			this.one_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.two_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.three_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.four_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.five_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.six_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.seven_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.eight_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.nine_btn.setTextColor(Color.parseColor("#7C7C7C"));
			this.ten_btn.setTextColor(Color.GREEN);
			calVal(10);
			break;
		// Opens the recharge screen. When the user comes back, `onResume` reloads the balance.
		case R.id.chongzhi_btn:
			Intent intent = new Intent(this, ChongZhiMainActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.actin, R.anim.actout);
			break;
		// Does not send the order directly; `downMoney` first asks for confirmation.
		case R.id.down_btn:
			downMoney();
			break;
		case R.id.back_btn:
			this.onBackPressed();
			break;
		}
	}

	/**
	 * 计算展示
	 * 
	 * @param sh
	 *            选择的手数
	 */
	private void calVal(int sh) {
		// Logs the selected tier index before it is used.
		L.info(TAG, "++++++++" + goodsItem.getPostion());
		TGoodsItem item = this.goodsItem.getGoodsItems().get(
				this.goodsItem.getPostion());
		// Unlike the radio listener, a missing fee here still shows "0.0" as the fee, and the
		// total is always rounded. Example: deposit "10", 2 lots and an empty fee give a fee of
		// 0.0 and a total of 20.0. With fee "0.25" they give 0.5 and 20.5.
		double total = Double.parseDouble(item.getDepositFee()) * sh;
		double OpenChargeFee = 0D;
		if(item.getOpenChargeFee() != null && !"".equals(item.getOpenChargeFee())){
			OpenChargeFee = (Double.parseDouble(item.getOpenChargeFee()) * sh);
			total += OpenChargeFee;
		}
		money_jcfy.setText("元(手续费" + Math.round(OpenChargeFee * 100D) / 100D + "元)");
		money_total_tv.setText(""
				+ Math.round(total * 100D) / 100D);
	}

	/**
	 * Builds the account request from a header code and the stored session values, then posts it
	 * with `accountHandler` as the reply target. It is called from each `onResume`.
	 */
	private void loadMoney() {
		SharedPreferencesUtil share = SharedPreferencesUtil.getInstance(this);
		TGetAccount account = new TGetAccount(C.getHeader(1001006,
				share.getString("loginUid")), share.getString("LoginId"),
				share.getString("sessionId"));
		PostConnection postConnection = new PostConnection(accountHandler,
				"https://trade.example/xpan-access/api/customers/account/get", account);
		postConnection.sendHttpForm();
	}
	/**
	 * 提示密码登录已过期
	 */
	private void passReset() {
		// Opened by `accountHandler` on "EC03". Confirm moves to `LoginPassActivity`; cancel only
		// closes the dialog and the screen stays.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("密码登录已经过期");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				startActivity(new Intent(BuySellActivity_back.this,
						LoginPassActivity.class));
				overridePendingTransition(R.anim.actin, R.anim.actout);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * Saves the direction and the goods item, including the selected tier index, for `onCreate`
	 * and `onRestoreInstanceState`. The lot count is not put in this bundle.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("BS", this.bs);
		outState.putSerializable("TGoodsItem", this.goodsItem);
	}
	/**
	 * Reads the same two keys that `onCreate` already read from this bundle. The radio group is
	 * not rebuilt here.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		this.bs = savedInstanceState.getInt("BS", 1);
		this.goodsItem = (TempGoodsItem) savedInstanceState
				.getSerializable("TGoodsItem");
		
	}
}
