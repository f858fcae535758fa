/*
 * Wraps a data object whose ItemList holds AdvertInfo entries.
 */
package com.zenrerel.baozhangwang.domain;

import java.util.List;

public class AdvertBean {
	
	public AdvertListBean data;
	
	public  class AdvertListBean
	{
		public List<AdvertInfo>  ItemList;
	}
}
