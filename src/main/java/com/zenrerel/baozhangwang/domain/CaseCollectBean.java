/*
 * Pairs a FromGuid string with an int MarkStatus.
 */
package com.zenrerel.baozhangwang.domain;

public class CaseCollectBean {
	
	public String FromGuid;
	public int MarkStatus;

}
