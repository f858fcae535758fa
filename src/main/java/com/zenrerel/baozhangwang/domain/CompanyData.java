/*
 * Holds a success flag and an ArrayList of company records with contact details, string
 * coordinates, int flags and counters.
 */
package com.zenrerel.baozhangwang.domain;

import java.util.ArrayList;

public class CompanyData {

	public boolean success;

	public ArrayList<CompanyInfo> data;

	/**
	 * This inner CompanyInfo is distinct from the top-level CompanyInfo, which has only three
	 * fields.
	 */
	public class CompanyInfo
	{
	
	 public int ID;
	 public String GUID;
	 public String CreateTime;
	 public int IsFreeAmount;
	 public int IsRenovation;
	 public int IsAssign;
	 public int AllowBankLaon;
	 public int TypeID;
	
	 public int IsCertification;
	 public String LinkPhone;
	 public String EnterpriseName;
	 public String ShortName;
	 public String QQ;
	 public String GisLng;
	 public String GisLat;
	 public String Grade;
	 /**
	  * NumPraise is a double here, unlike the int counters around it.
	  */
	 public double NumPraise;
	 public int NumService;
	 public int NumComment;
	 public int NumFavorite;
	 public String Logo;
	 public int NumView;
	 
	}
  
}
