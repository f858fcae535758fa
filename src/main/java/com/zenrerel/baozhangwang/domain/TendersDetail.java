/*
 * Extends a tender record with its own ActivityOrderFileList and EnterpriseList fields for the
 * quote detail view.
 */
package com.zenrerel.baozhangwang.domain;

import java.util.List;

/**
 * description:报价详情
 */
public class TendersDetail extends Tenders {
	public List<UserFile> ActivityOrderFileList;
	public List<Enterprise> EnterpriseList;
}
