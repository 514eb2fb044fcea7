/*
 * Shows the bound bank card passed in the starting Intent and unbinds it after the user enters an
 * SMS verification code. sendCode requests the code and starts a 60-second countdown on the code
 * button, and codeHandler both reports the request's result and restores the button when the
 * countdown ends. commmitBtn posts the card ID and the entered code, and on a success status it
 * opens TiXianActivity and finishes. The card item is kept across recreation through the
 * saved-instance Bundle, and onResume reads it to fill the labels.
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

import com.dalnevex.bean.TBankCardItem;
import com.dalnevex.bean.TGetUnbindingVCode;
import com.dalnevex.bean.TGetUnbindingVCodeRet;
import com.dalnevex.bean.TUnbindingBankcard;
import com.dalnevex.bean.TUnbindingBankcardRet;
import com.dalnevex.http.PostConnection;
import com.dalnevex.util.C;
import com.dalnevex.util.JsonUtil;
import com.dalnevex.util.L;
import com.dalnevex.util.SharedPreferencesUtil;

/**
 * 解绑银行卡
 */
public class UnBindBankActivity extends BaseActivity implements View.OnClickListener {

    private Button mBackBtn;
    private Button commit_btn;
    private Button val_btn;
    private TextView mTopTitle;
    private TBankCardItem item;// 用户银行卡信息
    private TextView name_ext;// 姓名
    private TextView card_ext;// 卡号
    private TextView bank_name;// 开户银行
    private TextView prinvce_name;// 省份
    private TextView zh_ext;// 支行
    private EditText val_ext;// 验证码
    /**
     * Seconds left in the countdown; sendCode sets it to 60 and each timer tick lowers it by one.
     */
    private int index = -1;// 获取验证码60秒时间
    private Handler timerHandler;
    private Runnable mRunnable;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the card here lets onCreate and onRestoreInstanceState get it back after the
        // activity is recreated, when the Intent extra alone may not be read.
        outState.putSerializable("item", item);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        item = (TBankCardItem) savedInstanceState.getSerializable("item");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A fresh start takes the card from the Intent extra and a recreated one from the saved
        // Bundle, using the same "item" key. Either way it is set before super.onCreate and before
        // onResume reads it.
        if (savedInstanceState == null) {
            item = (TBankCardItem) getIntent().getSerializableExtra("item");
        } else {
            item = (TBankCardItem) savedInstanceState.getSerializable("item");
        }
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_un_bind_bank);
        mBackBtn = (Button) findViewById(R.id.back_btn);
        mBackBtn.setVisibility(View.VISIBLE);
        mBackBtn.setOnClickListener(this);
        commit_btn = (Button) findViewById(R.id.commit_btn);
        commit_btn.setOnClickListener(this);
        val_btn = (Button) findViewById(R.id.val_btn);
        val_btn.setOnClickListener(this);
        mTopTitle = (TextView) findViewById(R.id.top_title);
        mTopTitle.setText("解绑");
        name_ext = (TextView) findViewById(R.id.name_ext);
        card_ext = (TextView) findViewById(R.id.card_ext);
        bank_name = (TextView) findViewById(R.id.bank_name);
        prinvce_name = (TextView) findViewById(R.id.prinvce_name);
        zh_ext = (TextView) findViewById(R.id.zh_ext);
        val_ext = (EditText) findViewById(R.id.val_ext);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The labels are refilled from item on every resume, so onResume depends on item having
        // been set in onCreate.
        name_ext.setText(item.getName());
        card_ext.setText(item.getCardNo());
        bank_name.setText(item.getBank());
        prinvce_name.setText(item.getProvince());
        zh_ext.setText(item.getBranchBank());
    }

    @Override
    protected void onDestroy() {
        if (timerHandler != null) {
            // Clears any pending countdown ticks so the runnable does not touch the button after
            // the activity is gone.
            timerHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.val_btn: // 发送验证码
                sendCode();
                break;
            case R.id.commit_btn:// 确定
                commmitBtn();
                break;
            case R.id.back_btn: // 返回
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * 提交
     */
    private void commmitBtn() {
        String val = val_ext.getText().toString();// 验证码

        // Only an empty code is stopped here; any other value is sent to the server to check.
        if ("".equals(val)) {
            L.showMsg(this, "验证码不能为空");
        } else {
            SharedPreferencesUtil share = SharedPreferencesUtil.getInstance(this);
            // The request carries the header built with code 1001011, the stored login IDs and
            // session ID, the card ID turned into a string, and the entered code.
            TUnbindingBankcard unbindingBankcard = new TUnbindingBankcard(C.getHeader(
                    1001011, share.getString("loginUid")),
                            share.getString("LoginId"), share.getString("sessionId"), ""
                                    + item.getID(), val);

            PostConnection postConnection = new PostConnection(new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case C.SUCESS:// 成功
                            TUnbindingBankcardRet unbindRet = JsonUtil
                                    .jsonToObj((String) msg.obj, TUnbindingBankcardRet.class);
                            // The status code "I001" counts as success. A null parse result or any
                            // other status is an error, and for another status the server's own
                            // status message is shown.
                            if (unbindRet != null
                                    && unbindRet.getHeader().getStatusCode().equals("I001")) {
                                L.showMsg(UnBindBankActivity.this, "解绑银行卡成功");
                                startActivity(new Intent(UnBindBankActivity.this, TiXianActivity.class));
                                overridePendingTransition(R.anim.actin, R.anim.actout);
                                // Finishing after TiXianActivity starts takes this screen out of
                                // the back stack, so Back does not return to a card that is
                                // already unbound.
                                finish();
                            } else {
                                if (unbindRet == null) {
                                    L.showMsg(UnBindBankActivity.this, "解绑银行卡发生异常");
                                } else {
                                    L.showMsg(UnBindBankActivity.this, unbindRet.getHeader()
                                            .getStatusMsg());
                                }
                            }
                            break;
                        case C.EXCEPTION:// 链接失败
                            L.showMsg(UnBindBankActivity.this, "解绑银行卡发生异常");
                            break;
                    }
                }

            }, "https://trade.example/access/api/customers/unbinding/remove", unbindingBankcard);
            postConnection.sendHttpForm();
        }
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        // 每隔1秒更新一次验证码发送时间界面
        timerHandler = new Handler();
        // Countdown trace: index starts at 60 and the first tick after 1 s makes it 59 and shows
        // "重新获取(59)". Ticks go on once per second down to 1, and the tick at about 60 s makes it
        // 0, which sends message 6 to re-enable the button.
        index = 60;
        mRunnable = new Runnable() {
            @Override
            public void run() {
                index--;
                if (index >= 1) {
                    val_btn.setClickable(false);
                    val_btn.setText("重新获取(" + index + ")");
                    val_btn.setBackgroundResource(R.drawable.login_disable_selector);
                    // The runnable posts itself again, so the countdown keeps going with no loop
                    // until index drops below 1.
                    timerHandler.postDelayed(this, 1 * 1000);
                } else {
                    codeHandler.sendEmptyMessage(6);
                }
            }
        };
        // The button is disabled at once, before the first tick, so a second tap in the first
        // second cannot start a second timer and request.
        val_btn.setClickable(false);
        timerHandler.postDelayed(mRunnable, 1 * 1000);

        SharedPreferencesUtil share = SharedPreferencesUtil.getInstance(this);
        TGetUnbindingVCode getUnbindingVCode = new TGetUnbindingVCode(C.getHeader(
                1001012,
                share.getString("loginUid")), share.getString("LoginId"),
                        share.getString("sessionId"));
        // codeHandler gets both the network result and the countdown-end message 6, so message 6
        // must not clash with C.SUCESS or C.EXCEPTION.
        PostConnection postConnection = new PostConnection(codeHandler,
                "https://trade.example/access/api/customers/unbinding/getvcode", getUnbindingVCode);
        postConnection.sendHttpForm();
    }

    // 提交获取短信验证码监听
    private Handler codeHandler = new Handler() {
        // Handles three cases: message 6 restores the button's text, background and clickability,
        // C.SUCESS checks the status for "I001", and C.EXCEPTION reports a failed connection.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 6:// 倒计时结束，恢复按钮
                    val_btn.setClickable(true);
                    val_btn.setText("获取验证码");
                    val_btn.setBackgroundResource(R.drawable.login_selector);
                    break;
                case C.SUCESS:// 判断请求是否成功
                    TGetUnbindingVCodeRet vCodeRet = JsonUtil.jsonToObj(
                            (String) msg.obj,
                            TGetUnbindingVCodeRet.class);
                    if (vCodeRet != null && vCodeRet.getHeader().getStatusCode().equals("I001")) {
                        L.showMsg(UnBindBankActivity.this, "验证码已经发送");
                    } else {
                        if (vCodeRet == null) {
                            L.showMsg(UnBindBankActivity.this, "发送验证码发生异常");
                        } else {
                            L.showMsg(UnBindBankActivity.this, vCodeRet.getHeader().getStatusMsg());
                        }
                    }
                    break;
                case C.EXCEPTION:// 连接失败
                    L.showMsg(UnBindBankActivity.this, "发送验证码发生异常");
                    break;
                default:
                    break;
            }
        };
    };
}
