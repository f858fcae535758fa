/*
 * Stand-in for AMap's location SDK: a client that reports one fix per startLocation, posted to the
 * main looper. There is no GPS or network positioning here: the fix comes from the system
 * properties amap.latitude, amap.longitude and amap.city (defaults in Xiamen, 厦门市), and a
 * nonzero amap.errorCode makes it a failed one.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private AMapLocationClientOption option = new AMapLocationClientOption();
	private AMapLocationListener listener;
	private boolean destroyed;

	private final Runnable deliverFix = new Runnable() {
		@Override
		public void run() {
			if (listener != null && !destroyed) {
				listener.onLocationChanged(currentFix());
			}
		}
	};

	/**
	 * The context is ignored here; the real client needs it to reach the device's location
	 * services.
	 */
	public AMapLocationClient(Context context) {
	}

	public void setLocationOption(AMapLocationClientOption option) {
		this.option = option;
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	/** Reports one fix (even when the option asks for repeated fixes); nothing after onDestroy. */
	public void startLocation() {
		if (destroyed) {
			return;
		}
		mainHandler.removeCallbacks(deliverFix);
		mainHandler.post(deliverFix);
	}

	public void stopLocation() {
		mainHandler.removeCallbacks(deliverFix);
	}

	public void onDestroy() {
		stopLocation();
		destroyed = true;
		listener = null;
	}

	private AMapLocation currentFix() {
		double latitude = Double.parseDouble(System.getProperty("amap.latitude", "24.4798"));
		double longitude = Double.parseDouble(System.getProperty("amap.longitude", "118.0894"));
		String city = option.isNeedAddress() ? System.getProperty("amap.city", "厦门市") : null;
		return new AMapLocation(latitude, longitude, city);
	}
}
