/*
 * Holds only a success flag and a message string.
 */
package com.zenrerel.baozhangwang.domain;

public class FavoritetInfo {

	public boolean success;
	public String message;
	
}
