/*
 * Stand-in for AMap's map SDK: the map's on-screen controls. No controls are drawn here.
 */
package com.amap.api.maps;

public class UiSettings {

	public void setMyLocationButtonEnabled(boolean enabled) {
	}
}
