/*
 * Holds a user profile reply for the side panel: a success flag and one UserDetail with identity,
 * location ids, work details, star level, and counts of cases, fans and goods.
 */
package com.zenrerel.baozhangwang.domain;

/**
 * 左边栏用
 *
 */
public class UserDetailInfo {
	public boolean success;
	public UserDetail data;

	public class UserDetail
	{
		public String GUID;
		public String Name;
		public String Mobile;
		public String Sex;
		public String Logo;
		public int ProvinceID;
		public int CityID;
		public int AreaID;
		public String FromCity;
		public String Profession;
		public String WorkCompany;
		public String WebUrl;
		public float StarLevel;
		public String Designing;
		public int NumCase;
		public int NumFans;
		public int NumGoods;
	}

}
