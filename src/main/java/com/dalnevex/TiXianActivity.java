/*
 * Lets a user withdraw their account balance to a bank card. On each resume it fetches the balance
 * and the bound card list, and keeps the first card in the field item, filling and locking the
 * card fields from it. Submitting either withdraws at once against item or, when no card is bound,
 * first posts a binding request built from the typed card details and verification code, and
 * withdraws only after that succeeds. A 60-second countdown on the code button runs on
 * timerHandler, and codeHandler receives both the code request's reply and the countdown's end
 * message. Each request goes through PostConnection, whose Handler gets what set to C.SUCESS or
 * C.EXCEPTION and, on success, a JSON string in obj.
 */
package com.dalnevex;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnevex.bean.TBankCardItem;
import com.dalnevex.bean.TBindingBankcard;
import com.dalnevex.bean.TBindingBankcardRet;
import com.dalnevex.bean.TGetAccount;
import com.dalnevex.bean.TGetAccountRet;
import com.dalnevex.bean.TGetBankcardList;
import com.dalnevex.bean.TGetBankcardListRet;
import com.dalnevex.bean.TGetBindingVCode;
import com.dalnevex.bean.TGetBindingVCodeRet;
import com.dalnevex.bean.TWithdrawsBankcardCash;
import com.dalnevex.bean.TWithdrawsBankcardCashRet;
import com.dalnevex.http.PostConnection;
import com.dalnevex.util.C;
import com.dalnevex.util.JsonUtil;
import com.dalnevex.util.L;
import com.dalnevex.util.SharedPreferencesUtil;

/**
 * 个人提现
 */
public class TiXianActivity extends BaseActivity implements View.OnClickListener{

	private Button mBackBtn;
	private TextView mTopTitle;
	
	/**
	 * Seconds left on the code button's countdown. sendCode sets it to 60 and the timer runnable
	 * lowers it once per second; it stays -1 until a code is first requested.
	 */
	private int index = -1;
	private TextView accout_tv;//用户名
	private TextView bank_name;//银行
	private Button unbind_btn;
	private LinearLayout select_bank;//选择银行控件
	private LinearLayout prinvce;//选择省份控件
	private TextView prinvce_name;//省份
	private TextView  money_tx; //余额
	private EditText money_ext;//提现金额
	private EditText card_ext;//银行卡号
	private EditText name_ext;//户主姓名
	private EditText zh_ext;//分行名称
	private EditText val_ext;//验证码
	private Button val_btn;//验证码按钮
	private Button commit_btn;//提现
	private TextView msg_tv;
	/**
	 * The bound card, or null when none is known. loadBankCardList and a successful binding set
	 * it. commmitBtn checks it to choose between a direct withdrawal and binding first, and unbind
	 * passes it to the next screen.
	 */
	private TBankCardItem item = null;
	/**
	 * Created anew by each sendCode call and cleared in onDestroy, so countdown ticks stop
	 * touching views after the activity is gone.
	 */
	private Handler timerHandler;
	private Runnable mRunnable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because the framework rejects window features requested
		// after content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ti_xian);

