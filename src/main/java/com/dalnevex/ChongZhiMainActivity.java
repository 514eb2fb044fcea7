/*
 * Offers fixed deposit amounts as radio buttons spread over three RadioGroups, and starts a
 * payment for the chosen one. BtnSelected records the tapped amount in selectedAmount and clears
 * the other two groups, so the three groups act as one choice. chongZhi checks ylFlag and the
 * amount, posts a TYoyipayPay, and parses the reply. On "I001" the parsed reply is handed to
 * ChongZhiRefreshActivity, which shows the payment page. On "EC03" passReset offers to go to the
 * login screen; any other reply shows a toast.
 */
package com.dalnevex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalnevex.bean.TYoyipayPay;
import com.dalnevex.bean.TYoyipayPayRet;
import com.dalnevex.http.PostConnection;
import com.dalnevex.util.C;
import com.dalnevex.util.JsonUtil;
import com.dalnevex.util.L;
import com.dalnevex.util.SharedPreferencesUtil;

public class ChongZhiMainActivity extends BaseActivity implements View.OnClickListener{
	public static final String TAG = "ChongZhiMainActivity";
	private Button mBackBtn;
	private TextView mTopTitle;
	private Button chongzhi_btn;
	private LinearLayout yl_layout;
	
	/**
	 * When true, onResume draws yl_layout with pay_selector and chongZhi goes ahead. When false,
	 * the background is pay_normal and chongZhi stops with a prompt to choose a payment method.
	 */
	private boolean ylFlag=true;
	
