/*
 * Holds success, totalsize and a data list of News items.
 */
package com.zenrerel.baozhangwang.domain;

import java.util.List;

public class NewsList {

	public boolean success;
	public int totalsize;
	
	public List<News>  data;

  
}
