/*
 * Outcome of a server call: a success flag and a message text.
 */
package com.zenrerel.baozhangwang.domain;

/**
 * 删除评论和点赞用
 *
 */
public class ResultInfo {
	public boolean success;
	public String message;
	
}
