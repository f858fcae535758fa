/*
 * Flat news record that also carries enterprise fields (int flags, name, label, grade, logo) and
 * user fields (id, nickname, city, logo), plus content, tags, counters and ids. NewsDetailBen and
 * NewsList use it both for single items and for lists.
 */
package com.zenrerel.baozhangwang.domain;

public class News {

	public int IsFreeAmount;
	public int IsRenovation;
	public int IsCertification;
	public int AllowBankLaon;
	
	public String EnterpriseGUID;
	public String EnterpriseName;
	public String EnterpriseLabel;
	public String EnterpriseGrade;
	/**
	 * EnterpriseNumPraise is a String, NumGood below is a double, and the other counters are ints,
	 * so each one needs its own conversion.
	 */
	public String EnterpriseNumPraise;
	public String EnterpriseLogo;
	
	
	public String Type;
	public int UserID;
	public String UserNickName;
	public String UserCityTitle;
	public int UserCityID;
	public String UserLogo;
	
	public int NumBury;
	public int NumDigg;
	public int TypeID;
	public String MarkName;
	public String SubTitle;
	 public String WebUrl;
	  public double NumGood;
	  public int CountScore;
	  public int CountBeWatch;
	  public String UserGUID;
	  
	  public int Hits;
	  public int ItemID;
	  public int ClassID;
	  public int ClassParentID;
	  public String ClassTitle;
	  public String Tags;
	  public String Contents;
	  public String FromCity;
	  public String Flags;  
	public String FromatDate;
	public String CreateTime;
	public String Images;
	  public String Descriptions;
	  public String Title;
	  public int ID;
	  public int NumComment;
	  public int NumFavorite;
	  
	  public String AdminGUID;
	  public String GUID;
}
