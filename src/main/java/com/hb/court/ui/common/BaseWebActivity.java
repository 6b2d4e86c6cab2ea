package com.hb.court.ui.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.hb.court.R;

/**
 * 网页界面。子类设置url和titleText后调用super.initView()
 */
public class BaseWebActivity extends Activity implements View.OnClickListener {

	/* 链接*/
	protected String url = null;
	/* 标题内容 */
	protected String titleText = null;

	private View progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_web);
		initView();
	}

	@SuppressLint("SetJavaScriptEnabled")
	protected void initView() {
		ImageView mLeft = (ImageView) findViewById(R.id.title_bar_btn_left);
		mLeft.setImageResource(R.drawable.icon_back);
		mLeft.setOnClickListener(this);
		((TextView) findViewById(R.id.title_bar_text)).setText(titleText);

		progress = findViewById(R.id.progress);
		progress.setVisibility(View.VISIBLE);
		WebView webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				progress.setVisibility(View.GONE);
			}
		});
		webView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_btn_left:
			finish();
			break;
		}
	}
}
