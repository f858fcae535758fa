/*
 * Wraps a String in a package-private field with a getter and setter.
 */
package com.zenrerel.baozhangwang.event;

public class StringHolder {
	String value;

	public StringHolder(String value) {
		super();
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
