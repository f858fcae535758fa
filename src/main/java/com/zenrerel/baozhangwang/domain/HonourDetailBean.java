/*
 * One honour entry with ID, GUID, CreateTime, Title, Description and PhotoUrl.
 */
package com.zenrerel.baozhangwang.domain;

public class HonourDetailBean {

	/**
	 * Each field is public and also has a getter and setter. The accessors read and write the
	 * fields directly.
	 */
	public int getID() {
		return ID;
	}


	/**
	 * Setters assign with no checks, so null or empty values pass through unchanged.
	 */
	public void setID(int iD) {
		ID = iD;
	}


	public String getGUID() {
		return GUID;
	}


	public void setGUID(String gUID) {
		GUID = gUID;
	}


	public String getCreateTime() {
		return CreateTime;
	}


	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}


	public String getTitle() {
		return Title;
	}


	public void setTitle(String title) {
		Title = title;
	}


	public String getDescription() {
		return Description;
	}


	public void setDescription(String description) {
		Description = description;
	}


	public String getPhotoUrl() {
		return PhotoUrl;
	}


	public void setPhotoUrl(String photoUrl) {
		PhotoUrl = photoUrl;
	}

	
	public int ID;
	public String GUID;
	public String CreateTime;
	public String Title;
	public String Description;
	public String PhotoUrl;
}