	/**
	 * Stays null until a radio button is tapped; after that it keeps the last tapped amount as the
	 * string sent to the server.
	 */
	private String selectedAmount;
	private RadioGroup grp1,grp2,grp3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_chong_zhi_main);

		mBackBtn=(Button)this.findViewById(R.id.back_btn);
		mBackBtn.setVisibility(View.VISIBLE);
		mBackBtn.setOnClickListener(this);
		
		mTopTitle=(TextView)this.findViewById(R.id.top_title);
		mTopTitle.setText("充值");
		
		chongzhi_btn=(Button)findViewById(R.id.chongzhi_btn);
		chongzhi_btn.setOnClickListener(this);
		
		yl_layout=(LinearLayout)this.findViewById(R.id.yl_layout);
		yl_layout.setOnClickListener(this);
		
		setPriceBtn();
	}

	/**
	 * A RadioGroup only unchecks buttons inside itself, so each button gets a BtnSelected that
	 * clears the other groups by hand.
	 */
	private void setPriceBtn(){
		RadioButton rb_10yuan=(RadioButton)this.findViewById(R.id.rb_10yuan);
		RadioButton rb_1000yuan=(RadioButton)this.findViewById(R.id.rb_1000yuan);
		RadioButton rb_5000yuan=(RadioButton)this.findViewById(R.id.rb_5000yuan);
		RadioButton rb_100yuan=(RadioButton)this.findViewById(R.id.rb_100yuan);
		RadioButton rb_1500yuan=(RadioButton)this.findViewById(R.id.rb_1500yuan);
		RadioButton rb_500yuan=(RadioButton)this.findViewById(R.id.rb_500yuan);
		RadioButton rb_2000yuan=(RadioButton)this.findViewById(R.id.rb_2000yuan);
		
		grp1=(RadioGroup) findViewById(R.id.rg_one);
		grp2=(RadioGroup) findViewById(R.id.rg_two);
		grp3=(RadioGroup) findViewById(R.id.rg_three);
		
		BtnSelected btnListener1=new BtnSelected("10");
		BtnSelected btnListener2=new BtnSelected("1000");
		BtnSelected btnListener3=new BtnSelected("5000");
		BtnSelected btnListener4=new BtnSelected("100");
		BtnSelected btnListener5=new BtnSelected("1500");
		BtnSelected btnListener6=new BtnSelected("500");
		BtnSelected btnListener7=new BtnSelected("2000");
		

		rb_10yuan.setOnClickListener( btnListener1 );
		rb_1000yuan.setOnClickListener( btnListener2 );
		rb_5000yuan.setOnClickListener( btnListener3 );
		rb_100yuan.setOnClickListener( btnListener4 );
		rb_1500yuan.setOnClickListener( btnListener5 );
		rb_500yuan.setOnClickListener( btnListener6 );
		rb_2000yuan.setOnClickListener( btnListener7 );
		
	}
	/**
	 * Holds the amount string for one button. The amount also decides which groups to clear: 10,
	 * 1000 and 5000 belong to grp1, 100 and 1500 to grp2, and 500 and 2000 to grp3. For example,
	 * tapping 1500 sets selectedAmount to "1500" and clears grp1 and grp3.
	 */
	public class BtnSelected implements View.OnClickListener{
	    public final String bntID;
        public BtnSelected(String btnId)
        {
            bntID = btnId;
        }
        @Override
        public void onClick(View view) {
        	selectedAmount=bntID;
        	// A new amount must be added to the branch matching its group in the layout; otherwise
        	// nothing is cleared and buttons in two groups can stay checked.
        	if( bntID.equals("10")||bntID.equals("1000")||bntID.equals("5000")){
        		grp2.clearCheck();
        		grp3.clearCheck();
        	}else if( bntID.equals("100")||bntID.equals("1500")){
        		grp1.clearCheck();
        		grp3.clearCheck();
        	}else if( bntID.equals("500")||bntID.equals("2000")){
        		grp1.clearCheck();
        		grp2.clearCheck();
        	} 
        }
    }

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, so the background always follows the current
		// ylFlag.
		if(ylFlag){
			yl_layout.setBackgroundResource(R.drawable.pay_selector);
		}else{
			yl_layout.setBackgroundResource(R.drawable.pay_normal);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chongzhi_btn:
			chongZhi();
			break;

		case R.id.back_btn:
			onBackPressed();
			break;
			
		default:
			break;
		}
	}
	
    /**
     * 充值接口
     */
	private void chongZhi() {
		// The payment-method check comes before the amount check, so with neither set the user is
		// first asked to choose a method.
		String money=selectedAmount;
		if(!ylFlag){
			L.showMsg(ChongZhiMainActivity.this, "请选择支付方式");
			return;
		}
		if(money==null||"".equals(money)){
			L.showMsg(ChongZhiMainActivity.this, "输入金额不能为空");
			return;
		}
		SharedPreferencesUtil share=SharedPreferencesUtil.getInstance(this);
		// The amount goes out as the same string the radio button was built with, for example
		// "500".
		TYoyipayPay yoyipayPay=new TYoyipayPay(
				C.getHeader(1001048, share.getString("loginUid")),
				share.getString("LoginId"), 
				share.getString("sessionId"),
				money
		);
		
		// Only C.SUCESS is handled; every other message type falls through to default and is
		// ignored.
		PostConnection postConnection = new PostConnection(new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case C.SUCESS:
					// 拿到了 返回的 JSon 字符串 解析它
					String result = (String) msg.obj;
					L.info(TAG, "=="+result);
					TYoyipayPayRet payRet= JsonUtil.jsonToObj(result, TYoyipayPayRet.class);
					// The null test is repeated in each branch so that a failed parse reaches the
					// payRet==null toast instead of dereferencing the header.
					if(payRet!=null&&payRet.getHeader().getStatusCode().equals("I001")){
						//返回成功  跳转到  web 中
						L.info(TAG, "=="+payRet.getUrl());
						Intent intent=new Intent(ChongZhiMainActivity.this, ChongZhiRefreshActivity.class);
						// The extra key must match the one ChongZhiRefreshActivity reads with
						// getSerializableExtra.
						intent.putExtra("TYoyipayPayRet", payRet);
						startActivity(intent);
						overridePendingTransition(R.anim.actin, R.anim.actout);
					}else if(payRet!=null&&payRet.getHeader().getStatusCode().equals("EC03")){
						//登录密码过期
						passReset();
					}else if(payRet==null){
						L.showMsg(ChongZhiMainActivity.this, "充值发生异常");
					}else{
						L.showMsg(ChongZhiMainActivity.this, payRet.getHeader().getStatusMsg());
					}
					break;
				default:
					break;
				}
			}
		}, "https://pay.example/xpan-access/api/deposits/yoyipay/pay", yoyipayPay);
		 
		postConnection.sendHttpForm();
		
	
	}
	/**
	 * Confirm opens LoginPassActivity on top of this screen, and cancel only closes the dialog. In
	 * both cases this activity stays on the back stack.
	 */
	private void passReset() {
		AlertDialog.Builder builder = new AlertDialog.Builder(ChongZhiMainActivity.this);
		builder.setTitle("提示");
		builder.setMessage("密码登录已经过期");
		builder.setPositiveButton("确认",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						startActivity(new Intent(ChongZhiMainActivity.this,LoginPassActivity.class));
						overridePendingTransition(R.anim.actin, R.anim.actout);
					}
				});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

}
