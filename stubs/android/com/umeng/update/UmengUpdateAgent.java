/*
 * Plain stand-in for the Umeng update service, not the SDK itself: it checks nothing and finds no
 * update. Only the members this app calls.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
	public static void setUpdateOnlyWifi(boolean updateOnlyWifi) {
	}

	public static void update(Context context) {
	}
}
