/*
 * Holds the detail of a tender work order: its user files, comments, title and time.
 */
package com.zenrerel.baozhangwang.domain;

import java.util.List;

/**
 * 招标作单详情
 *
 */
public class TenderDesign {
	public List<UserFile> UserFileList;
	public List<Comment> CommentList;
	public String title;
	public String time;
}
