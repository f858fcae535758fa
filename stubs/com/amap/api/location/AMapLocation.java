/*
 * Stand-in for AMap's location SDK: a location fix with its error code and city.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

	private final String city;
	private final int errorCode = Integer.getInteger("amap.errorCode", 0);

	public AMapLocation(double latitude, double longitude, String city) {
		super("lbs");
		setLatitude(latitude);
		setLongitude(longitude);
		setTime(System.currentTimeMillis());
		this.city = city;
	}

	/** 0 means the fix is valid; the system property amap.errorCode makes it a failure (e.g. 12: no permission). */
	public int getErrorCode() {
		return errorCode;
	}

	public String getCity() {
		return city;
	}
}
