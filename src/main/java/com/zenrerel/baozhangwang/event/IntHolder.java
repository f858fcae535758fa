/*
 * Wraps one int, passed as index, in a public field.
 */
package com.zenrerel.baozhangwang.event;

public class IntHolder {
	public int value;
	
	public IntHolder(int index) {
		this.value = index;
	}
	public int getValue() {
		return value;
	}
}
