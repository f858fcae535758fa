/*
 * Stand-in for Umeng's share SDK: a share service's settings, here the platforms taken off its
 * share board.
 */
package com.umeng.socialize.bean;

import java.util.EnumSet;

public class SocializeConfig {

	private final EnumSet<SHARE_MEDIA> removed = EnumSet.noneOf(SHARE_MEDIA.class);

	public void removePlatform(SHARE_MEDIA... platforms) {
		for (SHARE_MEDIA platform : platforms) {
			removed.add(platform);
		}
	}

	public boolean isRemoved(SHARE_MEDIA platform) {
		return removed.contains(platform);
	}
}
