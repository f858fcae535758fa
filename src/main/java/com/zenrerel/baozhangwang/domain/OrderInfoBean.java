/*
 * Holds one order record for an activity the user was invited to: order and activity identifiers,
 * the creator, a contact name and mobile, and integer activity id and mark status. Most fields
 * have a getter and setter pair that read and write the public field directly, so bean-style
 * access and direct field access always see the same value.
 */
package com.zenrerel.baozhangwang.domain;

/**
 * 我的信息邀请我参与的活动
 *
 */
public class OrderInfoBean {
	public String OrderOrderGUID;
	public String OrderID;
	public String ActivityCreateUser;
	public String Mobile;
	public String Name;
	public int ActivityID;
	public int OrderMarkStatus;
	/**
	 * ActivityOrderGUID, StatusTitle and EnterpriseGUID have no accessors, so they are read and
	 * written only as public fields.
	 */
	public String ActivityOrderGUID;
	public String StatusTitle;
	public String EnterpriseGUID;
	public String getOrderOrderGUID() {
		return OrderOrderGUID;
	}
	public void setOrderOrderGUID(String OrderOrderGUID) {
		this.OrderOrderGUID = OrderOrderGUID;
	}
	public String getOrderID() {
		return OrderID;
	}
	public void setOrderID(String OrderID) {
		this.OrderID = OrderID;
	}
	public String getActivityCreateUser() {
		return ActivityCreateUser;
	}
	public void setActivityCreateUser(String ActivityCreateUser) {
		this.ActivityCreateUser = ActivityCreateUser;
	}
	public String getMobile() {
		return Mobile;
	}
	public void setMobile(String Mobile) {
		this.Mobile = Mobile;
	}
	public String getName() {
		return Name;
	}
	public void setName(String Name) {
		this.Name = Name;
	}
	public int getActivityID() {
		return ActivityID;
	}
	public void setActivityID(int ActivityID) {
		this.ActivityID = ActivityID;
	}
	public int getOrderMarkStatus() {
		return OrderMarkStatus;
	}
	public void setOrderMarkStatus(int OrderMarkStatus) {
		this.OrderMarkStatus = OrderMarkStatus;
	}

}
