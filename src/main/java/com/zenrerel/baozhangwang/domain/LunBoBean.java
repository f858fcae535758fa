/*
 * Holds an ItemList of Items, each with Path, Title, ID and Url.
 */
package com.zenrerel.baozhangwang.domain;

import java.util.List;

public class LunBoBean {


		
	 public List<Items> ItemList;
	
	 public class Items
	 {
		 public String Path;
		 public String Title;
		 public int ID;
		 
			public String Url;
	 }
	
		
	 
	

	
}
