/*
 * Shows a map page in a WebView for the court set in SysInfo. When onCreateView decides to load,
 * initView starts PostTask, which posts the court number and stores the returned point in the
 * static lat and lon; loadWeb then opens the map page. The page calls getLocalData through the
 * JsInterface bridge. That call shifts and corrects the stored point and passes it, with the
 * SysInfo coordinates, to the page's initMap script function. The progress view stays visible from
 * the start of the fetch until a page finishes loading, or until the fetch fails.
 */
package com.hb.court.ui.overview;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.hb.court.R;
import com.hb.court.config.RemoteAddress;
import com.hb.court.config.SysInfo;
import com.hb.court.net.Address;
import com.hb.court.net.Request;
import com.hb.court.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电子地图
 *
 */
public class MapFragment extends Fragment {
	
	private SysInfo sysInfo;		// 应用系统配置信息
	
	private View rootView;
	/**
	 * Set when a new view is inflated. It is cleared for good once the cached view is found still
	 * attached to an old parent, and it decides whether onCreateView runs initView.
	 */
	private boolean isLoad = false;
	private WebView mWebView;
	private View progress;
	
	/**
	 * Written by PostTask.onPostExecute before the map page loads and read by getLocalData when
	 * the page calls back; being static, they are shared by every MapFragment instance.
	 */
	public static double lat;
	public static double lon;
	private double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {  
        if (rootView == null) {
        	rootView = inflater.inflate(R.layout.fragment_web, container, false);
        	isLoad = true;
		}
        
        // A view can have only one parent, so a cached view still attached elsewhere is detached
        // before it is returned; that case also turns off reloading.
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
		sysInfo = new SysInfo(getActivity());
		
		mWebView = (WebView) rootView.findViewById(R.id.webview);
		progress = rootView.findViewById(R.id.progress);
		
		progress.setVisibility(View.VISIBLE);
		// The fetch runs off the UI thread, and the page is loaded only from its onPostExecute,
		// after lat and lon are set.
		new PostTask().execute();
	}
	
	@SuppressWarnings("deprecation")
	@SuppressLint("SetJavaScriptEnabled") 
	private void loadWeb(String url) {
        mWebView.getSettings().setSupportZoom(false);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.getSettings().setJavaScriptEnabled(true); // 设置支持javascript脚本
        mWebView.getSettings().setAllowFileAccess(true); // 允许访问文件
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8"); // 设置默认为utf-8
        mWebView.getSettings().setLoadsImagesAutomatically(true); // 支持自动加载图片
        
        // Registered under the name JsInterface, so page script reaches getLocalData as
        // JsInterface.getLocalData().
        mWebView.addJavascriptInterface(new JsObject(), "JsInterface");
        
        // webViewClient负责辅助webView 去处理各种通知、请求事件等
        mWebView.setWebViewClient(new WebViewClient() {
        	// 以Url的方式处理网页链接
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
            	// Links on the same scheme, host and port as Address.BASE_URL stay in this
            	// WebView. Any other link goes to an app that handles ACTION_VIEW and is only
            	// logged when none does. Returning true in both cases keeps the WebView from
            	// loading the link itself.
            	if (isSiteUrl(url)) {
            		mWebView.loadUrl(url);
            	} else {
            		try {
            			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            		} catch (ActivityNotFoundException e) {
            			LogUtil.e("MapFragment", "no activity to open " + url);
            		}
            	}
				return true;
			}
            
            // 网页加载完成
            public void onPageFinished(WebView view, String url) {
            	// Hides the progress view shown by initView and PostTask; this runs for every
            	// finished page, including pages reached by links.
            	progress.setVisibility(View.GONE);
            }
            
            // 链接加载错误
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				LogUtil.e("MapFragment", "load web is error, errorCode is " + errorCode);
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
	
	private boolean isSiteUrl(String url) {
		if (url == null) {
			return false;
		}
		Uri target = Uri.parse(url);
		Uri base = Uri.parse(Address.BASE_URL);
		return target.getScheme() != null && target.getScheme().equalsIgnoreCase(base.getScheme())
				&& target.getHost() != null && target.getHost().equalsIgnoreCase(base.getHost())
				&& target.getPort() == base.getPort();
	}
	
	public class PostTask extends AsyncTask<Void, Void, JSONObject> {
		@Override
		protected void onPreExecute() {
			progress.setVisibility(View.VISIBLE);
		}

		@Override
		protected JSONObject doInBackground(Void... args) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("unitId", sysInfo.getCourtNumber());
			return Request.post(RemoteAddress.MAP_LOCAL_URL, params);
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			// The screen was left before the answer came: nothing is left to show it in.
			if (getActivity() == null) {
				return;
			}
			progress.setVisibility(View.GONE);
			if (result != null) {
				try {
					// Both values arrive as strings. If either cannot be parsed, or a key is
					// missing, the page is not loaded and the user is told the fetch failed.
					lat = Double.parseDouble(result.getString("latitude"));
					lon = Double.parseDouble(result.getString("longitude"));
					
					// The map page is loaded only after both coordinates are stored, because the
					// page reads them back through getLocalData.
					String url = Address.BASE_URL + RemoteAddress.MAP_URL 
							+ "?mobile_platform=android";
					loadWeb(url);
				} catch (NumberFormatException e) {
					e.printStackTrace();
					Toast.makeText(getActivity(), "获取信息失败！", Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(getActivity(), "获取信息失败！", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getActivity(), "获取信息失败！", Toast.LENGTH_SHORT).show();
			}
		}	
	}

	class JsObject {

		@JavascriptInterface
		public void getLocalData() {
			// The page calls this on the WebView's bridge thread; the toast and the WebView are
			// used on the UI thread.
			mWebView.post(new Runnable() {
				@Override
				public void run() {
					// An empty or null SysInfo latitude means no position is available, and
					// initMap is not called.
					if (TextUtils.isEmpty(sysInfo.getLatitude())) {
						Toast.makeText(getActivity(), "定位失败！", Toast.LENGTH_SHORT).show();
					} else {
						// Subtracts the fixed offsets from the server coordinates, then applies small
						// sine/cosine corrections to the radius and angle. x_pi is pi * 3000 / 180.
						// The results go to the page; the static lon/lat keep the server's point.
						double gg_lon = lon - 0.0065;
						double gg_lat = lat - 0.006;
						// Example: lon 1.0065 and lat 0.006 give gg_lon 1 and gg_lat 0, so z is 1.
						// x_pi is 16pi plus 2pi/3, whose cosine is -0.5, so theta is 0.0000015,
						// map_lon is about 1 and map_lat is about 0.0000015.
						double z = Math.sqrt(gg_lon * gg_lon + gg_lat * gg_lat) - 0.00002 * Math.sin(gg_lat * x_pi);
						double theta = Math.atan2(gg_lat, gg_lon) - 0.000003 * Math.cos(gg_lon * x_pi);
						double map_lon = z * Math.cos(theta);
						double map_lat = z * Math.sin(theta);
				
						// initMap receives latitude before longitude for both pairs: first the
						// SysInfo values as given, then the corrected server point.
						mWebView.loadUrl("javascript:initMap("+sysInfo.getLatitude()+","+sysInfo.getLongitude()+","
								+ map_lat + "," + map_lon + ")");
					}
				}
			});
		}
	}
}
