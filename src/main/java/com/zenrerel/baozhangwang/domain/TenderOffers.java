/*
 * Wraps a list of TenderOffer quotes with a success flag and a message.
 */
package com.zenrerel.baozhangwang.domain;

import java.util.List;

/**
 * 招标做单报价信息
 *
 */
public class TenderOffers {
	public boolean success;
	public String message;
	public List<TenderOffer> data;
	
}
