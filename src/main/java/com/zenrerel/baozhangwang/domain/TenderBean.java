/*
 * Describes one tender display item with title, text, link and images; the initializer block gives
 * every new instance a falg of 2.
 */
package com.zenrerel.baozhangwang.domain;

/**
 * 招标
 *
 */
public class TenderBean {
	public String Title;
	public String Titme;
	public int Type;//0是单图 1是多图
	public String LinkUrl;
	public String Text;
	public String[] Images;
	public  int falg;
	{
		falg =2;//判断是招标2 做单12，不做单10
	}
}
