package com.hb.court.utils;

import android.util.Log;

import com.hb.court.BuildConfig;

/**
 * 调试日志，仅在DEBUG时输出
 */
public class LogUtil {
	public static void e(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			Log.e(tag, msg);
		}
	}
}
