/*
 * Holds one user file entry with mark name and value, file type, time, memo, title, a number and
 * two path lists; toString renders it all as JSON through Gson.
 */
package com.zenrerel.baozhangwang.domain;

import com.google.gson.Gson;

import java.util.List;

/**
 * description: 用户方案
 */
public class UserFile {
	public String MarkName;
	public List<String> FilePath;
	public List<String> MaxFilePath;
	public int Mark;
	public int FileType;
	public String CreateTime;
	public String Memo;
	public String Title;
	public int number;
	@Override
	public String toString() {
		Gson gson = new Gson();
		String jsonString = gson.toJsonTree(this).toString(); // 转成 json
		return jsonString;
	}


}
