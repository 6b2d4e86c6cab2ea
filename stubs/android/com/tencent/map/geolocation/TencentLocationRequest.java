/*
 * Plain stand-in for the Tencent location SDK (a device), not the SDK itself. Only the members
 * this app calls.
 */
package com.tencent.map.geolocation;

public class TencentLocationRequest {
	private long interval;

	public static TencentLocationRequest create() {
		return new TencentLocationRequest();
	}

	public TencentLocationRequest setInterval(long interval) {
		this.interval = interval;
		return this;
	}

	long getInterval() {
		return interval;
	}
}
