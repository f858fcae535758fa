/*
 * Reads and writes boolean, int and String values in one private SharedPreferences file named by
 * PREF_NAME. Every method first fills the static preferences field from the given context if that
 * field is empty, so the object obtained through the first context is kept for all later calls.
 * Each put method writes with commit, which saves to disk before returning.
 */
package com.zenrerel.baozhangwang.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * description:Preference集中管理类
 */
public class PreferenceUtils {

	public final static String PREF_NAME = "BAOZHANGWANG";

	/**
	 * Shared by all methods and never reset; once it is set, later Context arguments are not used
	 * to reach the file.
	 */
	private static SharedPreferences preferences;

	/**
	 * 存放布尔类型值
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void putBoolean(Context context, String key, boolean value) {
		if (preferences == null)
			preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}


	

	/**
	 * 读取布尔类型值
	 * 
	 * @param context
	 * @param key
	 * @param defValue
	 * @return
	 */
	public static boolean getBoolean(Context context, String key, boolean defValue) {
		if (preferences == null)
			preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// Returns defValue when the key is absent; a key stored with another type makes
		// SharedPreferences throw ClassCastException.
		return preferences.getBoolean(key, defValue);
	}

	/**
	 * 存放字符串类型值
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void putString(Context context, String key, String value) {
		if (preferences == null)
			preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// edit, putString and commit are chained, so each call writes exactly one value in its own
		// commit.
		preferences.edit().putString(key, value).commit();
	}

	/**
	 * 存放int类型值
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void putInt(Context context, String key, int value) {
		if (preferences == null)
			preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		preferences.edit().putInt(key, value).commit();
	}

	/**
	 * 读取字符串类型的值
	 * 
	 * @param context
	 * @param key
	 * @param defValue
	 * @return
	 */
	public static String getString(Context context, String key, String defValue) {
		if (preferences == null)
			preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return preferences.getString(key, defValue);
	}

	/**
	 * 读取int 类型的值
	 * 
	 * @param context
	 * @param key
	 * @param defValue
	 * @return
	 */
	public static int getInt(Context context, String key, int defValue) {
		if (preferences == null)
			preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return preferences.getInt(key, defValue);
	}
}
