/*
 * Wraps one boolean in a public field that getValue returns.
 */
package com.zenrerel.baozhangwang.event;

public class BoolHolder {
	public boolean value;

	public BoolHolder(boolean value) {
		this.value = value;
	}
	public boolean getValue() {
		return value;
	}
}
