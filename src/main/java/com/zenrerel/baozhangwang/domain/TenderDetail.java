/*
 * Wraps one Tenders record with a success flag, a message and a total size count.
 */
package com.zenrerel.baozhangwang.domain;

public class TenderDetail {
	public boolean success;
	public String message;
	public int totalsize;
	public Tenders data;
}
