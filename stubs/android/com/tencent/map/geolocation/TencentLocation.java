/*
 * Plain stand-in for the Tencent location SDK (a device), not the SDK itself: a fix handed on
 * from Android's own LocationManager. Only the members this app calls.
 */
package com.tencent.map.geolocation;

public interface TencentLocation {
	int ERROR_OK = 0;

	double getLatitude();

	double getLongitude();
}
