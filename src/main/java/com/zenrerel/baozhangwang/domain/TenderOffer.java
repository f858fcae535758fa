/*
 * Holds one tender quote: the attached user files plus the enterprise, the designer and a contact
 * phone.
 */
package com.zenrerel.baozhangwang.domain;

import java.util.List;

/**
 * 招标报价详情
 *
 */
public class TenderOffer {
	public List<UserFile> UserFileList;
	public String EnterpriseName;
	public String DesignerName;
	public String LinkPhone;
}
