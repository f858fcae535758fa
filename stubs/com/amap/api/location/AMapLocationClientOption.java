/*
 * Stand-in for AMap's location SDK: the options of a location client. Only needAddress changes
 * what the stand-in reports; mode, scans, mock and interval mean nothing without a device.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

	public enum AMapLocationMode {
		Hight_Accuracy
	}

	private boolean needAddress = true;

	public void setLocationMode(AMapLocationMode mode) {
	}

	public void setNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public boolean isNeedAddress() {
		return needAddress;
	}

	public void setOnceLocation(boolean onceLocation) {
	}

	public void setWifiActiveScan(boolean wifiActiveScan) {
	}

	public void setMockEnable(boolean mockEnable) {
	}

	public void setInterval(long interval) {
	}
}
