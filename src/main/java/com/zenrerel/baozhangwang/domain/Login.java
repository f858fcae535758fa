/*
 * Holds a success flag, a message and a UserInfo payload.
 */
package com.zenrerel.baozhangwang.domain;

public class Login {

	public boolean success;

	public  String message;
	public UserInfo data;
	
}
