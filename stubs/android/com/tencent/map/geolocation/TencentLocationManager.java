/*
 * Plain stand-in for the Tencent location SDK (a device), not the SDK itself. It hands on the
 * fixes of Android's own LocationManager: the newest last known fix of the enabled providers at
 * once, then one each interval on the main thread until removeUpdates. Without a fix it reports
 * an error. Coordinates are handed on as the device gives them.
 */
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class TencentLocationManager {
	public static final int COORDINATE_TYPE_GCJ02 = 1;
	private static final int ERROR_NO_FIX = 404;

	private final LocationManager locationManager;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Map<TencentLocationListener, Runnable> updates = new HashMap<TencentLocationListener, Runnable>();

	private TencentLocationManager(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	/* Each call binds a manager to the given context's LocationManager. */
	public static TencentLocationManager getInstance(Context context) {
		return new TencentLocationManager(context.getApplicationContext());
	}

	public void setCoordinateType(int coordinateType) {
	}

	public void requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
		removeUpdates(listener);
		final long interval = request.getInterval();
		Runnable update = new Runnable() {
			@Override
			public void run() {
				report(listener);
				handler.postDelayed(this, interval);
			}
		};
		updates.put(listener, update);
		handler.post(update);
	}

	public void removeUpdates(TencentLocationListener listener) {
		Runnable update = updates.remove(listener);
		if (update != null) {
			handler.removeCallbacks(update);
		}
	}

	private void report(TencentLocationListener listener) {
		final Location fix = lastFix();
		if (fix == null) {
			listener.onLocationChanged(null, ERROR_NO_FIX, "no location fix");
			return;
		}
		listener.onLocationChanged(new TencentLocation() {
			@Override
			public double getLatitude() {
				return fix.getLatitude();
			}

			@Override
			public double getLongitude() {
				return fix.getLongitude();
			}
		}, TencentLocation.ERROR_OK, "ok");
	}

	private Location lastFix() {
		Location newest = null;
		try {
			for (String provider : locationManager.getProviders(true)) {
				Location fix = locationManager.getLastKnownLocation(provider);
				if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
					newest = fix;
				}
			}
		} catch (SecurityException e) {
			// no location permission: no fix
		}
		return newest;
	}
}
