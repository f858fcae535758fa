/*
 * Stand-in for Umeng push's message: the fields of a push message, read from its JSON form
 * {"msg_id", "display_type", "body": {"ticker", "title", "text", "after_open", "custom",
 * "builder_id"}}.
 */
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class UMessage {

	public static final String DISPLAY_TYPE_CUSTOM = "custom";
	public static final String DISPLAY_TYPE_NOTIFICATION = "notification";

	public String msg_id;
	/** "custom" for a custom message, otherwise a notification. */
	public String display_type;
	public String ticker;
	public String title;
	public String text;
	/** What a tap on the notification does: "go_custom", otherwise the app is opened. */
	public String after_open;
	/**
	 * The library's url, activity and extra fields are not read here.
	 */
	public String custom;
	public int builder_id;

	public UMessage(JSONObject json) throws JSONException {
		msg_id = json.optString("msg_id", null);
		display_type = json.optString("display_type", DISPLAY_TYPE_NOTIFICATION);
		JSONObject body = json.getJSONObject("body");
		ticker = body.optString("ticker", null);
		title = body.optString("title", null);
		text = body.optString("text", null);
		after_open = body.optString("after_open", null);
		custom = body.optString("custom", null);
		builder_id = body.optInt("builder_id", 0);
	}
}
