/*
 * Reads the asset in 1024-byte chunks into memory and decodes the whole buffer only at the end, so
 * a UTF-8 character split across two chunks still decodes correctly; a failed read prints its
 * stack trace.
 */
package com.zenrerel.baozhangwang.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

	/**
	 * Reads a whole asset file as UTF-8 text; null if it cannot be read.
	 */
	public static String readAssetFile(Context context, String name) {
		try {
			InputStream is = context.getAssets().open(name);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = is.read(buffer)) != -1) {
				bos.write(buffer, 0, len);
			}
			is.close();
			return bos.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
