/*
 * Lets the user change their nickname. Tapping the finish button trims the text field and, if any
 * text is left, posts a modify request built from the stored login uid, the login id and the new
 * nickname. An inline handler shows progress and parses the reply. On success it stores the
 * returned nickname in shared preferences and closes the screen.
 */
package com.dalnevex;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.dalnevex.bean.TModifyCustomerInfo;
import com.dalnevex.bean.TModifyCustomerInfoRet;
import com.dalnevex.http.PostConnection;
import com.dalnevex.util.C;
import com.dalnevex.util.JsonUtil;
import com.dalnevex.util.L;
import com.dalnevex.util.SharedPreferencesUtil;

/**
 * 用户昵称修改
 *
 */
public class NicknameActivity extends BaseActivity {
	private static final String TAG = "NicknameActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_nickname);
		final EditText mNickName = (EditText) findViewById(R.id.et_nickname);
		Button finish = (Button) findViewById(R.id.btn_inish);
		finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String nicknameStr = mNickName.getText().toString().trim();
				// Blank or whitespace-only input is ignored: no request is sent and no message is
				// shown.
				if (!TextUtils.isEmpty(nicknameStr)) {
					TModifyCustomerInfo customerInfo = new TModifyCustomerInfo(
							C.getHeader(
									1001050,
									SharedPreferencesUtil.getInstance(
											NicknameActivity.this).getString(
											"loginUid")),
							SharedPreferencesUtil.getInstance(
									NicknameActivity.this).getString("LoginId"),
							nicknameStr);
					PostConnection postConnection = new PostConnection(new Handler() {
						@Override
						public void handleMessage(Message msg) {
							switch (msg.what) {
								case C.REFRESH:
									startProgress();
									break;
								case C.SUCESS:
									stopProgress();
									Log.e(TAG, " msg.obj :" +msg.obj );
									TModifyCustomerInfoRet tModifyCustomerInfoRet = JsonUtil.jsonToObj((String) msg.obj,TModifyCustomerInfoRet.class);
									// A null parse result, or any status code other than I001,
									// leaves the screen open. It shows the server message, or a
									// fallback text when nothing was parsed.
									if (tModifyCustomerInfoRet == null || !tModifyCustomerInfoRet.getHeader().getStatusCode().equals("I001")) {
										L.showMsg(NicknameActivity.this, tModifyCustomerInfoRet == null ? "修改异常" : tModifyCustomerInfoRet.getHeader().getStatusMsg());
										break;
									}
									L.showMsg(NicknameActivity.this, "修改成功");
									// 保存用户信息
									SharedPreferencesUtil.getInstance(NicknameActivity.this).putString("NickName",tModifyCustomerInfoRet.getCustomer().getNickName());
									finish();
									break;
								case C.EXCEPTION:
									stopProgress();
									//错误提示
									L.showMsg(NicknameActivity.this, "修改异常");
									break;
								default:
									break;
							}
						}
					}, "https://wp.server.example/xpan-access/api/customers/info/modify", customerInfo);
					postConnection.sendHttpForm();
				}
			}
		});

	}
}
