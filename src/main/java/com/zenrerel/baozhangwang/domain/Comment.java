/*
 * Serializable record of one comment, with author name and logo, title, contents, an int Star and
 * a UserIP string.
 */
package com.zenrerel.baozhangwang.domain;

import java.io.Serializable;

public class Comment implements Serializable {

	public int ID;
	public int ClassType;
	public String CreateTime;	
	public String FromGUID;	
	public String Title;
	public String Contents;	
	public String UserLogo;
	public String UserName;
	public int Star;
	public String UserIP;
}
