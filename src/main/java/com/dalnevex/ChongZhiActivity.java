/*
 * Lets the user type an amount and submit a deposit request for it. chongzhi builds a TTestPay
 * from the typed text plus the login uid, login id and session id stored in SharedPreferencesUtil,
 * then posts it with PostConnection. The reply comes back as a Message on testPayHandler. On
 * success the JSON string goes to dealTestPayToJson, which turns the parsed header's status code
 * into a toast; on exception a generic error toast is shown.
 */
package com.dalnevex;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnevex.bean.TTestPay;
import com.dalnevex.bean.TTestPayRet;
import com.dalnevex.http.PostConnection;
import com.dalnevex.util.C;
import com.dalnevex.util.JsonUtil;
import com.dalnevex.util.L;
import com.dalnevex.util.SharedPreferencesUtil;

public class ChongZhiActivity extends BaseActivity implements View.OnClickListener {

	private Button mBackBtn;
	private TextView mTopTitle;
	private Button chongzhi_btn;
	private EditText money_ext;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before content is added, so this call has to stay
		// ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_chong_zhi);

		mBackBtn=(Button)this.findViewById(R.id.back_btn);
		mBackBtn.setVisibility(View.VISIBLE);
		mBackBtn.setOnClickListener(this);
		
		mTopTitle=(TextView)this.findViewById(R.id.top_title);
		mTopTitle.setText("充值");
		
		chongzhi_btn=(Button)findViewById(R.id.chongzhi_btn);
		chongzhi_btn.setOnClickListener(this);
		
		money_ext=(EditText)findViewById(R.id.money_ext);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chongzhi_btn:
			chongzhi();
			break;
		case R.id.back_btn:
			onBackPressed();
			break;
		default:
			break;
		}
		
	}
	
	private void chongzhi() {
		// Only an empty field is rejected here; any other text, including non-numeric input, is
		// sent exactly as typed.
		if("".equals(money_ext.getText().toString())){
			L.showMsg(ChongZhiActivity.this, "请输入 冲值金额");
			return;
		}
		SharedPreferencesUtil share=SharedPreferencesUtil.getInstance(this);
		// C.getHeader gets the request code together with the stored login uid; the session fields
		// are read fresh from preferences on every submit.
		TTestPay testPay=new TTestPay(
				C.getHeader(1001043, share.getString("loginUid"))
				, share.getString("LoginId")
				, share.getString("sessionId"),
				money_ext.getText().toString());
		 
		PostConnection postConnection = new PostConnection(testPayHandler, "https://pay.example/xpan-access/api/deposits/test/pay", testPay);
		postConnection.sendHttpForm();
	}
	
	/**
	 * The no-argument Handler binds to the looper of the thread that builds this activity, so
	 * handleMessage runs where toasts can be shown.
	 */
	private Handler testPayHandler = new Handler()	{
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case C.SUCESS:
				dealTestPayToJson((String) msg.obj);
				break;
			case C.EXCEPTION:
				L.showMsg(ChongZhiActivity.this, "冲值发生异常");
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * 处理冲值请求的返回结果
	 * @param result
	 */
	private void dealTestPayToJson(String result) {
		// The checks run in order. A null parse shows the generic error. "I001" means success.
		// "EC03" appends a prompt to log in again. Any other code shows the server's statusMsg as
		// it is. For example, an EC03 header whose message is "会话失效" is shown as "会话失效,冲值失败请重新
		// 登录".
		TTestPayRet testPayRet= JsonUtil.jsonToObj(result, TTestPayRet.class);
		if(testPayRet!=null&&testPayRet.getHeader().getStatusCode().equals("I001")){
			L.showMsg(ChongZhiActivity.this, "冲值成功");
		}else if(testPayRet!=null&&testPayRet.getHeader().getStatusCode().equals("EC03")){
			L.showMsg(ChongZhiActivity.this, testPayRet.getHeader().getStatusMsg()+",冲值失败请重新 登录");
		}else if(testPayRet!=null){
			L.showMsg(ChongZhiActivity.this, testPayRet.getHeader().getStatusMsg());
		}else{
			L.showMsg(ChongZhiActivity.this, "冲值发生异常");
		}
	}

}
