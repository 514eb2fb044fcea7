/*
 * Shows the detail page for one joined activity in a WebView. The activity type and title name
 * come from the launching intent or, after recreation, from saved state, and onSaveInstanceState
 * keeps them. Each onResume posts a request built from the type and the stored login uid. Its
 * handler switches the progress indicator and passes the JSON reply to dealAppExtInfoToJson, which
 * loads the returned redirect URL or shows the error.
 */
package com.dalnevex;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.dalnevex.bean.TGetAppExtInfo;
import com.dalnevex.bean.TGetAppExtInfoRet;
import com.dalnevex.http.PostConnection;
import com.dalnevex.util.C;
import com.dalnevex.util.JsonUtil;
import com.dalnevex.util.L;
import com.dalnevex.util.SharedPreferencesUtil;

/**
 * 我的页面中参与的活动的详情页面
 */
public class MyDetailActivity extends BaseActivity implements View.OnClickListener{

	public static final String TAG = "MyDetailActivity";
	/**
	 * Activity type sent in the request; it is 0 when neither the intent nor saved state carries
	 * one.
	 */
	private int type = 0;
	private String name;
	private WebView mWebView;
	private Button mBackBtn;
	private TextView mTopTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Extras are read before super.onCreate, so type and name are set before the layout and
		// title are built; after recreation saved state wins over the intent.
		if(savedInstanceState != null){
			type = savedInstanceState.getInt("type", 0);
			name = savedInstanceState.getString("name");
		}else {
			type = getIntent().getIntExtra("type", 0);
			name = getIntent().getStringExtra("name");
		}
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_detail);
		mWebView = (WebView) findViewById(R.id.webview);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);// 允许在WebView中运行javaScript

		mBackBtn = (Button) findViewById(R.id.back_btn);
		mBackBtn.setVisibility(View.VISIBLE);
		mBackBtn.setOnClickListener(this);
		mTopTitle = (TextView) findViewById(R.id.top_title);
		mTopTitle.setText(name);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 发起请求
		TGetAppExtInfo appExtInfo = new TGetAppExtInfo(
				C.getHeader(
						1001044,
						SharedPreferencesUtil.getInstance(MyDetailActivity.this)
								.getString("loginUid")), type);

		// Runs on every resume, not only on creation, so coming back to this screen reloads the
		// page; replies arrive on appExtInfoHandler.
		PostConnection connection = new PostConnection(appExtInfoHandler,
				"http://wp.server.example/xpan-access/api/infos/appext/get", appExtInfo);
		connection.sendHttpForm();
	}

	/**
	 * Created on the UI thread, so its messages run there. C.REFRESH shows progress, C.SUCESS
	 * passes the reply text in msg.obj to the parser, and C.EXCEPTION hides progress and shows a
	 * toast.
	 */
	private Handler appExtInfoHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case C.REFRESH:
				startProgress();
				break;

			case C.SUCESS:
				stopProgress();
				dealAppExtInfoToJson((String) msg.obj);
				break;

			case C.EXCEPTION:
				stopProgress();
				// 异常发生
				L.showMsg(MyDetailActivity.this, "数据发生异常");
				break;
			}
		}
	};

	/**
	 * 处理 Json 数据
	 * 
	 * @param json
	 */
	private void dealAppExtInfoToJson(String json) {
		L.info(TAG, "=======" + json);
		TGetAppExtInfoRet appExtInfoRet = JsonUtil.jsonToObj(json,
				TGetAppExtInfoRet.class);
		// Status code I001 is treated as success. A null parse result shows a generic failure
		// toast, and any other code shows the server's status message.
		if (appExtInfoRet != null
				&& appExtInfoRet.getHeader().getStatusCode().equals("I001")) {
				if (appExtInfoRet.redirctUrl != null
						&& !"".equals(appExtInfoRet.redirctUrl)) {
					// Link clicks load in this same WebView because shouldOverrideUrlLoading
					// returns true after loading them, and progress stops when each page finishes.
					mWebView.setWebViewClient(new WebViewClient() {
						@Override
						public void onPageFinished(WebView view, String url) {
							super.onPageFinished(view, url);
							stopProgress();
						}

						@Override
						public boolean shouldOverrideUrlLoading(WebView view,
								String url) {
							view.loadUrl(url);
							return true;
						}
					});
					mWebView.loadUrl(appExtInfoRet.redirctUrl);
				} else {
					stopProgress();
				}
		} else {
			if (appExtInfoRet == null) {
				stopProgress();
				L.showMsg(MyDetailActivity.this, "发生异常失败");
			} else {
				stopProgress();
				L.showMsg(MyDetailActivity.this, appExtInfoRet.getHeader()
						.getStatusMsg());
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn:
			onBackPressed();
			break;
		}

	}

	/**
	 * Stores the two values onCreate reads, so a recreated screen requests the same data and keeps
	 * its title.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("type", type);
		outState.putString("name", name);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		type = savedInstanceState.getInt("type", 0);
		name = savedInstanceState.getString("name");
	}

}
