/*
 * Pairs a Title with an int ImageID.
 */
package com.zenrerel.baozhangwang.domain;

public class FilmInfo {
	
	public String Title;
	public int ImageID;

}
