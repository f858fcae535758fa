package com.zenrerel.baozhangwang.domain;

/**
 * 删除评论和点赞用
 *
 */
public class ReqInfo1 {
	public boolean success;
	public String message;
	
}
