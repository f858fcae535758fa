/*
 * Holds a list of CaseContent records, each with text, ids, int counters and string attributes
 * such as Budget and Size.
 */
package com.zenrerel.baozhangwang.domain;

import java.util.List;

public class CaseContentInfo {

	public List<CaseContent> data;
	
	/**
	 * Non-static inner class, so building one by hand needs an enclosing CaseContentInfo instance.
	 */
	public class CaseContent
	{
		public String Descriptions;
		public String GUID;
		public int ClassID;
		public int ID;
		
		public int Hits;
		public int NumItem;
		public int NumFavorite;
		public int NumComment;
		public int CountBeWatch;
		public int CountScore;
		public String Flags;
		public String FromatDate;
		public String CreateTime;
		public String Title;
		public String AttrHouseType;
		
		public String UserNickName;
		public String Budget;
		public String Size;
		public String Images;
		public String AttrStyle;

	}

  
}
