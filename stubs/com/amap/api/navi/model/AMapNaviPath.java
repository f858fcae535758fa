/*
 * Stand-in for AMap's navigation SDK: a calculated route, here the straight line through its
 * points.
 */
package com.amap.api.navi.model;

import java.util.ArrayList;
import java.util.List;

public class AMapNaviPath {

	private final List<NaviLatLng> coords;

	public AMapNaviPath(List<NaviLatLng> coords) {
		this.coords = new ArrayList<NaviLatLng>(coords);
	}

	public List<NaviLatLng> getCoordList() {
		return coords;
	}
}
