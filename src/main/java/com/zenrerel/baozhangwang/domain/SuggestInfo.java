/*
 * Holds the result of a feedback submission as a success flag and a message.
 */
package com.zenrerel.baozhangwang.domain;

/**
 * 问题反馈
 *
 */
public class SuggestInfo {
	public boolean success;
	public String message;
	
}
