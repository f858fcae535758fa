/*
 * Value record for one reading-history entry: the day, the item's guid and title, a time, and a
 * type.
 */
package com.zenrerel.baozhangwang.domain;

/** A row of the reading history; type 0..3 names the detail screen that shows guid. */
public class ReadedContent {
	public String date;
	public String guid;
	public String title;
	public String time;
	public int type;

	public ReadedContent(String date, String guid, String title, String time, int type) {
		this.date = date;
		this.guid = guid;
		this.title = title;
		this.time = time;
		this.type = type;
	}
}
