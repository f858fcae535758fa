/*
 * Wraps the OrderInfoBean records of a reply in its data list, exposed through a plain getter and
 * setter.
 */
package com.zenrerel.baozhangwang.domain;

import java.util.List;

/**
 * 我的信息邀请我参与的活动
 *
 */
public class OrderListBean {
	public List<OrderInfoBean> data;

	public List<OrderInfoBean> getData() {
		return data;
	}

	public void setData(List<OrderInfoBean> data) {
		this.data = data;
	}

}
