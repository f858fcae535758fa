/*
 * Wraps one page of Tenders records with a success flag, a message and a total size count.
 */
package com.zenrerel.baozhangwang.domain;

import java.util.List;

/**
 * description: 招标列表
 */
public class TendersList {
   public boolean success;
   public String message;
   public int totalsize;
   public List<Tenders> data;
}
