/*
 * Wraps one boolean in a public field that getValue returns.
 */
package com.zenrerel.baozhangwang.event;

public class FlagHolder {
	public boolean value;
	
	public FlagHolder(boolean value) {
		this.value = value;
	}
	
	public boolean getValue() {
		return value;
	}
}
