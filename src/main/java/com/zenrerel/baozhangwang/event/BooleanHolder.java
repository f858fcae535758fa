/*
 * Takes a Boolean but stores it unboxed, so a null argument throws NullPointerException.
 */
package com.zenrerel.baozhangwang.event;

public class BooleanHolder {
	public boolean value;

	public BooleanHolder(Boolean value) {
		this.value = value;
	}

	public Boolean getValue() {
		return value;
	}
}
