package com.hb.court.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkStateManager {
	private static final NetworkStateManager INSTANCE = new NetworkStateManager();
	private ConnectivityManager connectivityManager;

	public static NetworkStateManager instance() {
		return INSTANCE;
	}

	public void init(Context context) {
		connectivityManager = (ConnectivityManager) context.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	public boolean isNetworkConnected() {
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
