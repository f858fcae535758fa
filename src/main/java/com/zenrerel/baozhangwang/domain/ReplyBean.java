/*
 * Carries one reply entry: its text, creation time, creator, an enterprise identifier and a title.
 * Each is a String with a getter and a setter that read and write the same public field, so either
 * form of access can be used.
 */
package com.zenrerel.baozhangwang.domain;

/**
 * 我们的回复bean
 *
 */
public class ReplyBean {
	public String Contents;
	public String CreateTime;
	public String CreateUser;
	public String EntepriseGUID;
	public String Title;
	public String getContents() {
		return Contents;
	}
	public void setContents(String contents) {
		Contents = contents;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public String getCreateUser() {
		return CreateUser;
	}
	public void setCreateUser(String createUser) {
		CreateUser = createUser;
	}
	public String getEntepriseGUID() {
		return EntepriseGUID;
	}
	public void setEntepriseGUID(String entepriseGUID) {
		EntepriseGUID = entepriseGUID;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
}
