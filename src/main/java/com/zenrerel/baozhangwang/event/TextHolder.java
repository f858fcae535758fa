/*
 * Wraps one String in a public field that getValue returns.
 */
package com.zenrerel.baozhangwang.event;

public class TextHolder {
	
	public String value;
		
		public TextHolder(String text) {
			this.value = text;
		}

		public String getValue() {
			return value;
		}
	}
