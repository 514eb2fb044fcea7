/*
 * Resets a forgotten password in two steps: sendCode asks the server to send a verification code
 * for the entered account, and resetPwd posts the account, code and new password. Each request
 * goes through PostConnection, which reports back on a Handler with REFRESH, SUCESS or EXCEPTION.
 * The two handlers show or hide progress and parse the JSON reply. sendCode also starts a
 * one-second countdown on timerHandler that keeps the send button disabled, ending by sending
 * message 6 to codeHandler. After a successful reset the account name is stored and the login
 * screen is opened.
 */
package com.dalnevex;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnevex.bean.TGetResetPassVCode;
import com.dalnevex.bean.TGetResetPassVCodeRet;
import com.dalnevex.bean.TResetPass;
import com.dalnevex.bean.TResetPassRet;
import com.dalnevex.http.PostConnection;
import com.dalnevex.util.C;
import com.dalnevex.util.JsonUtil;
import com.dalnevex.util.L;
import com.dalnevex.util.SharedPreferencesUtil;

public class ForgetActivity extends BaseActivity implements View.OnClickListener{
	public static final String TAG = "ForgetActivity";
	private Button mSendCode; 
	private Button mForgetBtn;
	private Button mBackBtn;
	private EditText mAccoutExt;
	private EditText mPwdEit;
	private EditText mCodeEit;
	private TextView mTopTitle;
	private Handler timerHandler;
	/**
	 * Seconds left on the resend countdown; -1 until the first code request.
	 */
	private int index = -1;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_forget);
		mBackBtn = (Button)findViewById(R.id.back_btn);
		mBackBtn.setVisibility(View.VISIBLE);
		mBackBtn.setOnClickListener(this);
		mTopTitle = (TextView)findViewById(R.id.top_title);
		mTopTitle.setText("找回密码");
		mSendCode = (Button)findViewById(R.id.send_code);
		mSendCode.setOnClickListener(this);
		mAccoutExt = (EditText)findViewById(R.id.accout_ext);
		// Pre-filled with the stored account name, which dealRestToJson overwrites after a
		// successful reset.
		mAccoutExt.setText(SharedPreferencesUtil.getInstance(this).getString("userName"));
		mPwdEit = (EditText)findViewById(R.id.pwd_eit);
		String digits = "0123456789./+-~!#abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
		// Limits the new password to digits, ASCII letters and the listed symbols.
		mPwdEit.setKeyListener(DigitsKeyListener.getInstance(digits));
		mCodeEit = (EditText)findViewById(R.id.code_eit);
		mForgetBtn = (Button)findViewById(R.id.forget_btn);
		mForgetBtn.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		if (timerHandler != null) {
			// Drops pending countdown ticks so the runnable stops touching the button once the
			// activity is destroyed.
			timerHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.send_code:
				sendCode();
				break;
			case R.id.forget_btn:
				resetPwd();
				break;
			case R.id.back_btn:
				onBackPressed();
				break;
		}
	}
	
	private void resetPwd() {
		String accout = mAccoutExt.getText().toString();
		String pwd = mPwdEit.getText().toString();
		String code = mCodeEit.getText().toString();
 		// Only exactly empty fields are rejected, checked in this order, and only the first
 		// missing one is reported; whitespace-only input passes.
 		if("".equals(accout)) {
			L.showMsg(this, "微盘帐号必须填写");
		} else if("".equals(pwd)) {
			L.showMsg(this, "密码必须填写");
		} else if("".equals(code)) {
			L.showMsg(this, "验证码必须填写");
		} else {
			TResetPass resetPass = new TResetPass(C.getHeader(1001003, 
					SharedPreferencesUtil.getInstance(this).getString("loginUid")), accout, code, pwd);
			PostConnection mConnection = new PostConnection(resetPassHandler, 
					"https://wp.example/xpan-access/api/customers/password/reset", resetPass);
			mConnection.sendHttpForm();
		}
	}
	
	private Handler resetPassHandler =  new  Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case C.SUCESS:
					stopProgress();
					dealRestToJson((String)msg.obj);
			 		break;
				case C.EXCEPTION:
					stopProgress();
					L.showMsg(ForgetActivity.this, "重置失败");
					break;
				case C.REFRESH:
					startProgress();
					break;
			}
		}
		
	};
	
	private void dealRestToJson(String ret) {
		L.info(TAG, "reset:=====" + ret);
		TResetPassRet pr = JsonUtil.jsonToObj(ret, TResetPassRet.class);
		// A reply counts as success only when it parses and its header status code equals I001;
		// otherwise the server's status message is shown, or a fixed message if parsing returned
		// null.
		if (pr!=null && pr.getHeader().getStatusCode().equals("I001")) {
			L.showMsg(this, "重置成功");
			// Stores the trimmed account under userName, the key onCreate reads to pre-fill the
			// field.
			SharedPreferencesUtil.getInstance(this).putString("userName", mAccoutExt.getText().toString().trim());
			startActivity(new Intent(ForgetActivity.this, LoginActivity.class));
			overridePendingTransition(R.anim.actin, R.anim.actout);
		} else if(pr == null){
			L.showMsg(ForgetActivity.this, "注册发生异常失败");
        } else {
			L.showMsg(ForgetActivity.this, pr.getHeader().getStatusMsg());
        }
	}
	
	private void sendCode() {
		String accout = mAccoutExt.getText().toString();
 		if("".equals(accout)) {
			L.showMsg(this, "微盘帐号必须填写");
		} else {
			// A fresh handler per request; the countdown starts before the request is sent,
			// whatever its outcome.
			timerHandler = new Handler();
			index = 60;
			Runnable mRunnable = new Runnable() {
				@Override
				public void run() {
					// With index starting at 60, the first tick after one second shows 59 and the
					// tick at 59 seconds shows 1; at 60 seconds index reaches 0 and message 6
					// re-enables the button.
					index--;
					if(index >= 1) {
						mSendCode.setClickable(false);
						mSendCode.setText("重新获取(" + index + ")");
						mSendCode.setBackgroundResource(R.drawable.login_disable_selector);
						timerHandler.postDelayed(this, 1000);
					} else {
						// codeHandler treats message 6 as the end of the countdown and restores
						// the button's text, background and clickability.
						codeHandler.sendEmptyMessage(6);
					}
				}
			};
			// Disabled at once so a second tap cannot start another request before the first tick
			// updates the label.
			mSendCode.setClickable(false);
			timerHandler.postDelayed(mRunnable, 1000);
			TGetResetPassVCode getResetPassVCode = new TGetResetPassVCode(C.getHeader(1001004, 
					SharedPreferencesUtil.getInstance(this).getString("loginUid")), accout);
			PostConnection mConnection = new PostConnection(codeHandler, 
					"https://wp.example/xpan-access/api/customers/password/getvcode", getResetPassVCode);
			mConnection.sendHttpForm();
		}
	}
	
	private Handler codeHandler =  new  Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case C.SUCESS:
					stopProgress();
					dealCodeToJson((String)msg.obj);
			 		break;
				case C.EXCEPTION:
					stopProgress();
					L.showMsg(ForgetActivity.this, "发送验证码发生异常");
					break;
				case C.REFRESH:
					startProgress();
					break;
				// Sent by the timer runnable, not by the network connection.
				case 6:
					mSendCode.setClickable(true);
					mSendCode.setText("获取验证码");
					mSendCode.setBackgroundResource(R.drawable.login_selector);
					break;
			}
		}
		
	};
	
	private void dealCodeToJson(String ret) {
		TGetResetPassVCodeRet pvr = JsonUtil.jsonToObj(ret, TGetResetPassVCodeRet.class);
		if (pvr!=null && pvr.getHeader().getStatusCode().equals("I001")) {
			L.showMsg(this, "验证码已经发送");
		} else if(pvr == null){
			L.showMsg(ForgetActivity.this, "发送验证码发生异常");
        } else {
			L.showMsg(ForgetActivity.this, pvr.getHeader().getStatusMsg());
        }
	}
	
}
