/*
 * Holds a data list of OrderInfo records, each a plain set of public fields for one invited order:
 * area, address, contact, identifiers, and confirm and mark flags.
 */
package com.zenrerel.baozhangwang.domain;

import java.util.List;

/**
 * 需求
 * 邀请我参与的活动
 *
 */
public class OrdersListBean {
	public List<OrderInfo> data;
	public class OrderInfo{
		public String AreaName;
		public String ApartmentAddress;//小区
		public String Mobile;
		public String Name;
		public String OrderID;
		public String ActivityOrderGUID;
		public int IsConfirm ;//1 表示已经报名
		public int OrderMarkStatus;//标记
	}
}
