/*
 * Holds a list of ItemInfo entries plus NumGood, NumComment and a WebUrl for the whole set.
 */
package com.zenrerel.baozhangwang.domain;

import java.util.List;

public class CaseItemInfo {

	
	public List<ItemInfo> ItemList;
	public int NumGood;
	public int NumComment;

	public String WebUrl;

	public class ItemInfo
	{
		public String Path;
		public String Title;
		public String Descriptions;
		public String CreateTime;
		public String GUID;
		
		public int ID;
		
	}
	
}
