/*
 * Shows one item's detail: the title and date come straight from the launching Intent, while the
 * body is fetched by id off the UI thread and rendered as HTML. onCreate fills the header views
 * and starts PostTask, whose result reaches loadWeb on the UI thread, or a toast when it is empty.
 * loadWeb sets up the WebView and hands it the HTML; the spinner stays up and the scroll area
 * stays hidden until the page finishes.
 */
package com.hb.court.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.hb.court.R;
import com.hb.court.config.RemoteAddress;
import com.hb.court.net.Request;
import com.hb.court.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class InfoDetailActivity extends Activity implements OnClickListener {

	/**
	 * Extra keys the caller puts in the launching Intent: title and date are shown exactly as
	 * given, and id is posted to the server to fetch the body.
	 */
	public static final String INFO_INTENT_TITLE = "title";
	public static final String INFO_INTENT_ID = "id";
	public static final String INFO_INTENT_DATE = "date";

	private WebView mWebView;

	private TextView title;
	private TextView source;
	private TextView date;
	private ImageView mLeft;
	/**
	 * progress and sv_content are toggled as a pair, one visible while the other is gone, by
	 * onPreExecute, loadWeb and onPageFinished.
	 */
	View progress;
	ScrollView sv_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_info_detail);
		mLeft = (ImageView) findViewById(R.id.title_bar_btn_left);
		mLeft.setImageResource(R.drawable.icon_back);
		mLeft.setOnClickListener(this);

		((TextView) findViewById(R.id.title_bar_text)).setText("详情");
		title = (TextView) findViewById(R.id.detail_title);
		title.getPaint().setFakeBoldText(true);
		source = (TextView) findViewById(R.id.detail_source);
		date = (TextView) findViewById(R.id.detail_date);
		mWebView = (WebView) findViewById(R.id.detail_info);

		title.setText(getIntent().getStringExtra(INFO_INTENT_TITLE));
		source.setText("湖北省高级人民法院");
		date.setText(getIntent().getStringExtra(INFO_INTENT_DATE));
		progress = findViewById(R.id.progress);
		sv_content = (ScrollView) findViewById(R.id.sv_content);

		new PostTask().execute();
	}

	/**
	 * Sends any download the page starts to whichever app handles ACTION_VIEW for that URL, rather
	 * than downloading inside the WebView.
	 */
	private class MyWebViewDownLoadListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}

	public class PostTask extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			progress.setVisibility(View.VISIBLE);
			sv_content.setVisibility(View.GONE);
		}

		@Override
		protected String doInBackground(Void... nothing) {
			Map<String, String> params = new HashMap<String, String>();
			// The id extra is the only parameter posted, under the currinfoid key.
			params.put("currinfoid", getIntent().getStringExtra(INFO_INTENT_ID));
			return Request.postString(RemoteAddress.NEWEST_INFO_URL,
					params);
		}

		@Override
		protected void onPostExecute(String result) {
			progress.setVisibility(View.GONE);
			// A null or empty result shows a toast; progress is hidden but sv_content stays gone,
			// so the body area is left blank.
			if (!TextUtils.isEmpty(result)) {
				loadWeb(result);
			} else {
				Toast.makeText(InfoDetailActivity.this, "数据加载失败！",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void loadWeb(String content) {
		// The spinner is shown again because the HTML still has to render; onPageFinished switches
		// the pair back.
		progress.setVisibility(View.VISIBLE);
		sv_content.setVisibility(View.GONE);
		mWebView.requestFocus();
		mWebView.getSettings().setSupportZoom(false);
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.setBackgroundColor(Color.parseColor("#f1f1f1"));
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setDownloadListener(new MyWebViewDownLoadListener());
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Clicked links load in this same WebView, and returning true marks the URL as
				// handled here, so no other app opens it; each such page also fires
				// onPageFinished.
				mWebView.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				progress.setVisibility(View.GONE);
				sv_content.setVisibility(View.VISIBLE);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				LogUtil.e("InfoDetailActivity", "load web is error, errorCode is " + errorCode);
			}
		});
		// Content is a raw HTML string, not a URL, so it is handed over as is: a % or # in it stays
		// text. The encoding tells the WebView it is UTF-8.
		mWebView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled; any other view id falls through the switch with no
		// effect.
		switch (v.getId()) {
		case R.id.title_bar_btn_left:
			finish();
			break;
		}
	}

}
