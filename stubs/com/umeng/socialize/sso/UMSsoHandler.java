/*
 * Stand-in for Umeng's share SDK: a platform's share handler, with the link and title shared to
 * that platform. addToSocialSDK makes it the handler of its platform for every share service.
 */
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public abstract class UMSsoHandler {

	private static final Map<SHARE_MEDIA, UMSsoHandler> ADDED = new EnumMap<SHARE_MEDIA, UMSsoHandler>(
			SHARE_MEDIA.class);

	private String targetUrl;
	private String title;

	protected abstract SHARE_MEDIA getPlatform();

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void addToSocialSDK() {
		synchronized (ADDED) {
			ADDED.put(getPlatform(), this);
		}
	}

	/** The handler added for the platform, or null. */
	public static UMSsoHandler getAdded(SHARE_MEDIA platform) {
		synchronized (ADDED) {
			return ADDED.get(platform);
		}
	}
}
