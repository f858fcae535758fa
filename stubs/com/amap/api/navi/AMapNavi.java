/*
 * Stand-in for AMap's navigation SDK: the navigation engine. Route calculation gives the straight
 * route from the start through the way points to the end, reported on the main looper.
 */
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {

	public static final int DrivingDefault = 0;

	private static AMapNavi instance;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final List<AMapNaviListener> listeners = new ArrayList<AMapNaviListener>();
	private AMapNaviPath naviPath;

	private AMapNavi() {
	}

	public static synchronized AMapNavi getInstance(Context context) {
		if (instance == null) {
			instance = new AMapNavi();
		}
		return instance;
	}

	public void setAMapNaviListener(AMapNaviListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeAMapNaviListener(AMapNaviListener listener) {
		listeners.remove(listener);
	}

	/** Returns false, with no callback, when a start or an end point is missing. */
	public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to,
			List<NaviLatLng> wayPoints, int strategy) {
		if (from == null || from.isEmpty() || to == null || to.isEmpty()) {
			return false;
		}
		final List<NaviLatLng> points = new ArrayList<NaviLatLng>();
		points.add(from.get(0));
		if (wayPoints != null) {
			points.addAll(wayPoints);
		}
		points.add(to.get(to.size() - 1));
		// The strategy is ignored and onCalculateRouteFailure is never called here; the real
		// engine plans roads and reports failures through that callback.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				naviPath = new AMapNaviPath(points);
				for (AMapNaviListener listener : new ArrayList<AMapNaviListener>(listeners)) {
					listener.onCalculateRouteSuccess();
				}
			}
		});
		return true;
	}

	public AMapNaviPath getNaviPath() {
		return naviPath;
	}
}
