/*
 * Shows one news article: the item comes from the Intent or saved state, its link URL is loaded in
 * a JavaScript-enabled WebView, and its author and date fill the header. A progress indicator runs
 * while each page loads. The refresh icon reloads the article's link and the back button calls
 * onBackPressed.
 */
package com.dalnevex;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnevex.bean.TNewsItem;
import com.dalnevex.view.CustomProgressDialog;

public class ImportNewDetailActivity extends BaseActivity  implements View.OnClickListener{
	private Button mBackBtn;
	private TextView mTopTitle;
	private WebView webview;
	private ImageView refresh;
	private TNewsItem item;
	private TextView Author;
	private TextView DateTime;
	private CustomProgressDialog dialog;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Restored under the same key that onSaveInstanceState writes.
		if (savedInstanceState == null) {
			item = (TNewsItem)getIntent().getSerializableExtra("TNewsItem");
		} else {
			item = (TNewsItem)savedInstanceState.getSerializable("TNewsItem");
		}
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_import_new_detail);
		mBackBtn = (Button)findViewById(R.id.back_btn);
		mBackBtn.setVisibility(View.VISIBLE);
		mBackBtn.setOnClickListener(this);
		refresh = (ImageView)findViewById(R.id.iv_refresh);
		refresh.setOnClickListener(this);
		mTopTitle = (TextView)findViewById(R.id.top_title);
		mTopTitle.setText("新闻详情");
		webview = (WebView)findViewById(R.id.webview);
		WebSettings webSettings=webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
		Author = (TextView)findViewById(R.id.Author);
		DateTime = (TextView)findViewById(R.id.DateTime);
		
	}
	
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning to the screen resets the client and reloads the
		// article from its link.
		if(item != null) {
			webview.setWebViewClient(new WebViewClient() {
	           public void onPageStarted(WebView view, String url, Bitmap favicon) {
				   startProgress();
				   super.onPageStarted(view, url, favicon);
				}
	           
	           public void onPageFinished(WebView view, String url) {
	        	   super.onPageFinished(view, url);
	        	   stopProgress();
	           }
	           
	           @Override
	  			public boolean shouldOverrideUrlLoading(WebView view, String url) {
	        	   // Links open inside this WebView rather than in another app.
	        	   view.loadUrl(url);
	        	   return true;
	           	}
	           
	       });
			webview.loadUrl(item.getLinkUrl());
			Author.setText("分析师:"+item.getAuthor());
			DateTime.setText(item.getDateTime());
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_refresh:
				// Reloads the article's own link rather than the page currently shown, so after
				// following a link a refresh returns to the article.
				webview.loadUrl(item.getLinkUrl());
				break;
			case R.id.back_btn:
				onBackPressed();
				break;
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("TNewsItem", item);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		item = (TNewsItem)savedInstanceState.getSerializable("TNewsItem");
	}
	
}
