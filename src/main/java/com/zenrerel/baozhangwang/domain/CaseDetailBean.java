/*
 * Holds one CaseDetail with three CaseInfo records of the same shape, named CaseDetail, CaseUp and
 * CaseNext. Each CaseInfo carries content text, ids, tags, counters and a WebUrl.
 */
package com.zenrerel.baozhangwang.domain;

public class CaseDetailBean {
	public CaseDetail data;

	public class CaseDetail
	{
		public CaseInfo CaseDetail;
		public CaseInfo CaseUp;
		public CaseInfo CaseNext;
		
		 /**
		  * Nested two levels deep in non-static classes, so creating one directly needs both a
		  * CaseDetailBean and a CaseDetail instance.
		  */
		 public class CaseInfo
		 {
			 public String Contents;
			 public String Descriptions;
			 public String GUID;
			 public int ClassID;
			public int ID;
			
			public String Tags;
			
			public String UserLogo;
			
			public int Hits;
			public int CountBeWatch;
			public int CountScore;
			public String FromatDate;
			
			public int NumFavorite;
			public int NumComment;
			/**
			 * NumGood is a double, while the other counters here are ints.
			 */
			public double NumGood;
			public int NumDigg;
			public String Flags;
			public String CreateTime;
			 public String Title;
			 public int NumBury;
			 public String Images;
			 public int TypeID;
			 public String WebUrl;
			 
			 public String SubTitle;
			 public String UserNickName;
			 public int UserID;
		 }
	}
}
