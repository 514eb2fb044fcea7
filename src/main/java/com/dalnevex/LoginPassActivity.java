/*
 * Signs in again using the stored account and only a typed password. login() builds a TLogin from
 * the saved "loginUid" and "LoginId" preferences plus the password, and posts it through
 * PostConnection. The Handler passed to PostConnection shows progress and receives the reply. A
 * reply with status I001 refreshes the stored session, customer and point values and opens
 * MainActivity. A failed parse, another status code or an EXCEPTION message only shows a message.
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

import com.dalnevex.bean.TLogin;
import com.dalnevex.bean.TLoginRet;
import com.dalnevex.http.PostConnection;
import com.dalnevex.util.C;
import com.dalnevex.util.JsonUtil;
import com.dalnevex.util.L;
import com.dalnevex.util.SharedPreferencesUtil;

/**
 * Description: 密码登录
 */
public class LoginPassActivity extends BaseActivity implements View.OnClickListener {

    private Button mBackBtn;
    private TextView mTopTitle;
    private Button mLoginBtn;
    private EditText mPwdEit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or Android refuses the window feature.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login_pass);
        mBackBtn = (Button) findViewById(R.id.back_btn);
        mBackBtn.setVisibility(View.VISIBLE);
        mBackBtn.setOnClickListener(this);
        mTopTitle = (TextView) findViewById(R.id.top_title);
        mTopTitle.setText("登陆");
        mLoginBtn = (Button) findViewById(R.id.login_btn);
        mLoginBtn.setOnClickListener(this);
        mPwdEit = (EditText) findViewById(R.id.pwd_eit);
    }

    @Override
    public void onClick(View v) {
        // Only the back and login buttons are handled; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.login_btn:
                login();
                break;
        }
    }

    /**
     * 登陆
     */
    private void login() {
        String pwd = mPwdEit.getText().toString();
        // Only an exact empty string is rejected; the server judges every other value.
        if ("".equals(pwd)) {
            L.showMsg(LoginPassActivity.this, "密码不能为空");
        } else {
            // The account comes from the stored "LoginId", which a successful login on either
            // login screen writes. The header uses the same code 1001005 and the stored
            // "loginUid".
            TLogin login = new TLogin(C.getHeader(1001005, SharedPreferencesUtil.getInstance(LoginPassActivity.this).getString("loginUid"))
                    , SharedPreferencesUtil.getInstance(LoginPassActivity.this).getString("LoginId"), pwd);
            // Created on the UI thread during onClick, so handleMessage runs there and may update
            // views and start activities.
            PostConnection postConnection = new PostConnection(new Handler() {
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case C.REFRESH:
                            startProgress();
                            break;
                        case C.SUCESS:
                            // The reply is parsed before progress is stopped. The stopProgress
                            // call after the if-chain covers all three outcomes.
                            TLoginRet loginRet = JsonUtil.jsonToObj((String) msg.obj,
                                    TLoginRet.class);
                            // A null check guards getHeader. I001 is the only status code treated
                            // as success.
                            if (null != loginRet
                                    && loginRet.getHeader().getStatusCode().equals("I001")) {
                                SharedPreferencesUtil.getInstance(LoginPassActivity.this).putString("LoginId", loginRet.getCustomer().getLoginId());
                                SharedPreferencesUtil.getInstance(LoginPassActivity.this).putString("sessionId", loginRet.getSessionId());
                                // Keeps the second comma-separated field as an int. For example,
                                // "5,20" stores 20 under "lose_point"; "win_point" below is parsed
                                // the same way from getUpLimit.
                                SharedPreferencesUtil.getInstance(LoginPassActivity.this).putInt("lose_point",Integer.valueOf(loginRet.getDownStop().split(",")[1]));
                                SharedPreferencesUtil.getInstance(LoginPassActivity.this).putInt("Deferred",Integer.valueOf(loginRet.getDeferred()));
                                SharedPreferencesUtil.getInstance(LoginPassActivity.this).putInt("win_point",Integer.valueOf(loginRet.getUpLimit().split(",")[1]));
                                SharedPreferencesUtil.getInstance(LoginPassActivity.this).putString("loginUid", loginRet.getCustomer().getID());
                                // Unlike LoginActivity, this success branch does not write
                                // "NickName" or "userName", so those keep their earlier values.
                                SharedPreferencesUtil.getInstance(LoginPassActivity.this).putString("pass", pwd);
                                startActivity(new Intent(LoginPassActivity.this,
                                        MainActivity.class));
                                LoginPassActivity.this.overridePendingTransition(R.anim.actin, R.anim.actout);
                            } else if (null == loginRet) {
                                L.showMsg(LoginPassActivity.this, "登录发生异常失败");
                            } else {
                                L.showMsg(LoginPassActivity.this, loginRet.getHeader().getStatusMsg());
                            }
                            // Runs after success, failure and null-parse alike, so the progress
                            // indicator is cleared in every SUCESS case.
                            stopProgress();
                            break;
                        case C.EXCEPTION:
                            stopProgress();
                            L.showMsg(LoginPassActivity.this, "登录失败,数据发生异常");
                            break;
                    }
                }
            }, "https://disk.example/xpan-access/api/customers/account/login",
                    login);
            postConnection.sendHttpForm();
        }
    }
}
