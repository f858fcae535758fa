/*
 * Serializable city record whose constructor fills every field.
 */
package com.zenrerel.baozhangwang.domain;

import java.io.Serializable;

public class City implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public int ID;
	public City (int ID,int parentId,int levels,String initial,String letter,String title)
	{
		 this.ID= ID;
		 this.ParentID = parentId;
		 this.ParentLevels = levels;
		
		 this.Initial = initial;
		 this.Letter = letter;
		 this.Title = title;
		 
		 // CityID always copies ID, so new City(5, 1, 2, ...) gives ID 5 and CityID 5.
		 this.CityID = ID;
		
		
	}
	public int ParentID;
	public int ParentLevels;
	
	
	public int CityID;
	public String Letter;
	public String Title;
	public String Initial;
}
