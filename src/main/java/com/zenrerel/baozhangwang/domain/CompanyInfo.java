/*
 * Minimal company record with EnterpriseName, Logo and GUID strings.
 */
package com.zenrerel.baozhangwang.domain;

public class CompanyInfo{
	public String EnterpriseName;
    public String Logo;
	    public String GUID;
	}
