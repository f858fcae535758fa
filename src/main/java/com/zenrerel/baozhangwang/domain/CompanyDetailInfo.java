/*
 * Holds one CompanyDetail, made of an EnterpriseDetail record and a DesignerList of Designer
 * name-and-logo pairs.
 */
package com.zenrerel.baozhangwang.domain;

import java.util.List;

public class CompanyDetailInfo {

	public CompanyDetail data;

	public class CompanyDetail
	{
		public CompanyInfo EnterpriseDetail;
		/**
		 * This is a third CompanyInfo class, separate from the top-level one and the one in
		 * CompanyData. It adds Motto, Address, Introduce, WebUrl and per-section counters.
		 */
		public 	class CompanyInfo
		{
			public String EnterpriseName;

			public String GisLat;
			public String GisLng;

			public String Logo;
			public String GUID;
			public int IsFreeAmount;
			public int IsRenovation;
			public int IsAssign;
			public String Grade;
			public String ShortName;
			public String QQ;
			public String LinkPhone;
			public String Motto;

			public String Address;
			public String Introduce;

			public double NumPraise;
			public int NumSheji;
			public int NumGongDi;
			public int  NumHonor;
			public int NumNews;
			public int  NumNewsYouHui;
			public int NumTeam;
			public int NumVisit;
			
			 public int AllowBankLaon;
			 public int IsCertification;
			 public String WebUrl;;
		}
		public List<Designer> DesignerList;
		public class Designer
		{
			public String Name;
			public String Logo;
		}
	}
}
