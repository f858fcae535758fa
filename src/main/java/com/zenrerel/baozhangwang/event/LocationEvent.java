/*
 * Immutable event holding one latitude and longitude pair, set once in the constructor and exposed
 * only through getters.
 */
package com.zenrerel.baozhangwang.event;

/** A location fix of the main screen. */
public class LocationEvent {
	private final double latitude;
	private final double longitude;

	public LocationEvent(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
