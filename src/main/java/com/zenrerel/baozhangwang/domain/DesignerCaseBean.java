/*
 * Serializable record for one designer case, holding counters, descriptive strings, a list of
 * comments and a list of item strings.
 */
package com.zenrerel.baozhangwang.domain;

import java.io.Serializable;
import java.util.List;

public class DesignerCaseBean implements Serializable {

	private static final long serialVersionUID = 1L;
public String ClassTitle;
	
	/**
	 * Comment is Serializable too, so a filled list can be serialized with this bean when the list
	 * implementation is serializable.
	 */
	public List<Comment> CommentList;
	
	public int ClassID;
	public int TypeID;
	public String UserLogo;
	public int CountBeWatch;
	public int CountScore;
	public String SubTitle;
	public int  ID;
	public String GUID;
	public String Tags;
	public int NumComment;
	public int NumBury;
	public int NumItem;
	public int NumFavorite;
	public double NumGood;
	public int NumDigg;
	public int UserID;
	public String Flags;
	public String Descriptions;
	public String AttrStyle;
	public String Size;
	public String Budget;
	public String WorkCompany;
	/**
	 * ItemList holds plain strings here, unlike the item objects in CaseItemInfo.
	 */
	public List<String> ItemList;
	public String UserNickName;
	public String Images;
	
	
	
	public String MarkName;
	public String CreateTime;
	public String Title;
	public int Hits;
	public String AttrHouseType;
	public String UserGUID;
	
	public String WebUrl;
	public String FromatDate;
	 
	

	
	

	
}
