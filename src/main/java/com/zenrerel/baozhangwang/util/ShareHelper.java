/*
 * Each share call sets the text, and an image if one is given, on one Umeng service. It then
 * registers four handlers, two for WeChat and one each for QQ and QZone, all with this call's link
 * and title, and opens the share board.
 */
package com.zenrerel.baozhangwang.util;

import android.app.Activity;
import android.text.TextUtils;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

/** Opens the Umeng share board with a title, a link and an optional image. */
public class ShareHelper {
	private final Activity activity;
	private final UMSocialService shareService;

	public ShareHelper(Activity activity) {
		this.activity = activity;
		shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
	}

	public void share(String title, String targetUrl, String imageUrl) {
		shareService.setShareContent(title);
		if (!TextUtils.isEmpty(imageUrl)) {
			shareService.setShareMedia(new UMImage(activity, imageUrl));
		}
		UMWXHandler wxCircleHandler = new UMWXHandler(activity, "WX_APP_ID", "WX_APP_SECRET");
		// setToCircle(true) makes this second WeChat handler post to moments instead of to a chat.
		wxCircleHandler.setToCircle(true);
		UMSsoHandler[] handlers = { new UMWXHandler(activity, "WX_APP_ID", "WX_APP_SECRET"), wxCircleHandler,
				new UMQQSsoHandler(activity, "QQ_APP_ID", "QQ_APP_KEY"),
				new QZoneSsoHandler(activity, "QQ_APP_ID", "QQ_APP_KEY") };
		// Handlers are built and added again on every call, so each share carries that call's
		// target url and title.
		for (UMSsoHandler handler : handlers) {
			handler.setTargetUrl(targetUrl);
			handler.setTitle(title);
			handler.addToSocialSDK();
		}
		shareService.openShare(activity, false);
	}
}
