/*
 * Stand-in for Tencent WNS: hands out the one WNS service.
 */
package com.tencent.wns.client.inte;

public final class WnsClientFactory {

	private static final WnsService SERVICE = new WnsService();

	private WnsClientFactory() {
	}

	public static WnsService getThirdPartyWnsService() {
		return SERVICE;
	}
}
