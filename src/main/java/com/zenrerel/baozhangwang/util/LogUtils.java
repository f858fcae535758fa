/*
 * Wraps android.util.Log behind one static threshold. Each method logs only when logLevel exceeds
 * its level constant, and returns Log's result, or 0 when the message is filtered.
 */
package com.zenrerel.baozhangwang.util;

import android.util.Log;

public class LogUtils {
	/**
	 * The default 0 silences everything, 3 enables warn and error, and 6 enables all five levels.
	 */
	public static int logLevel = 0;
	private static final int LEVEL_VERBOSE = 5;
	private static final int LEVEL_DEBUG = 4;
	private static final int LEVEL_INFO = 3;
	private static final int LEVEL_WARN = 2;
	private static final int LEVEL_ERROR = 1;
	public static int verbose(String tag,String msg) {
		int ret = 0;
		if(logLevel>LEVEL_VERBOSE){
			ret = Log.v(tag, msg);
		}
		return ret;
	}

	public static int debug(String tag,String msg) {
		int ret = 0;
		if(logLevel>LEVEL_DEBUG){
			ret = Log.d(tag, msg);
		}
		return ret;
	}

	public static int info(String tag,String msg) {
		int ret = 0;
		if(logLevel>LEVEL_INFO){
		    // Only info also echoes to standard output.
		    System.out.println("-->>" + tag + msg); 
			ret = Log.i(tag, msg);
		}
		return ret;
	}

	public static int warn(String tag,String msg) {
		int ret = 0;
		if(logLevel>LEVEL_WARN){
			ret = Log.w(tag, msg);
		}
		return ret;
	}

	public static int error(String tag, String msg) {
		int ret = 0;
		if(logLevel>LEVEL_ERROR){
			ret = Log.e(tag, msg);
		}
		return ret;
	}

}