		mBackBtn=(Button) findViewById(R.id.back_btn);
		mBackBtn.setVisibility(View.VISIBLE);
		mBackBtn.setOnClickListener(this);
		mTopTitle=(TextView) findViewById(R.id.top_title);
		mTopTitle.setText("提现");
		 unbind_btn = (Button)findViewById(R.id.unbind_btn);
		 unbind_btn.setOnClickListener(this);
		 msg_tv = (TextView)findViewById(R.id.msg_tv);
		 money_tx = (TextView)findViewById(R.id.money_tx);
		 bank_name = (TextView)findViewById(R.id.bank_name);
		 prinvce_name = (TextView)findViewById(R.id.prinvce_name);
		 accout_tv = (TextView)findViewById(R.id.accout_tv);
		 accout_tv.setInputType(InputType.TYPE_CLASS_NUMBER);
		 // The login id stored under "LoginId" is shown as the account name; every request below
		 // also sends it, with "loginUid" and "sessionId".
		 accout_tv.setText(SharedPreferencesUtil.getInstance(this).getString("LoginId"));
		 select_bank =(LinearLayout) findViewById(R.id.select_bank);
		 select_bank.setOnClickListener(this);
		 prinvce = (LinearLayout)findViewById(R.id.prinvce);
		 prinvce.setOnClickListener(this);
		 val_btn = (Button)findViewById(R.id.val_btn);
		 val_btn.setOnClickListener(this);
		 commit_btn = (Button)findViewById(R.id.commit_btn);
		 commit_btn.setOnClickListener(this);
		 money_ext = (EditText)findViewById(R.id.money_ext);
		 money_ext.setInputType(InputType.TYPE_CLASS_NUMBER);
		 card_ext = (EditText)findViewById(R.id.card_ext);
		 card_ext.setInputType(InputType.TYPE_CLASS_NUMBER);
		 name_ext = (EditText)findViewById(R.id.name_ext);
		 zh_ext = (EditText)findViewById(R.id.zh_ext);
		 val_ext = (EditText)findViewById(R.id.val_ext);

	}
	
	
	@Override
	protected void onResume() {
		// Both lookups run on every resume, so coming back from the unbind or selection screens
		// refreshes the balance and card state. The two requests are independent and their replies
		// may arrive in either order.
		super.onResume();
		//查询余额
		loadMoney();
		//查询银行卡
		loadBankCardList();
	}

	@Override
	protected void onDestroy() {
		if (timerHandler != null) {
			// A null argument removes every pending runnable and message, including the countdown
			// tick that reposts itself.
			timerHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	/**
	 * 查询银行卡
	 */
	private void loadBankCardList(){
		SharedPreferencesUtil share = SharedPreferencesUtil.getInstance(this);
		// Each request header comes from C.getHeader, with a different number for each kind of
		// request and the stored "loginUid".
		TGetBankcardList bG = new TGetBankcardList(C.getHeader(1001013,share.getString("loginUid")),
				share.getString("LoginId"),share.getString("sessionId"));
		PostConnection p = new PostConnection(new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case C.SUCESS:
					TGetBankcardListRet  getBankcardListRet = JsonUtil.jsonToObj((String)msg.obj, TGetBankcardListRet.class);
					// Only status "I001" counts as success. A reply that fails to parse, or any
					// other status, resets the screen to the unbound state, and the server's
					// message is shown only when a reply was parsed.
					if(getBankcardListRet!=null&&getBankcardListRet.getHeader().getStatusCode().equals("I001")){
						//请求成功
						if(getBankcardListRet.getCardList().size()>0){
							// Only the first card in the list is used. Its number, holder name and
							// branch fields are disabled so a bound card's details can't be edited
							// before withdrawing.
							item = getBankcardListRet.getCardList().get(0);
							card_ext.setText(item.getCardNo());
							card_ext.setEnabled(false);
							name_ext.setText(item.getName());
							name_ext.setEnabled(false);
							bank_name.setText(item.getBank());
							prinvce_name.setText(item.getProvince());
							zh_ext.setText(item.getBranchBank());
							zh_ext.setEnabled(false);
							msg_tv.setText("您绑定的银行卡信息如下:");
							unbind_btn.setVisibility(View.VISIBLE);
						}else{
							item = null;
							msg_tv.setText("请填写绑定银行卡信息");
							unbind_btn.setVisibility(View.GONE);
						}
					}else{
						item = null;
						msg_tv.setText("请填写绑定银行卡信息");
						unbind_btn.setVisibility(View.GONE);
						if(getBankcardListRet!=null)
							L.showMsg(TiXianActivity.this, getBankcardListRet.getHeader().getStatusMsg());
					}
					// Only C.SUCESS is handled here; any other result leaves the card area
					// unchanged.
					break;
				default:
					break;
				}
			}

		}, "https://api.service.example/xpan-access/api/customers/bankcard/getlist", bG);
		p.sendHttpForm();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.unbind_btn://解除绑定
			// The dialog is built only when a card is held; otherwise the tap does nothing.
			if(item!=null){
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("提示");
				builder.setMessage("您确定要解除绑定此银行卡吗?");
				builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {  
					public void onClick(DialogInterface dialog, int whichButton) {               
						dialog.dismiss();     
						unbind();
					}
				});  
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {  
					public void onClick(DialogInterface dialog, int whichButton) {               
						dialog.dismiss();
					}
				});

				builder.create().show();
			}

			break;
		case R.id.select_bank://选择银行
			// The type and request code are both 1 for bank and 2 for province. The reply comes
			// back through onActivityResult, which tells bank from province by the result code
			// instead.
			startSelectPrinvceActivity(1,1);
			break;
		case R.id.prinvce://选择省份
			startSelectPrinvceActivity(2,2);
			break;
		case R.id.val_btn://发送验证码
			sendCode();
			break;
		case R.id.commit_btn://提现
			commmitBtn();
			break;
		case R.id.back_btn:
			onBackPressed();
			break;
		default:
			break;
		}
	}


	private void startSelectPrinvceActivity(int type,
			int requestCode) {
		// The selection screen reads the extra "type" to know which list to offer.
		Intent i = new Intent(this, SelectPrinvceAndBank.class);
		i.putExtra("type", type);
		startActivityForResult(i, requestCode);
	}

	/**
	 * 解除绑定
	 */
	private void unbind(){
		Intent i = new Intent(this,UnBindBankActivity.class);
		// Putting the card in an Intent extra requires TBankCardItem to be Serializable or
		// Parcelable. The unbinding itself happens on the next screen, and onResume reloads the
		// card list on return.
		i.putExtra("item", item);
		startActivity(i);
		overridePendingTransition(R.anim.actin,
				R.anim.actout);
	}


	/**
	 * 提现
	 */
	private void tixian(String V_Amount,TBankCardItem item){
		SharedPreferencesUtil share = SharedPreferencesUtil.getInstance(this);
		// The amount goes to the server exactly as typed. The card is sent by item.getID(), with
		// the password stored under "pass".
		TWithdrawsBankcardCash t = new TWithdrawsBankcardCash(C.getHeader(1001016, share.getString("loginUid")), share.getString("LoginId"), share.getString("sessionId"), 
				V_Amount, item.getID(),share.getString("pass"));
		PostConnection p = new PostConnection(new Handler(){

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case C.SUCESS:
					// The button is re-enabled on both the success and the exception reply,
					// undoing the disable made just before sending.
					commit_btn.setEnabled(true);
					TWithdrawsBankcardCashRet  cash = JsonUtil.jsonToObj((String)msg.obj, TWithdrawsBankcardCashRet.class);
					if(cash!=null&&cash.getHeader().getStatusCode().equals("I001")){
						L.showMsg(TiXianActivity.this, "提现成功");
						// A successful withdrawal opens MainActivity; this activity is not
						// finished.
						startActivity(new Intent(TiXianActivity.this, MainActivity.class));
						overridePendingTransition(R.anim.actin,
								R.anim.actout);
					}else{
						if(cash==null)
							L.showMsg(TiXianActivity.this, "提现失败");
						else
							L.showMsg(TiXianActivity.this, cash.getHeader().getStatusMsg());
					}

					break;
				case C.EXCEPTION:
					commit_btn.setEnabled(true);
					L.showMsg(TiXianActivity.this, "提现失败");
					break;
				default:
					break;
				}
			}

		}, "https://api.service.example/xpan-access/api/withdraws/bankcard/cash", t);
		// Disabled before sending, so repeated taps can't post a second withdrawal while one is
		// pending.
		commit_btn.setEnabled(false);
		p.sendHttpForm();
	}


	/**
	 * 提现按钮
	 */
	private void commmitBtn() {
		String V_Amount = money_ext.getText().toString();//提现金额
		String CardNo = card_ext.getText().toString();//银行卡号
		String CardName = name_ext.getText().toString();//户主姓名
		String Bank = bank_name.getText().toString() ;//银行名称
		String Province =prinvce_name.getText().toString();//省份名称
		String SubBranch = zh_ext.getText().toString();//分行名称
		String vCode = val_ext.getText().toString();//验证码
		// The checks run in order: amount, card number, holder name, code. The first empty one
		// shows its message and stops. Bank, province and branch are not checked, and the code is
		// required even when a card is already bound.
		if("".equals(V_Amount)){
			L.showMsg(this, "提取金额不能为空");
			return;
		}
		if("".equals(CardNo)){
			L.showMsg(this, "卡号不能为空");
			return;
		}
		if("".equals(CardName)){
			L.showMsg(this, "户名不能为空");
			return;
		}
		if("".equals(vCode)){
			L.showMsg(this, "验证码不能为空");
			return;
		}
		// A known card is used directly; without one, the typed details are bound first.
		if(item!=null){
			tixian(V_Amount,item);
		}else{
			SharedPreferencesUtil share = SharedPreferencesUtil.getInstance(this);
			TBindingBankcard b = new TBindingBankcard(C.getHeader(1001009,share.getString("loginUid")),share.getString("LoginId"),share.getString("sessionId"),
					Bank,SubBranch,Province, "",CardNo, CardName,vCode );
			PostConnection p = new PostConnection(new Handler(){

				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case C.SUCESS:
						commit_btn.setEnabled(true);
						TBindingBankcardRet re = JsonUtil.jsonToObj((String)msg.obj, TBindingBankcardRet.class);
						// On success, item becomes the returned card and the form is locked just
						// as in loadBankCardList. The withdrawal then goes ahead with the amount
						// captured at submit time, so later edits to money_ext don't change it.
						if(re!=null&&re.getHeader().getStatusCode().equals("I001")){
							//请求成功
								item = re.getCard();
								card_ext.setText(item.getCardNo());
								card_ext.setEnabled(false);
								name_ext.setText(item.getName());
								name_ext.setEnabled(false);
								bank_name.setText(item.getBank());
								prinvce_name.setText(item.getProvince());
								zh_ext.setText(item.getBranchBank());
								zh_ext.setEnabled(false);
								msg_tv.setText("您绑定的银行卡信息如下:");
								unbind_btn.setVisibility(View.VISIBLE);
								tixian(V_Amount, re.getCard());
						}else{
							if(re==null){
								L.showMsg(TiXianActivity.this, "提现失败");
							}else
								L.showMsg(TiXianActivity.this, re.getHeader().getStatusMsg());
						}
						break;
					case C.EXCEPTION:
						commit_btn.setEnabled(true);
						L.showMsg(TiXianActivity.this, "提现失败");
						break;
					case 6:
						val_btn.setClickable(true);
						val_btn.setText("获取验证码");
						val_btn.setBackgroundResource(R.drawable.login_selector);
						break;
					default:
						break;
					}

				}

			}, "https://api.service.example/xpan-access/api/customers/binding/add", b);
			// The button stays off until the binding reply arrives, and tixian turns it off again
			// for the withdrawal.
			commit_btn.setEnabled(false);
			p.sendHttpForm();
		}

	}

	/**	
	 * 发送验证码
	 */
	private void sendCode() {
		timerHandler = new Handler();
		// Example: index starts at 60. The first tick, one second later, makes it 59 and shows
		// "重新获取(59)". The tick that brings it to 0 sends message 6 instead of reposting, so the
		// button comes back about 60 seconds after the tap.
		index = 60;
		mRunnable = new Runnable() {
			public void run() {
				index--;
				if (index < 1) {
					codeHandler.sendEmptyMessage(6);
				} else {
					val_btn.setClickable(false);
					val_btn.setText("重新获取(" + index + ")");
					val_btn.setBackgroundResource(R.drawable.login_disable_selector);
					timerHandler.postDelayed(this, 1000);
				}
			}
		};
		// The button is made unclickable now rather than at the first tick, which lands a second
		// later, so a quick second tap can't start another timer or request.
		val_btn.setClickable(false);
		timerHandler.postDelayed(mRunnable, 1000);

		SharedPreferencesUtil share = SharedPreferencesUtil.getInstance(this);
		TGetBindingVCode b = new TGetBindingVCode(C.getHeader(1001010,share.getString("loginUid")),share.getString("LoginId"),share.getString("sessionId"));
		// The reply goes to codeHandler, the same handler that receives the countdown's end
		// message 6.
		PostConnection p = new PostConnection(codeHandler, "https://api.service.example/xpan-access/api/customers/binding/getvcode", b);
		p.sendHttpForm();
	}

	/**
	 * Created with the activity on the main thread, so its messages run on the UI thread and may
	 * touch views. Message 6 restores the code button, and the two other cases report the code
	 * request's outcome.
	 */
	private Handler codeHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case C.SUCESS:
				TGetBindingVCodeRet re = JsonUtil.jsonToObj((String)msg.obj, TGetBindingVCodeRet.class);
				if(re!=null&&re.getHeader().getStatusCode().equals("I001")){
					L.showMsg(TiXianActivity.this, "验证码已经发送");
				}else{

					if(re==null){
						L.showMsg(TiXianActivity.this, "发送验证码发生异常");
					}else
						L.showMsg(TiXianActivity.this, re.getHeader().getStatusMsg());
				}
				break;
			case 6:
				val_btn.setClickable(true);
				val_btn.setText("获取验证码");
				val_btn.setBackgroundResource(R.drawable.login_selector);
				break;
			case C.EXCEPTION:
				L.showMsg(TiXianActivity.this, "发送验证码发生异常");
				break;
			default:
				break;
			}

		}

	};



	private void prinvce() {
		// Opens a fixed list of province names as a dialog; picking one writes it into
		// prinvce_name.
		final String[] provinces = new String[] { "北京", "上海", "天津", "重庆", "河北",
				"山西", "内蒙古", "杭州", "辽宁", "吉林", "黑龙江", "江苏", "浙江", "安徽", "福建", "江西", "山东",
				"河南", "湖北", "湖南", "广东", "广西", "海南", "四川", "贵州", "云南", "西藏", "陕西", "甘肃",
				"青海", "宁夏", "新疆", "香港", "澳门", "台湾" };

		Dialog alertDialog = new AlertDialog.Builder(this).setTitle("请选择省份")
				.setItems(provinces, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						prinvce_name.setText(provinces[which]);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create();
		alertDialog.show();
	}
	
	private void selectBank() {
		// Works like prinvce, but for bank names, writing the choice into bank_name.
		final String[] banks = new String[] { "中国银行", "中国建设银行", "中国工商银行",
				"中国农业银行", "招商银行", "交通银行", "兴业银行", "上海银行", "中国民生银行", "中国平安银行",
				"中国邮政储蓄银行", "中信银行", "华夏银行", "广发银行", "深圳发展银行", "浦发银行", "渤海银行",
				"浙商银行", "北京银行", "杭州银行", "苏州银行", "济宁银行" };

		Dialog alertDialog = new AlertDialog.Builder(this).setTitle("请选择银行")
				.setItems(banks, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						bank_name.setText(banks[which]);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create();
		alertDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// data is null when the selection screen closes without setting a result, for example on
		// back, so the fields keep their values.
		if (data != null) {
			String resultContent = data.getStringExtra("content");
			// Result code 1 means a bank was chosen. Any other code, including a cancel that still
			// carries data, writes to the province field.
			if (resultCode == 1) {
				bank_name.setText(resultContent);//银行名称
			}else{
				prinvce_name.setText(resultContent);
			}
		}
	}
	
	private void loadMoney(){
		SharedPreferencesUtil share = SharedPreferencesUtil.getInstance(TiXianActivity.this);
		TGetAccount t =  new TGetAccount(C.getHeader(1001006, share.getString("loginUid")),
				share.getString("LoginId"), share.getString("sessionId"));
		PostConnection p = new PostConnection(new Handler(){

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case C.SUCESS:
					TGetAccountRet  getAccountRet = JsonUtil.jsonToObj((String)msg.obj, TGetAccountRet.class);
					// The balance is shown exactly as the server's string.
					if(getAccountRet!=null&&getAccountRet.getHeader().getStatusCode().equals("I001")){
						//获取成功 
						money_tx.setText(getAccountRet.getBalance());
					}else{
						// "EC03" asks the user to log in with the password again; any other
						// failure, or a reply that fails to parse, leaves the balance blank
						// without a message.
						if(getAccountRet!=null&&getAccountRet.getHeader().getStatusCode().equals("EC03")){
							//需要重新登录密码
							passReset();
						}
					}
					break;
				default:
					break;
				}
			}

		}, "https://api.service.example/xpan-access/api/customers/account/get", t);
		p.sendHttpForm();
	}

	/**
	 * 密码登录过期提示
	 */
	private void passReset(){
		// Confirm opens LoginPassActivity without finishing this one; cancel only closes the
		// dialog, and the balance stays unloaded until the next resume.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("密码登录已经过期");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {  
			public void onClick(DialogInterface dialog, int whichButton) {               
				dialog.dismiss(); 
				startActivity(new Intent(TiXianActivity.this, LoginPassActivity.class));
				overridePendingTransition(R.anim.actin,
						R.anim.actout);
			}
		});  
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {  
			public void onClick(DialogInterface dialog, int whichButton) {               
				dialog.dismiss();
			}
		});

		builder.create().show();
	}


}
