/*
 * Holds a data list of Designer entries, each a flat set of public fields for one designer:
 * province, city and area ids, counters, a certification flag, text profile fields and a float
 * star level.
 */
package com.zenrerel.baozhangwang.domain;

import java.util.List;

/**
 * 团队设计师信息
 *
 */
public class TeamDesignersBean {
	/**
	 * 团队设计师集合数据
	 */
   public List<Designer> data;
   public class Designer
   {
	   public int ID;
	   public int ProvinceID;
	   public int CityID;
	   public int AreaID;
	   public int NumFans;
	   public int NumVisit;
	   public int NumView;
	   public int NumComment;
	   public int NumCase;
	   public int NumFavorite;
	   public int NumConcer;
	   public int NumNew;
	   public int IsCertification;
	   public String CreateTime;
	   /**
	    * 设计师头像
	    */
	   public String Logo ;
	   public String GUID;
	   public String Name;
	   public String FromCity;
	   public String Profession;
	   public String WorkYear;
	   public String WorkCompany;
	   public String  QQ ;
	   public String Cost;
	   /**
	    * Both coordinates are kept as Strings, so callers must parse GisLat and GisLng before any
	    * numeric use.
	    */
	   public String GisLat;
	   public String GisLng;
	   public float StarLevel;
   }
}
