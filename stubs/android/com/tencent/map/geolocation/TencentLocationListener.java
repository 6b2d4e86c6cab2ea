/*
 * Plain stand-in for the Tencent location SDK (a device), not the SDK itself. Only the members
 * this app calls.
 */
package com.tencent.map.geolocation;

public interface TencentLocationListener {
	void onLocationChanged(TencentLocation location, int error, String reason);

	void onStatusUpdate(String name, int status, String desc);
}
