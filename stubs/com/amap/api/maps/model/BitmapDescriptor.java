/*
 * Stand-in for AMap's map SDK: a marker icon, here the drawable resource it names.
 */
package com.amap.api.maps.model;

public final class BitmapDescriptor {

	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}

	public int getResourceId() {
		return resourceId;
	}
}
