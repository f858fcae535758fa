/*
 * Holds a user's id, GUID, logo, nickname, token, expiration date and mark name; toString renders
 * every field as JSON through Gson.
 */
package com.zenrerel.baozhangwang.domain;

import com.google.gson.Gson;

/**
 * description: 用户信息
 */
public class UserInfo {
	public int UserID;
	public String UserGUID;
	public String Logo;
	public String NickName;
	public String Token;
	public String ExpirationDate;
	public String MarkName;
	
	@Override
	public String toString(){
		Gson gson = new Gson();
		String jsonString = gson.toJsonTree(this).toString(); //转成  json
		return jsonString;
	}

}
