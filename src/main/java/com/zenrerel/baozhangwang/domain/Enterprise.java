/*
 * Flat enterprise record with name, contact, grade and counter fields.
 */
package com.zenrerel.baozhangwang.domain;

public class Enterprise {
	public String Distance;
	public String CreateTime;
	public String EnterpriseName;
	public String GUID;
	public String Grade;
	public int  ID;
	public String Logo;
	public String LinkName;
	public String LinkPhone;
	public int NumComment;
	public int NumFavorite;
	public int NumPraise;
	public int NumService;
	public String ShortName;
	/**
	 * TypeID is a String here, while the other company records in this package use int.
	 */
	public String TypeID;
	public int NumView;
	public String SearchGisLng;
	public String SearchGrade;
	
}
