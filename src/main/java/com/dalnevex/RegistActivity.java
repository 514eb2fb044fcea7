/*
 * Runs sign-up as two server calls. sendCode posts the phone number for a verification code and
 * starts a 60-second countdown on the button. regist posts the phone number, password and code.
 * Each reply comes back through its own Handler as C.SUCESS, C.EXCEPTION or C.REFRESH, and
 * codeHandler also takes message 6 from the countdown to restore the button. A registration reply
 * with status "I001" stores the phone number and moves on to LoginActivity.
 */
package com.dalnevex;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnevex.bean.TAccountRegister;
import com.dalnevex.bean.TGetRegisterVCodeRet;
import com.dalnevex.bean.TGetResetPassVCode;
import com.dalnevex.http.PostConnection;
import com.dalnevex.util.C;
import com.dalnevex.util.JsonUtil;
import com.dalnevex.util.L;
import com.dalnevex.util.SharedPreferencesUtil;

/**
 * 注册: 获取验证码, 再注册
 */
public class RegistActivity extends BaseActivity implements View.OnClickListener {
	public static final String TAG = "RegistActivity";
	private Button mSendCode;
	private EditText mAccoutExt;
	private EditText mPwdEit;
	private EditText mCodeEit;
	private Handler timerHandler;
	/**
	 * Seconds left in the countdown; it stays -1 until sendCode first sets it to 60.
	 */
	private int index = -1;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_regist);
		Button mBackBtn = (Button) findViewById(R.id.back_btn);
		mBackBtn.setVisibility(View.VISIBLE);
		mBackBtn.setOnClickListener(this);
		((TextView) findViewById(R.id.top_title)).setText("注册");
		mSendCode = (Button) findViewById(R.id.send_code);
		mSendCode.setOnClickListener(this);
		mAccoutExt = (EditText) findViewById(R.id.accout_ext);
		mPwdEit = (EditText) findViewById(R.id.pwd_eit);
		mCodeEit = (EditText) findViewById(R.id.code_eit);
		findViewById(R.id.regist_btn).setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// Drops any pending countdown tick so it cannot run against the views of this destroyed
		// activity.
		if (timerHandler != null) {
			timerHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.send_code:
				sendCode();
				break;
			case R.id.regist_btn:
				regist();
				break;
			case R.id.back_btn:
				onBackPressed();
				break;
		}
	}

	private void regist() {
		String accout = mAccoutExt.getText().toString();
		String pwd = mPwdEit.getText().toString();
		String code = mCodeEit.getText().toString();
		// The checks run phone, then password, then code, and only the first empty field is
		// reported; whitespace-only input passes.
		if ("".equals(accout)) {
			L.showMsg(this, "手机号必须填写");
		} else if ("".equals(pwd)) {
			L.showMsg(this, "密码必须填写");
		} else if ("".equals(code)) {
			L.showMsg(this, "验证码必须填写");
		} else {
			TAccountRegister register = new TAccountRegister(C.getHeader(1001001, ""),
					accout, pwd, code, "", "", "", "", "", "Android");
			// No progress is started here; the dialog appears only when registHandler receives
			// C.REFRESH.
			new PostConnection(registHandler, C.REGISTADD, register).sendHttpForm();
		}
	}

	private Handler registHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case C.SUCESS:
					stopProgress();
					TGetRegisterVCodeRet ret = JsonUtil.jsonToObj((String) msg.obj, TGetRegisterVCodeRet.class);
					// Only status "I001" counts as success; any other status shows the server's
					// statusMsg, and a null ret shows a fixed message.
					if (ret != null && ret.getHeader().getStatusCode().equals("I001")) {
						L.showMsg(RegistActivity.this, "注册成功");
						// Saves the typed phone number, trimmed, under the "userName" key before
						// opening the login screen.
						SharedPreferencesUtil.getInstance(RegistActivity.this).putString("userName", mAccoutExt.getText().toString().trim());
						startActivity(new Intent(RegistActivity.this, LoginActivity.class));
						overridePendingTransition(R.anim.actin, R.anim.actout);
						// finish takes sign-up off the back stack, so Back from the login screen
						// does not return here.
						finish();
					} else if (ret == null) {
						L.showMsg(RegistActivity.this, "注册发生异常失败");
					} else {
						L.showMsg(RegistActivity.this, ret.getHeader().getStatusMsg());
					}
					break;
				case C.EXCEPTION:
					stopProgress();
					L.showMsg(RegistActivity.this, "注册失败");
					break;
				case C.REFRESH:
					startProgress();
					break;
			}
		}
	};

	private void sendCode() {
		String accout = mAccoutExt.getText().toString();
		if ("".equals(accout)) {
			L.showMsg(this, "手机号必须填写");
		} else {
			timerHandler = new Handler();
			// Example: index starts at 60 and the first tick, one second later, lowers it to 59
			// and shows "(59)". The tick at 60 seconds lowers it to 0, which sends message 6
			// instead of rescheduling.
			index = 60;
			Runnable mRunnable = new Runnable() {
				@Override
				public void run() {
					index--;
					if (index >= 1) {
						mSendCode.setClickable(false);
						mSendCode.setText("重新获取(" + index + ")");
						mSendCode.setBackgroundResource(R.drawable.login_disable_selector);
						// Reschedules itself every second while at least one second remains.
						timerHandler.postDelayed(this, 1000);
					} else {
						codeHandler.sendEmptyMessage(6);
					}
				}
			};
			// The button is disabled at once because the first tick only changes the label one
			// second later, and this keeps a second tap from sending another request in the
			// meantime.
			mSendCode.setClickable(false);
			timerHandler.postDelayed(mRunnable, 1000);
			// The code request carries only a header from C.getHeader and the phone number.
			TGetResetPassVCode getVCode = new TGetResetPassVCode(C.getHeader(1001002, ""), accout);
			new PostConnection(codeHandler, C.REGISTGETVCODE, getVCode).sendHttpForm();
		}
	}

	private Handler codeHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case C.SUCESS:
					// The countdown runs separately from this reply, so a failed send does not
					// restore the button early.
					stopProgress();
					TGetRegisterVCodeRet ret = JsonUtil.jsonToObj((String) msg.obj, TGetRegisterVCodeRet.class);
					if (ret != null && ret.getHeader().getStatusCode().equals("I001")) {
						L.showMsg(RegistActivity.this, "验证码已经发送");
					} else if (ret == null) {
						L.showMsg(RegistActivity.this, "发送验证码发生异常");
					} else {
						L.showMsg(RegistActivity.this, ret.getHeader().getStatusMsg());
					}
					break;
				case C.EXCEPTION:
					stopProgress();
					L.showMsg(RegistActivity.this, "发送验证码发生异常");
					break;
				case C.REFRESH:
					startProgress();
					break;
				// The countdown sends this when it reaches zero; it restores the button's text,
				// background and clickability.
				case 6:
					mSendCode.setClickable(true);
					mSendCode.setText("获取验证码");
					mSendCode.setBackgroundResource(R.drawable.login_selector);
					break;
			}
		}
	};
}
