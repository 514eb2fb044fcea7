/*
 * Shows the payment page for a deposit in a WebView and then asks the server whether the deposit
 * went through. onCreate takes payRet from the intent, or from the saved state after recreation.
 * The first onResume converts tranData, posts five payRet fields to payRet's url with
 * LGYHttpURLConnection, and loads the returned HTML into the WebView. Back, from the button or the
 * key, runs getPaymentResult. It posts a verify request for payRet's depositID, toasts the result
 * and leaves the screen. A progress dialog is shown between the start and finish of each page
 * load.
 */
package com.dalnevex;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.dalnevex.bean.TYoyipayPayRet;
import com.dalnevex.bean.TYoyipayPayVerify;
import com.dalnevex.bean.TYoyipayPayVerifyRet;
import com.dalnevex.http.LGYHttpURLConnection;
import com.dalnevex.http.PostConnection;
import com.dalnevex.util.C;
import com.dalnevex.util.JsonUtil;
import com.dalnevex.util.L;
import com.dalnevex.util.SharedPreferencesUtil;
import com.dalnevex.view.CustomProgressDialog;

import java.nio.charset.Charset;
import java.util.HashMap;

import org.apache.commons.codec.binary.Base64;

public class ChongZhiRefreshActivity extends BaseActivity implements View.OnClickListener{
	public static final String TAG = "ChongZhiRefreshActivity";
	private Button mBackBtn;
	private TextView mTopTitle;
	private TYoyipayPayRet payRet;
	private WebView webview;
	private CustomProgressDialog dialog;
	/**
	 * onResume runs after every pause, so this flag keeps the payment form from being posted again
	 * when the user comes back to the screen.
	 */
	private boolean posted;// 支付表单只提交一次
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// payRet is read before super.onCreate. On recreation the bundle is used, with the same
		// key that onSaveInstanceState writes.
		if (savedInstanceState == null) {  
			payRet =  (TYoyipayPayRet) getIntent().getSerializableExtra("TYoyipayPayRet");  
	    } else {  
	    	payRet = (TYoyipayPayRet) savedInstanceState.getSerializable("TYoyipayPayRet");  
	    }
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_chong_zhi_refresh);

		mBackBtn=(Button)this.findViewById(R.id.back_btn);
		mBackBtn.setVisibility(View.VISIBLE);
		mBackBtn.setOnClickListener(this);
		
		mTopTitle=(TextView)this.findViewById(R.id.top_title);
		mTopTitle.setText("充值");
		
		webview=(WebView)this.findViewById(R.id.webview);
		webview.setWebViewClient(new WebViewClient() {
			@Override  
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {  
				// Cancelling stops the load of any page whose certificate fails.
				handler.cancel(); 
			}  
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				showDialog();
				super.onPageStarted(view, url, favicon);
			}
			@Override
		    public void onPageFinished(WebView view, String url) {
		        super.onPageFinished(view, url);
		        stopDialog();
		    }
		});
	}
	
	
	@Override
	protected void onDestroy() {
		if (webview!=null) {
			webview.destroy();
		}
		super.onDestroy();
	}

	private void stopDialog() {
		if (dialog!=null) {
			dialog.hide();
		}
	}
	
	private void showDialog() {
		// The dialog is built lazily and hidden right after construction, then shown; onPause
		// discards it, so the next page start builds a new one.
		if(dialog==null){
			 dialog=new CustomProgressDialog(this);
			 dialog.hide();
		}
		dialog.show();
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Dismissing and clearing the dialog here keeps it from outliving the window when the
		// activity is paused.
		if(dialog!=null){
			dialog.dismiss();
			dialog=null;
		}
	}


	
	
	@SuppressLint("JavascriptInterface")
	@Override
	protected void onResume() {
		super.onResume();
		if (posted) {
			return;
		}
		posted = true;
		webview.getSettings().setJavaScriptEnabled(true);

		
		// If any step below throws, the stack trace is printed and the form is still posted with
		// tranDataBase64 at this initial value.
		String tranDataBase64="";
		try {
			byte[] asBytes = null;
			String trandata =payRet.getTranData();
			L.info(TAG, "1="+trandata);
			//用Base64解码接口返回的TranData
			asBytes =Base64.decodeBase64(trandata.getBytes("UTF-8")); 
			String xmlStr=new String(asBytes, "UTF-8");
			L.info(TAG, "2="+xmlStr);
			tranDataBase64 = android.util.Base64.encodeToString(xmlStr.getBytes(Charset.forName("GBK")),android.util.Base64.DEFAULT);
			L.info(TAG, "3="+tranDataBase64);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("interfaceName", payRet.getInterfaceName());
		params.put("version", payRet.getVersion());
		params.put("merchantId", payRet.getMerchantId());
		params.put("tranData", tranDataBase64);
		params.put("merSignMsg", payRet.getMerSignMsg());
		
		// The handler loads the returned HTML into the WebView with no base URL. An exception
		// reply is only logged, so the page stays blank.
		LGYHttpURLConnection connection=new LGYHttpURLConnection(new Handler(){

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case C.SUCESS:
					L.info(TAG, "Quentin---->"+ msg.obj);
					webview.loadDataWithBaseURL(null, (String) msg.obj, "text/html", "utf-8", null);
					L.info(TAG, "====="+ msg.obj);
					break;
				case C.EXCEPTION:
					L.info(TAG, "EXCEPTION="+ msg.obj);
					break;
				default:
					break;
				}
			}
			
		}, payRet.getUrl(),params,null);
		
		connection.sendHttpForm();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.back_btn:
			getPaymentResult();
			break;
			
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Checking repeatCount of 0 makes a held key act once. Returning true keeps the activity
		// open until the verify reply calls onBackPressed.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			getPaymentResult();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 查询接口
	 */
	private void getPaymentResult() {
		TYoyipayPayVerify tYoyipayPayVerify=new TYoyipayPayVerify(
				C.getHeader(1001049, SharedPreferencesUtil.getInstance(ChongZhiRefreshActivity.this).getString("loginUid")), 
				SharedPreferencesUtil.getInstance(ChongZhiRefreshActivity.this).getString("LoginId"), 
				SharedPreferencesUtil.getInstance(ChongZhiRefreshActivity.this).getString("sessionId"), 
				payRet.getDepositID());
		
		PostConnection postConnection = new PostConnection(new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// startProgress and stopProgress are not defined in this class, so they are
				// inherited from BaseActivity.
				case C.REFRESH:
					startProgress();
					break;
				case C.SUCESS:
					stopProgress();
							// 拿到了 返回的 JSon 字符串 解析它
							TYoyipayPayVerifyRet verifyRet = JsonUtil
									.jsonToObj((String) msg.obj, TYoyipayPayVerifyRet.class);
							// Only depositStatus 1 counts as success. A null parse or any other
							// status shows failure, and both paths then leave the screen.
							if (verifyRet != null && verifyRet.getDepositStatus()==1) {
								L.showMsg(ChongZhiRefreshActivity.this, "充值成功");
							}else{
								L.showMsg(ChongZhiRefreshActivity.this, "充值失败");
							}
							
							onBackPressed();
					
					break;
				// On exception the screen stays open, so pressing back again repeats the query.
				case C.EXCEPTION:
					stopProgress();
					L.showMsg(ChongZhiRefreshActivity.this, "充值发生异常,请稍后重试");
					break;
				default:
					break;
				}
			}
		}, "https://pay.example/xpan-access/api/deposits/yoyipay/verify", tYoyipayPayVerify);
		 
		postConnection.sendHttpForm();
	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// payRet must survive recreation, because both the form post and the verify request read
		// from it.
		outState.putSerializable("TYoyipayPayRet", payRet);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		payRet = (TYoyipayPayRet) savedInstanceState.getSerializable("TYoyipayPayRet"); 
	}
	
}
