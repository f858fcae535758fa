/*
 * Wraps one TenderDesign detail in a reply with a success flag and a message.
 */
package com.zenrerel.baozhangwang.domain;

/**
 * 招标作单详情
 *
 */
public class TenderDesigns {
	 public boolean success;
	 public String message;
	 public TenderDesign data;
}
