/*
 * Holds a totalsize count, a message and a list of CaseCollectBean entries. Each field is public
 * and also has a getter and setter that read or write it directly.
 */
package com.zenrerel.baozhangwang.domain;

import java.util.List;

public class CaseCollectListBean {

	public int totalsize;
	
	
	public int getTotalsize() {
		return totalsize;
	}

	public void setTotalsize(int totalsize) {
		this.totalsize = totalsize;
	}

	
	public String message;

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public List<CaseCollectBean> data;

	public List<CaseCollectBean> getData() {
		return data;
	}

	public void setData(List<CaseCollectBean> data) {
		this.data = data;
	}


}
