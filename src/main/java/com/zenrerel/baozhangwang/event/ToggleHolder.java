/*
 * Wraps one boolean in a public field that getValue returns.
 */
package com.zenrerel.baozhangwang.event;

public class ToggleHolder {
	public boolean value;

	public ToggleHolder(boolean value) {
		this.value = value;
	}

	public boolean getValue() {
		return value;
	}
}
