/*
 * Stand-in for AMap's location SDK: a location fix with its error code and city.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

	private final String city;

	public AMapLocation(double latitude, double longitude, String city) {
		super("lbs");
		setLatitude(latitude);
		setLongitude(longitude);
		setTime(System.currentTimeMillis());
		this.city = city;
	}

	/** 0 means the fix is valid. */
	public int getErrorCode() {
		return 0;
	}

	public String getCity() {
		return city;
	}
}
