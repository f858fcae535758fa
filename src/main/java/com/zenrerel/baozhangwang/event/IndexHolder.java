/*
 * Wraps one int, passed as index, in a public field.
 */
package com.zenrerel.baozhangwang.event;

public class IndexHolder {
	public int value;
	
	public IndexHolder(int index) {
		this.value = index;
	}

	public int getValue() {
		return value;
	}
}
