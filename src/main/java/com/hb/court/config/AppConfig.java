/*
 * Application subclass that runs once at process start: it seeds a default court name and number
 * into SysInfo when none is stored, then configures the shared ImageLoader singleton that screens
 * use to load pictures.
 */
package com.hb.court.config;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class AppConfig extends Application {
	
	/**
	 * 列表每页数量
	 */
	public static final int pageSize = 10;

	@Override
	public void onCreate() {
		super.onCreate();
		SysInfo sysInfo = new SysInfo(getApplicationContext());
		// The empty check makes the defaults a first-run seed. A stored name is never overwritten
		// here, and the number is only written together with it.
		if(TextUtils.isEmpty(sysInfo.getCourtName())) {
			sysInfo.setCourtName("示例单位");
			sysInfo.setCourtNumber("H00");
		} 
		initImageLoader(getApplicationContext());
	}
	
	private void initImageLoader(Context ctx) {
		// Loader threads run two steps below normal priority. Disk cache file names are MD5 hashes
		// of the image URI, and the disk cache is capped at 50 MB. The most recently queued image
		// loads first (LIFO).
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(ctx)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(50 * 1024 * 1024) // 50M
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs() // Remove for release app
				.build();
		// Initialize ImageLoader with configuration. Do it once.
		ImageLoader.getInstance().init(config);	
	}
}
