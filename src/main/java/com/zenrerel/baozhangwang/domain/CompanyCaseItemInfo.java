/*
 * Holds a success flag, a message and a list of inner CaseItemInfo records.
 */
package com.zenrerel.baozhangwang.domain;

import java.util.List;

public class CompanyCaseItemInfo {

	public boolean success;
  	public  String message;
	public List<CaseItemInfo> data;
	/**
	 * This inner class is separate from the top-level CaseItemInfo in the same package.
	 */
	public class CaseItemInfo
	{
		public int ID;
		public String Title;
		public String Descriptions;
		
		public String CreateTime;
		public String Path;
		
		public String GUID;
	}
}
