/*
 * Stand-in for Tencent WNS (its connection service): no WNS server is reached, so the calls are
 * no-ops.
 */
package com.tencent.wns.client.inte;

public class WnsService {

	WnsService() {
	}

	public void initWnsWithAppInfo(int appId, String appVersion, String channel, boolean oversea) {
	}

	public void startWnsService() {
	}

	public void setBackgroundMode(boolean background) {
	}
}
