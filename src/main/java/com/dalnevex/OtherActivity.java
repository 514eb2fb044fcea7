/*
 * Shows a banner target passed in the intent's data bundle. When html_page is true, imgUrl opens
 * in a JavaScript-enabled WebView and the image is hidden. Otherwise Picasso loads imgUrl as an
 * image and the WebView is hidden.
 */
package com.dalnevex;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

/**
 * 其他页面
 *
 */
public class OtherActivity extends BaseActivity {


	final String url = "http://wp.server.example/xpan-access".substring(0, "http://wp.server.example/xpan-access".lastIndexOf("/") + 1);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other);

        // 接收数据进行数据展示
		Bundle bundle = getIntent().getBundleExtra("data");
		String imgUrl = bundle.getString("imgUrl");
		boolean isWebPage = bundle.getBoolean("html_page");

        ImageView imageView = (ImageView) findViewById(R.id.banner_img);
        WebView webView = (WebView) findViewById(R.id.webview);

        // 获取 webSettings 设置
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);// 允许在WebView中运行javaScript
	   	 
        // 初始化Title
        initTitle();

		if(isWebPage){
			// 直接显示 WebView
			imageView.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
			// Only http or https links are loaded; any other value leaves the visible WebView
			// blank.
			if (isWebUrl(imgUrl)) {
				webView.loadUrl(imgUrl);
			}
		} else {
			imageView.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
			Picasso.with(OtherActivity.this)
					.load(Uri.parse(imgUrl))
					.fit().into(imageView);
		}

    }

	private static boolean isWebUrl(String link) {
		if (link == null) {
			return false;
		}
		String scheme = Uri.parse(link).getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}

	private void initTitle() {
		// 设置Title
		Button mBackBtn = (Button) findViewById(R.id.back_btn);
		mBackBtn.setVisibility(View.VISIBLE);
		mBackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView title = (TextView) findViewById(R.id.top_title);
		title.setText("玩赚操盘");
	}
}
