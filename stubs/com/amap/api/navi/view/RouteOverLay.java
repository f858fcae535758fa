/*
 * Stand-in for AMap's navigation SDK: the layer that shows a route on a map. It keeps the map and
 * the route; nothing is drawn here.
 */
package com.amap.api.navi.view;

import com.amap.api.maps.AMap;
import com.amap.api.navi.model.AMapNaviPath;

public class RouteOverLay {

	private final AMap map;
	private AMapNaviPath path;

	public RouteOverLay(AMap map, AMapNaviPath path) {
		this.map = map;
		this.path = path;
	}

	public void setRouteInfo(AMapNaviPath path) {
		this.path = path;
	}

	/** Would draw the route's line on the map; there is no map drawing here. */
	public void addToMap() {
	}
}
