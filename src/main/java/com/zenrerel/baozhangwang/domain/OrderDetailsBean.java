/*
 * Holds one OrderDetail with applicant, house, budget, decoration, order status and
 * chosen-enterprise fields, plus an EnterpriseList of candidate companies. Apart from that list,
 * IsConfirm and OrderMarkStatus are the only int fields; all others, including HouseArea and
 * Budget, are Strings.
 */
package com.zenrerel.baozhangwang.domain;

import java.util.List;

public class OrderDetailsBean {
	
	 public OrderDetail  data;
	 
	 public class  OrderDetail
	 {
		 public String Name;
		 public String Mobile;
		 public String Budget;

		 public String HouseArea;
		 
		 public String Sex;
		 
		 public String HouseType;
		 public String PlanStarTime;
		 public String ApartmentAddress;
		 
		 /**
		  * IsSafeEnterprise is a String, unlike the int Is-prefixed flags in ServieceCompanyInfo
		  * below.
		  */
		 public String IsSafeEnterprise;
		 public String ExpectEnterpriseName;
		 
		    public String ExpectDesignerName;
		    public String  Apartment;
		    
		    
		    public String HouseStructure;
		    public String ActivityCreateTime;
		    public String OrderID;
		    public String Comment;
		    
		   
		    
		    public String StatusTitle;
		    public int IsConfirm;
		    
		    public String DecorateTypeWay ;
		    public String        DecorateStyle;
		   
		    public String DecorateType;
		    public int  OrderMarkStatus;;
		    public String EnterpriseGUID;
		    public String EnterpriseName;
		    public String HasKey;

		    
		   
		    public List<ServieceCompanyInfo> EnterpriseList;
		    /**
		     * Non-static inner class of OrderDetail, which is itself inner to OrderDetailsBean.
		     * Building one by hand therefore needs both enclosing instances.
		     */
		    public class  ServieceCompanyInfo
			 {
		    	 public int ID;
		    	 public String  GUID ;
		    	 public String CreateTime;
		    	 public int IsFreeAmount;
		    	 public int IsRenovation;
		    	 public int IsAssign;
		    	 public int AllowBankLaon;
		    	 public String EnterpriseName;
		    	 public String  ShortName;
		    	 public String LinkName;
		    	 public String LinkPhone;
		    	 public String QQ;
		    	 public String Logo;
		    	 public String Grade  ;
		    	 /**
		    	  * NumPraise is an int here, while CompanyData and CompanyDetailInfo store it as a
		    	  * double.
		    	  */
		    	 public int NumPraise;
		    	 public int  NumService;
		    	 public int NumCase;
		    	 public int   NumComment ;
		    	 public int   NumFavorite;
		    	 public int IsCertification ;
		    	 public int NumView;
		    	 
			 }
	
	
	 
	}
}
