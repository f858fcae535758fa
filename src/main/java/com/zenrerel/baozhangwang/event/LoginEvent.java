/*
 * Login result event: success is final, while name, logo and headUrl are public and mutable.
 */
package com.zenrerel.baozhangwang.event;

/** The end of a login; its readers know the logo as logo or headUrl. */
public class LoginEvent {
	private final boolean success;
	public String name;
	public String logo;
	public String headUrl;

	public LoginEvent(boolean success, String name, String logo) {
		this.success = success;
		this.name = name;
		this.logo = logo;
		// headUrl starts equal to logo; reassigning either later does not change the other.
		this.headUrl = logo;
	}

	public boolean isSuccess() {
		return success;
	}
}
