/*
 * Holds an image upload result: a success flag, a message, the returned url and a type string.
 */
package com.zenrerel.baozhangwang.domain;

/**
 * 上传图片
 *
 */
public class UploadInfo {
	public boolean success;
	public String message;
	public String url;
	public String type;
}
