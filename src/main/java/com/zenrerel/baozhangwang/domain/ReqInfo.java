/*
 * Holds a reply as a success string, a message and a boolean data flag.
 */
package com.zenrerel.baozhangwang.domain;

public class ReqInfo {
	public String success;
	public String message;
	public boolean data;
}
