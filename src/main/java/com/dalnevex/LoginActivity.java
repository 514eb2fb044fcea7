/*
 * Signs a user in with an account name and password. onCreate wires the buttons, limits which
 * characters the password field accepts and pre-fills the account from the saved "userName"
 * preference. onClick routes the back, register, forgot-password and login buttons. login() checks
 * both fields, builds a TLogin request and hands it, with a Handler, to PostConnection. That
 * Handler's messages drive the progress indicator and the result. A reply with status code I001
 * writes session and customer values into SharedPreferencesUtil, opens MainActivity and finishes
 * this screen. Any other reply only shows a message.
 */
package com.dalnevex;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnevex.bean.TLogin;
import com.dalnevex.bean.TLoginRet;
import com.dalnevex.http.PostConnection;
import com.dalnevex.util.C;
import com.dalnevex.util.JsonUtil;
import com.dalnevex.util.L;
import com.dalnevex.util.SharedPreferencesUtil;

/**
 * Description: 注册，登陆
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    public final static String TAG = "LoginActivity";
    private Button mBackBtn;
    private Button mRegistBtn;
    private Button mForgetBtn;
    private TextView mTopTitle;
    private Button mLoginBtn;
    private EditText mAccoutExt, mPwdEit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because Android rejects window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);
        mBackBtn = (Button) findViewById(R.id.back_btn);
        mBackBtn.setVisibility(View.VISIBLE);
        mBackBtn.setOnClickListener(this);
        mRegistBtn = (Button) findViewById(R.id.regist_btn);
        mRegistBtn.setOnClickListener(this);
        mForgetBtn = (Button) findViewById(R.id.forget_btn);
        mForgetBtn.setOnClickListener(this);
        mTopTitle = (TextView) findViewById(R.id.top_title);
        mTopTitle.setText("登录");
        mLoginBtn = (Button) findViewById(R.id.login_btn);
        mLoginBtn.setOnClickListener(this);
        mAccoutExt = (EditText) findViewById(R.id.accout_ext);
        mPwdEit = (EditText) findViewById(R.id.pwd_eit);
        // DigitsKeyListener drops any typed character not in this set, so spaces, '@' or '_' never
        // reach the password field.
        String digits = "0123456789./+-~!#abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        mPwdEit.setKeyListener(DigitsKeyListener.getInstance(digits));
        // Pre-fills the account with the "userName" value that the success branch below saves, and
        // that logout in LoginPersonalActivity keeps when it clears the other preferences.
        mAccoutExt.setText(SharedPreferencesUtil.getInstance(this)
                .getString("userName"));

    }

    @Override
    public void onClick(View v) {
        // Each branch that opens another screen calls overridePendingTransition right after
        // startActivity, so the custom animations apply to that change.
        switch (v.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.regist_btn:
                Intent intent_regist = new Intent(this,
                        RegistActivity.class);
                startActivity(intent_regist);
                LoginActivity.this.overridePendingTransition(R.anim.actin, R.anim.actout);
                break;
            case R.id.forget_btn:
                Intent intent_forget = new Intent(this,
                        ForgetActivity.class);
                startActivity(intent_forget);
                LoginActivity.this.overridePendingTransition(R.anim.actin, R.anim.actout);

                break;

            case R.id.login_btn:
                login();
                break;
            default:
                break;
        }
    }

    /**
     * Reads both fields and checks them in order, so when both are empty only the account message
     * is shown. Only an exact empty string is rejected, so whitespace-only input still goes to the
     * server.
     */
    private void login() {
        String accout = mAccoutExt.getText().toString();
        String pwd = mPwdEit.getText().toString();
        if ("".equals(accout)) {
            L.showMsg(LoginActivity.this, "微盘帐号不能为空");
        } else if ("".equals(pwd)) {
            L.showMsg(LoginActivity.this, "密码不能为空");
        } else {
            // The request header takes the numeric code 1001005 and the previously stored
            // "loginUid". A successful reply overwrites "loginUid" with the customer ID.
            TLogin login = new TLogin(C.getHeader(1001005,
                    SharedPreferencesUtil.getInstance(LoginActivity.this)
                            .getString("loginUid")), accout, pwd);
            // The no-argument Handler binds to the Looper of the thread creating it, here the UI
            // thread running onClick, so handleMessage can touch views and start activities.
            PostConnection postConnection = new PostConnection(new Handler() {
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case C.REFRESH:
                            // REFRESH only shows progress, and the matching stopProgress runs in
                            // both the SUCESS and EXCEPTION branches.
                            startProgress();
                            break;
                        case C.SUCESS:
                            stopProgress();
                            Log.e(TAG, "login response received");
                            // msg.obj is cast to String and parsed as JSON. A null result from
                            // jsonToObj falls to the generic failure message below.
                            TLoginRet loginRet = JsonUtil.jsonToObj((String) msg.obj,
                                    TLoginRet.class);
                            // The null check comes first so getHeader is never called on a failed
                            // parse. Only status code I001 counts as success.
                            if (null != loginRet
                                    && loginRet.getHeader().getStatusCode().equals("I001")) {
                                L.showMsg(LoginActivity.this, "登录成功");
                                SharedPreferencesUtil.getInstance(LoginActivity.this).putString(
                                        "LoginId", loginRet.getCustomer().getLoginId());
                                SharedPreferencesUtil.getInstance(LoginActivity.this).putString(
                                        "sessionId", loginRet.getSessionId());
                                SharedPreferencesUtil.getInstance(LoginActivity.this).putString(
                                        "NickName",loginRet.getCustomer().getNickName());
                                SharedPreferencesUtil.getInstance(LoginActivity.this).putInt(
                                        "lose_point",Integer.valueOf(loginRet.getDownStop().split(",")[1]));
                                SharedPreferencesUtil.getInstance(LoginActivity.this).putInt(
                                        "Deferred",Integer.valueOf(loginRet.getDeferred()));
                                SharedPreferencesUtil.getInstance(LoginActivity.this).putInt(
                                        "win_point",Integer.valueOf(loginRet.getUpLimit().split(",")[1]));
                                SharedPreferencesUtil.getInstance(LoginActivity.this).putString(
                                        "loginUid", loginRet.getCustomer().getID());
                                SharedPreferencesUtil.getInstance(LoginActivity.this).putString(
                                        "pass", pwd);
                                // The account is saved trimmed, while the request above sent it
                                // untrimmed.
                                SharedPreferencesUtil.getInstance(LoginActivity.this).putString(
                                        "userName",mAccoutExt.getText().toString().trim());

                                startActivity(new Intent(LoginActivity.this,
                                        MainActivity.class));
                                LoginActivity.this.overridePendingTransition(R.anim.actin, R.anim.actout);
                                // finish removes the login screen, so Back from MainActivity does
                                // not return here.
                                finish();
                            } else if (null == loginRet) {
                                L.showMsg(LoginActivity.this, "登录发生异常失败");
                            } else {
                                // For a parsed reply with any other status code, the server's own
                                // status message is shown.
                                L.showMsg(LoginActivity.this, loginRet.getHeader().getStatusMsg());
                            }
                            break;
                        case C.EXCEPTION:
                            stopProgress();
                            L.showMsg(LoginActivity.this, "登录失败,数据发生异常");
                            break;
                    }
                }
            }, "https://disk.example/xpan-access/api/customers/account/login",
                    login);
            // Starts the request. The results arrive later as Handler messages, so login() returns
            // at once.
            postConnection.sendHttpForm();

        }
    }
}
