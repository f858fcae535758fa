/*
 * Holds one site progress entry: creation time, memo text and title, each a String with a getter
 * and setter over the public field.
 */
package com.zenrerel.baozhangwang.domain;

/**
 * 工地进度
 *
 */
public class ScheduleBean {
	public String CreateTime;
	public String Memo;
	public String Title;
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public String getMemo() {
		return Memo;
	}
	public void setMemo(String memo) {
		Memo = memo;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	
}
