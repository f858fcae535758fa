/*
 * Groups cases into CaseList entries. Each entry has an Index, a Name and its own List of CaseInfo
 * records.
 */
package com.zenrerel.baozhangwang.domain;

import java.util.List;

public class CaseListInfo {

	public List<CaseList> data;
	public class CaseList
	{
		public int Index;
		public String Name;
		public List<CaseInfo> List;
		
		public class CaseInfo
		{
			public String CreateTime;
			public String GUID;
			public int ID;
			public int ParentID;
			
			public String Images;
			public String Title;
			public String ClassName;
			public int ParentLevels;
		}
	}
  
}
