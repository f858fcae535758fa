/*
 * Stand-in for Umeng's share SDK: the share service. It keeps the content set; opening the share
 * board starts the system share chooser with the text and the link of the added platform
 * handlers (or a platform's app web site).
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.EnumMap;
import java.util.Map;

public class UMSocialService {

	private final SocializeConfig config = new SocializeConfig();
	private final Map<SHARE_MEDIA, String> appWebSites = new EnumMap<SHARE_MEDIA, String>(
			SHARE_MEDIA.class);
	private String shareContent;

	UMSocialService() {
	}

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareContent(String content) {
		this.shareContent = content;
	}

	/** The system chooser is given text only; see UMImage. */
	public void setShareMedia(UMImage media) {
	}

	public void setAppWebSite(SHARE_MEDIA platform, String url) {
		appWebSites.put(platform, url);
	}

	/**
	 * Unlike Umeng's own share board of platform icons, this starts the Android chooser with plain
	 * text, uses only the first platform that has a link, and ignores forceLogin.
	 */
	public void openShare(Activity activity, boolean forceLogin) {
		String text = shareContent == null ? "" : shareContent;
		String subject = null;
		for (SHARE_MEDIA platform : SHARE_MEDIA.values()) {
			if (config.isRemoved(platform)) {
				continue;
			}
			UMSsoHandler handler = UMSsoHandler.getAdded(platform);
			String url = handler != null ? handler.getTargetUrl() : appWebSites.get(platform);
			if (url != null) {
				if (!text.contains(url)) {
					text = text.length() == 0 ? url : text + " " + url;
				}
				subject = handler != null ? handler.getTitle() : null;
				break;
			}
		}
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, text);
		if (subject != null) {
			send.putExtra(Intent.EXTRA_SUBJECT, subject);
		}
		activity.startActivity(Intent.createChooser(send, "分享到"));
	}
}
