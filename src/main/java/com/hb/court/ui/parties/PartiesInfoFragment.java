/*
 * Shows one section of an enforcement case in a WebView. PartiesViewActivity's adapter writes the
 * argument arg as the tab index and case id joined by a comma. initView splits it: the index picks
 * one of nine page addresses and the id is appended as the case_id query. loadWeb then configures
 * the WebView, keeps every followed link inside it, and hides the progress view when a page
 * finishes.
 */
package com.hb.court.ui.parties;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hb.court.R;
import com.hb.court.config.RemoteAddress;
import com.hb.court.net.Address;
import com.hb.court.utils.LogUtil;

/**
 * 当事人查询的加载数据
 *
 */
public class PartiesInfoFragment extends Fragment {
	
	private View rootView;
	private boolean isLoad = false;
	String caseId;
	String url;
	private WebView mWebView;
	private View progress;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {  
        // The inflated view is cached so the page is kept when the fragment's view is recreated. A
        // cached view still attached to an old parent is detached, since a view can have only one
        // parent, and that also stops initView from running again.
        if (rootView == null) {
        	rootView = inflater.inflate(R.layout.fragment_web, container, false);
        	isLoad = true;
		}
        
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // 缓存的rootView不需要重复渲染
        if (parent != null) {
            parent.removeView(rootView);
        	isLoad = false;
        }
        
		// 加载数据
		if (isLoad) {
			initView();
		}
		
        return rootView;
	}
	
	private void initView() {
		String info = getArguments().getString("arg");
		// Example: arg 3,abc gives caseId abc and index 3, so url is BASE_URL + PARTIES_CCCM_URL +
		// ?case_id=abc. A case id containing a comma is cut at its first comma, and a non-numeric
		// index makes Integer.parseInt throw.
		String[] parts = info.split(",");
		caseId = parts[1];
		String url_parameter = "?case_id=" + caseId;
        // The indexes follow the order of PartiesViewActivity's title array, 0 to 8, so each tab
        // opens its matching page.
        switch (Integer.parseInt(parts[0])) {
		case 0: // 执行立案
			url = Address.BASE_URL + RemoteAddress.PARTIES_ZXLA_URL
						+ url_parameter;
			break;
		case 1: // 执行人员
			url = Address.BASE_URL + RemoteAddress.PARTIES_ZXRY_URL
						+ url_parameter;
			break;
		case 2: // 执行程序变更
			url = Address.BASE_URL + RemoteAddress.PARTIES_ZXCXBG_URL
						+ url_parameter;
			break;
		case 3: // 财产查明
			url = Address.BASE_URL + RemoteAddress.PARTIES_CCCM_URL
						+ url_parameter;
			break;
		case 4: // 执行措施
			url = Address.BASE_URL + RemoteAddress.PARTIES_ZXCS_URL
						+ url_parameter;
			break;
		case 5: // 执行财产处置
			url = Address.BASE_URL + RemoteAddress.PARTIES_ZXCCCZ_URL
						+ url_parameter;
			break;
		case 6: // 执行结案
			url = Address.BASE_URL + RemoteAddress.PARTIES_ZXJA_URL
						+ url_parameter;
			break;
		case 7: // 执行款项分配
			url = Address.BASE_URL + RemoteAddress.PARTIES_ZXKXFP_URL
						+ url_parameter;
			break;
		case 8: // 暂缓、中止执行
			url = Address.BASE_URL + RemoteAddress.PARTIES_ZHZZZX_URL
						+ url_parameter;
			break;
		}
		
        mWebView = (WebView) rootView.findViewById(R.id.webview);
        progress = rootView.findViewById(R.id.progress);
        
        progress.setVisibility(View.VISIBLE);
        loadWeb(url);
	}
	
	@SuppressWarnings("deprecation")
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" }) 
	private void loadWeb(String url) {
		LogUtil.e("PartiesInfoFragment", url);
		
        mWebView.getSettings().setSupportZoom(false);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setBackgroundColor(Color.parseColor("#f1f1f1"));
        mWebView.getSettings().setJavaScriptEnabled(true); // 设置支持javascript脚本
        mWebView.getSettings().setAllowFileAccess(true); // 允许访问文件
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8"); // 设置默认为utf-8
        mWebView.getSettings().setLoadsImagesAutomatically(true); // 支持自动加载图片
        
        // webViewClient负责辅助webView 去处理各种通知、请求事件等
        mWebView.setWebViewClient(new WebViewClient() {
        	// 以Url的方式处理网页链接
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
            	// Every link, whatever its host, is loaded in this same WebView rather than handed
            	// to another app.
            	mWebView.loadUrl(url);
				return true;
			}
            
            // 网页加载完成
            public void onPageFinished(WebView view, String url) {
            	// Runs for each finished page, including pages reached by links; the progress view
            	// is not shown again when a link is followed.
            	progress.setVisibility(View.GONE);
            }
            
            // 链接加载错误
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				LogUtil.e("PartiesInfoFragment", "load web is error, errorCode is " + errorCode);
			}
			
            // 加载网页资源
            public void onLoadResource(WebView view, String url) {
            	super.onLoadResource(view, url);
            }

            // 开始加载网页
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
        });
        
        // webChromeClient处理JavaScript的对话框、网站图标、网站标题、加载进度等
        mWebView.setWebChromeClient(new WebChromeClient() {
            // 显示webview自定义的view
            public void onShowCustomView(View view, CustomViewCallback callback) {
            	super.onShowCustomView(view, callback);
            }
        });
        
        mWebView.loadUrl(url);
    }
	
}
