/*
 * Holds one tender requirement as a flat set of public fields plus an enterprise list. Most
 * values, including numeric and flag-like ones such as Sex, IsSafe and ActivityID, are kept as
 * Strings, so callers compare or parse them as text. toString renders the whole object as JSON
 * through Gson, which makes log output show every field.
 */
package com.zenrerel.baozhangwang.domain;

import com.google.gson.Gson;

import java.util.List;

/**
 * description: 招标需求
 */
public class Tenders {
	public String ClassGUID;
	public int ClassID;
	public String Budget;// 需求预算
	public String Sex;// 1表示先生，0表示女士
	public String Mobile;
	public String HouseType;// 户型
	public String DecorateStyle;// 装修风格
	public String ApartmentAddress;
	public String HasKey;
	public String Remark;
	public String Apartment;//小区名称
	public String HouseArea;//房屋面积
	public String ActivityCreateTime;//需求发布时间 
	public String OrderCreateTime;//邀请参与时间
	/**
	 * 1 洽谈中
	1  作单中
	2  招标中
	7  维权中
	8  结束
	18  投诉商家被警告
	19  招标报名中
	 */
	public String Comment;
	public String HouseStructure;//户型
	public String StarLevel;//星级
	public String ContractTime;//合同时间
	public String Name;
	public String IsSafe;//选用安心商家
	public String IsSafeEnterprise;//企业安心保证金
	public String AreaName;
	public String ApplyCompany;//业主信息中填写的报名企业
	public String MobileBack;//安心选材退款手机号
	public String IsNewHouse;//是否新房
	public String PlanStarTime;//计划开始装修时间
	public String DecorateType;//装修类型 例如 毛坯 精装修
	public String ActivityID;//招标ID
	public String ActivityOrderGUID;//需求id
	public String EnterpriseName;
	public List<Enterprise> EnterpriseList;
	@Override
	public String toString() {
		// A new Gson is built on each call; toJsonTree followed by toString gives the compact JSON
		// of every field, nested EnterpriseList entries included.
		Gson gson = new Gson();
		String jsonString = gson.toJsonTree(this).toString(); // 转成 json
		return jsonString;
	}

}
