/*
 * Shows the signed-in account and lets the user edit the nickname, change the password or sign
 * out. onResume rereads "LoginId" and "NickName" from SharedPreferencesUtil each time the screen
 * comes back, so edits made on other screens appear. An absent or empty LoginId shows the
 * not-logged-in text instead. Logout asks for confirmation, then clears the preferences while
 * keeping "userName", and opens MainActivity.
 */
package com.dalnevex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnevex.util.SharedPreferencesUtil;

public class LoginPersonalActivity extends BaseActivity implements View.OnClickListener {

    private final static String TAG = "LoginPersonalActivity";
    private Button mBackBtn;
    private TextView mTopTitle;
    private Button logout_btn;
    private TextView accout_tv, name_tv, mTvNickName;
    private LinearLayout mondify_pwd, mNike;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login_personal);
        // Tapping the nickname row opens NicknameActivity, and onResume shows the updated name
        // when the user comes back.
        mNike = (LinearLayout) findViewById(R.id.ll_personal_nike);
        mNike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginPersonalActivity.this, NicknameActivity.class);
                startActivity(intent);
                LoginPersonalActivity.this.overridePendingTransition(R.anim.actin, R.anim.actout);
            }
        });
        mBackBtn = (Button) findViewById(R.id.back_btn);
        mBackBtn.setVisibility(View.VISIBLE);
        mBackBtn.setOnClickListener(this);
        mTopTitle = (TextView) findViewById(R.id.top_title);
        // The title is set in onResume rather than here, alongside the other text refreshed on
        // every return.
        logout_btn = (Button) findViewById(R.id.logout_btn);
        logout_btn.setOnClickListener(this);
        accout_tv = (TextView) findViewById(R.id.accout_tv);
        mondify_pwd = (LinearLayout) findViewById(R.id.mondify_pwd);
        mondify_pwd.setOnClickListener(this);
        name_tv = (TextView) findViewById(R.id.name_tv);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mTopTitle.setText("我的帐户");
        // Treats both a null and an empty "LoginId" as signed out before filling the account and
        // nickname fields.
        if (SharedPreferencesUtil.getInstance(this).getString("LoginId") != null
                && !"".equals(SharedPreferencesUtil.getInstance(this).getString("LoginId"))) {
            accout_tv.setText(SharedPreferencesUtil.getInstance(this).getString("LoginId"));
            Log.e(TAG, "else :" + SharedPreferencesUtil.getInstance(this).getString("NickName"));
            name_tv.setText(SharedPreferencesUtil.getInstance(this).getString("NickName"));
        } else {
            // Shows the not-logged-in text and blanks the name, so stale values from an earlier
            // session are not displayed.
            accout_tv.setText("未登录");
            name_tv.setText("");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.logout_btn:
                logout();
                break;
            // Changing the password reuses ForgetActivity, the same screen LoginActivity opens for
            // a forgotten password.
            case R.id.mondify_pwd:
                Intent intent_mondify_pwd = new Intent(this,
                        ForgetActivity.class);
                startActivity(intent_mondify_pwd);
                LoginPersonalActivity.this.overridePendingTransition(R.anim.actin, R.anim.actout);
                break;
        }
    }

    // 退出当前登录
    private void logout() {
        // 弹出对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(LoginPersonalActivity.this);
        builder.setMessage("确认要退出当前帐户吗?");
        builder.setTitle("提示");
        // The clear happens only after confirmation; the negative button below just closes the
        // dialog.
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // "userName" is read before the clear, because share.clear() would otherwise
                // remove it too.
                String userName = SharedPreferencesUtil.getInstance(LoginPersonalActivity.this)
                        .getString("userName");
                SharedPreferencesUtil share = SharedPreferencesUtil.getInstance(LoginPersonalActivity.this);
                // Wipes every stored value, including "LoginId", "sessionId", "loginUid" and the
                // point settings, so onResume here and other readers see a signed-out state.
                share.clear();
                // Writes the account name back so LoginActivity can still pre-fill it on the next
                // sign-in.
                SharedPreferencesUtil.getInstance(LoginPersonalActivity.this).putString(
                        "userName", userName);
                startActivity(new Intent(LoginPersonalActivity.this, MainActivity.class));
                LoginPersonalActivity.this.overridePendingTransition(R.anim.actin, R.anim.actout);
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
}
