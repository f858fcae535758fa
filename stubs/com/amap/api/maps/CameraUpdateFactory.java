/*
 * Stand-in for AMap's map SDK: builds camera changes.
 */
package com.amap.api.maps;

public final class CameraUpdateFactory {

	private CameraUpdateFactory() {
	}

	public static CameraUpdate zoomTo(float zoom) {
		return new CameraUpdate(null, zoom);
	}
}
