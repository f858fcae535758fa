/*
 * Carries one OrderDetailsBean reference, not a copy, so changes made through either reference are
 * seen by both.
 */
package com.zenrerel.baozhangwang.event;

import com.zenrerel.baozhangwang.domain.OrderDetailsBean;

public class OrderDetailsHolder {
	public OrderDetailsBean orderDetails;
	
	public OrderDetailsHolder(OrderDetailsBean orderDetails) {
		this.orderDetails = orderDetails;
	}
	
	public OrderDetailsBean getOrderDetails() {
		return orderDetails;
	}
}
