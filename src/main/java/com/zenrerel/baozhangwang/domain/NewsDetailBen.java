/*
 * Holds totalsize, success and a Data object with one NewsDetail and a RelatedList of News.
 */
package com.zenrerel.baozhangwang.domain;

import java.util.List;

public class NewsDetailBen {

	public int totalsize;
	public boolean success;
	public Data data;

	
	
	
	public class Data
	{
		public List<News> RelatedList;
		
		public News  NewsDetail;
	}
}
