/*
 * Stand-in for AMap's map SDK: the look of the my-location dot. Nothing is drawn here.
 */
package com.amap.api.maps.model;

public class MyLocationStyle {

	public MyLocationStyle strokeColor(int color) {
		return this;
	}

	public MyLocationStyle radiusFillColor(int color) {
		return this;
	}
}
