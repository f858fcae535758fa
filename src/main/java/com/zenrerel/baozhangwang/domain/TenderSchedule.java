/*
 * Wraps the progress entries of a tender work order, as UserFile items, with a success flag and a
 * message.
 */
package com.zenrerel.baozhangwang.domain;

import java.util.List;

/**
 * 招标作单工作进度
 *
 */
public class TenderSchedule {
	public boolean success;
	public String message;
	public List<UserFile> data;
	
}
