/*
 * Serializable city record with a parent link, index letters and pinyin, built through one
 * positional constructor whose argument order must be followed exactly.
 */
package com.zenrerel.baozhangwang.domain;

import java.io.Serializable;

public class PinyinCity implements Serializable {

	/**
	 * Fixed at 1 so serialized instances stay readable across builds that keep the same fields.
	 */
	private static final long serialVersionUID = 1L;
	
	public int ID;
	/**
	 * Argument order differs from City: title, letter and initial come before parentId and level.
	 */
	public PinyinCity (int ID,String title,String letter,String initial,int parentId,int level,String pinyin)
	{
		 this.ID= ID;
		 this.ParentID = parentId;
		 // ParentLevels takes the level argument.
		 this.ParentLevels = level;
		
		 this.Initial = initial;
		 this.Letter = letter;
		 this.Title = title;
		 
		 this.Pinyin= pinyin;
	}

	public int ParentID;
	public int ParentLevels;
	
	/**
	 * Not set by the constructor, so both stay null until assigned.
	 */
	public Boolean IsHot;
	public Boolean IsOpen;
	
	public String Letter;
	public String Title;
	public String Initial;
	public String Pinyin;
}
