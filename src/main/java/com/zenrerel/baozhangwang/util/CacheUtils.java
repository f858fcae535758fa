/*
 * Measures and empties the app's internal and external cache directories. getFileSize sums file
 * lengths recursively, formatFileSize turns a byte count into text, and deleteFilesInDir empties a
 * directory tree.
 */
package com.zenrerel.baozhangwang.util;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.text.DecimalFormat;

public class CacheUtils {
	public static long getCacheSize(Context context){
		return getFileSize(context.getCacheDir());
	}
	
	public static long getExternalCacheSize(Context context){
		return getFileSize(context.getExternalCacheDir());
	}
	
	public static String getTotalCacheSize(Context context){
		long cacheSize = getCacheSize(context);
		long externalCacheSize = getExternalCacheSize(context);
		return formatFileSize(cacheSize + externalCacheSize);
	}
	
	public static boolean clearCache(Context context){
		return deleteFilesInDir(context.getCacheDir());
	}
	
	/**
	 * The external cache is emptied only when external storage is mounted. Otherwise a short toast
	 * is shown and false is returned without touching the directory.
	 */
	public static boolean clearExternalCache(Context context){
		String state = Environment.getExternalStorageState();
		if(state.equals(Environment.MEDIA_MOUNTED)){
			return deleteFilesInDir(context.getExternalCacheDir());
		}else{
			Toast.makeText(context,"外部存储卡不可用",Toast.LENGTH_SHORT).show();
			return false;
		}
	}
	
	public static boolean clearAllCache(Context context){
		clearExternalCache(context);
		clearCache(context);
		return false;
	}
	
	/**
	 * Deletes files at every depth but leaves the directories themselves, so the folder structure
	 * survives. The result is true whenever dir is an existing directory, whatever the individual
	 * deletes return.
	 */
	private static boolean deleteFilesInDir(File dir){
		boolean status = false;
		if(dir != null && dir.exists() && dir.isDirectory()){
			for(File file : dir.listFiles()){
				if(file.isDirectory()){
					deleteFilesInDir(file);
				}else{
					file.delete();
				}
			}
			status = true;
		}
		return status;
	}
	
	/**
	 * Sums file lengths depth first. An exception while listing one directory makes that directory
	 * count as -1, and its parent adds that -1 to its own sum. A null or unlistable top directory
	 * gives -1 overall.
	 */
	public static long getFileSize(File f) {
		long size = 0; 
		try { 
			   File flist[] = f.listFiles();
			   for (int i = 0; i < flist.length; i++) {
			         if (flist[i].isDirectory()) {
			                size = size + getFileSize(flist[i]);
			         } else {
			                size = size + flist[i].length();
			         }
			  }
			} catch (Exception e) {
				size = -1;
				System.out.println("-->>" + e.getMessage());
			}
		return size;	 
	}
	
	/**
	 * Uses binary steps of 1024 with two decimals: 1536 gives "1.50K", 1023 gives "1023.00B", and
	 * 3221225472 gives "3.00G".
	 */
	public static String formatFileSize(long fileS) {
		DecimalFormat df = new DecimalFormat("0.00");
		String fileSizeString = "";
		if (fileS < 1024) {
		        fileSizeString = df.format((double) fileS) + "B";
		} else if (fileS < 1048576) {
		        fileSizeString = df.format((double) fileS / 1024) + "K";
		} else if (fileS < 1073741824) {
		        fileSizeString = df.format((double) fileS / 1048576) + "M";
		} else {
		        fileSizeString = df.format((double) fileS / 1073741824) + "G";
		} 
		return fileSizeString;
	} 
	
}
