/*
 * Shows a recharge payment page from a payment-return object passed in the Intent or restored from
 * saved state. On the first onResume it re-encodes the object's transaction data, posts it with
 * the other fields as a form to the object's URL, and renders the HTML reply in a WebView. The
 * posted flag keeps this to one post per activity instance. Until the reply arrives, a custom
 * WebViewClient shows a progress dialog while pages load; after that a plain client takes over.
 */
package com.dalnevex;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.dalnevex.bean.TYoyipayPayRet;
import com.dalnevex.http.LGYHttpURLConnection;
import com.dalnevex.util.C;
import com.dalnevex.util.L;
import com.dalnevex.view.CustomProgressDialog;

import java.nio.charset.Charset;
import java.util.HashMap;

import org.apache.commons.codec.binary.Base64;

public class CopyChongZhiRefreshActivity extends BaseActivity  implements View.OnClickListener{
	public static final String TAG = "ChongZhiRefreshActivity";
	private Button mBackBtn;
	private TextView mTopTitle;
	private WebView webview;
	private TYoyipayPayRet payRet;
	private CustomProgressDialog dialog;
	/**
	 * Set on the first onResume and never cleared; it is not written to the saved state, so a
	 * recreated activity posts the form again.
	 */
	private boolean posted;// 支付表单只提交一次
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			// Taken from the Intent on a fresh start and from the saved bundle on recreation, both
			// under the key written by onSaveInstanceState.
			payRet= (TYoyipayPayRet)getIntent().getSerializableExtra("TYoyipayPayRet");
		} else {
			payRet= (TYoyipayPayRet)savedInstanceState.getSerializable("TYoyipayPayRet");
		}
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_chong_zhi_refresh);
		mBackBtn = (Button)findViewById(R.id.back_btn);
		mBackBtn.setVisibility(View.VISIBLE);
		mBackBtn.setOnClickListener(this);
		mTopTitle = (TextView)findViewById(R.id.top_title);
		mTopTitle.setText("充值");
		webview = (WebView)findViewById(R.id.webview);
	}
	
	private void stopDialog() {
		if(dialog != null) {
			dialog.hide();
		} 
	}
	
	private void showDialog() {
		// Created lazily because onPause dismisses the dialog and nulls the field, so the next
		// page start builds a new one.
		if(dialog == null) {
			dialog = new CustomProgressDialog(this);
			dialog.hide();
		} 
		dialog.show();
	}
	
	/**
	 * 将dialog设置为空且让其消失
	 */
	protected void onPause() {
		super.onPause();
		if(dialog !=null){
			dialog.dismiss();
			dialog = null;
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
		// This client is used only until the server reply arrives; the SUCESS branch below
		// replaces it with a default client.
		webview.setWebViewClient(new WebViewClient() {
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			    L.info(TAG, "====onReceivedSslError");
			    // Any SSL error cancels that load, so the page is not shown.
			    handler.cancel();
		   }
           
           public void onPageStarted(WebView view, String url, Bitmap favicon) {
        	   showDialog();
        	   L.info(TAG, "====onPageStarted");
			   super.onPageStarted(view, url, favicon);
			}
           
           public void onPageFinished(WebView view, String url) {
        	   super.onPageFinished(view, url);
        	   L.info(TAG, "====onPageFinished");
        	   stopDialog();
           }
           
           @Override
  			public boolean shouldOverrideUrlLoading(WebView view, String url) {
        	   L.info(TAG, "====shouldOverrideUrlLoading");
        	   // Every link is loaded in this same WebView rather than handed to another app.
        	   view.loadUrl(url);
        	   return true;
           	}
           
       });
		
       webview.getSettings().setJavaScriptEnabled(true); 

       String tranDataBase64 = "";
       try {
	       String trandata = payRet.getTranData();
	       L.info(TAG, "1="+trandata);
	       // tranData arrives as Base64 of UTF-8 text; it is decoded to a string, then re-encoded
	       // as Base64 of its GBK bytes, and the DEFAULT flag wraps that output with line breaks.
	       // If any step throws, tranDataBase64 keeps its initial value and the form is still
	       // sent.
	       byte[] base64DecodeBytes = Base64.decodeBase64(trandata.getBytes("UTF-8"));
	       String xmlStr = new String(base64DecodeBytes, "UTF-8");
	       L.info(TAG, "2="+xmlStr);
	       
	       tranDataBase64 = android.util.Base64.encodeToString(xmlStr.getBytes(Charset.forName("GBK")), android.util.Base64.DEFAULT);
	       
	       L.info(TAG, "3="+tranDataBase64);
       } catch(Exception e) {
    	   e.printStackTrace();
       }
       
       HashMap<String, String> params = new HashMap<String, String>();
       
       params.put("interfaceName", payRet.getInterfaceName());
       params.put("version", payRet.getVersion());
       params.put("merchantId", payRet.getMerchantId());
       params.put("tranData", tranDataBase64);
       params.put("merSignMsg", payRet.getMerSignMsg());
       LGYHttpURLConnection mConnection = new LGYHttpURLConnection(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case C.SUCESS:
						L.info(TAG, (String) msg.obj);
						webview.setWebViewClient(new WebViewClient()); 
						// The reply body is rendered as HTML with no base URL.
						webview.loadDataWithBaseURL(null, (String) msg.obj, "text/html", "utf-8", null);
						L.info(TAG, "====="+ msg.obj);
						break;
					// A failed request is only logged; nothing is loaded into the WebView.
					case C.EXCEPTION:
						L.info(TAG, "EXCEPTION="+ msg.obj);
						break;
				}
			}
		}, payRet.getUrl(), params, null);
       mConnection.sendHttpForm();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_btn:
				onBackPressed();
				break;
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("TYoyipayPayRet", payRet);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		payRet = (TYoyipayPayRet)savedInstanceState.getSerializable("TYoyipayPayRet");
	}
	
}
