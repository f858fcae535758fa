/*
 * Reads the installed package's version name and version code through one shared PackageInfo
 * lookup.
 */
package com.zenrerel.baozhangwang.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppInfoUtils {
	public static String getVersionName(Context context){
		return getPackageInfo(context).versionName;
	}
	public static int getVersionCode(Context context){
		return getPackageInfo(context).versionCode;
	}
	/**
	 * If the lookup fails, the exception is printed and null is returned, so both getters then
	 * throw NullPointerException.
	 */
	private static PackageInfo getPackageInfo(Context context) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo( context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
		} catch (Exception e) { e.printStackTrace(); }
		return packageInfo;
	}
}
