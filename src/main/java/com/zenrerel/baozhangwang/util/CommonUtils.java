/*
 * Collects standalone static helpers: starting an APK install, network and storage checks, JSON
 * field extraction, input validation, string shortening, unit conversion, date text and bitmap
 * rounding. formatName delegates to ellipsizeAfterTwelve, and isDoubleClick keeps shared static
 * state between calls.
 */
package com.zenrerel.baozhangwang.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;

import com.google.gson.Gson;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {
	public static void installApk(Context context,File file){
		Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file),
                              "application/vnd.android.package-archive");
        // NEW_TASK is required when the context is not an Activity, because Android refuses to
        // start an activity from such a context without it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
	}
	public static boolean isSdCardMounted(){
		String state = Environment.getExternalStorageState();
		if(state.equals(Environment.MEDIA_MOUNTED)){
			return true;
		}else{
			return false;
		}
	}
	public static boolean isNetworkAvailable(Context context) {        
        ConnectivityManager cm = (ConnectivityManager) context
                                          .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if(info == null){
        	return false;
        }else{
        	// Only an active mobile or Wi-Fi network counts. Any other connected type, such as
        	// Ethernet, returns false.
        	if(info.getType() == ConnectivityManager.TYPE_MOBILE){
        		return true;
        	}
        	else if(info.getType() == ConnectivityManager.TYPE_WIFI){
        		return true;
        	}
        	else{
        		return false;
        	}
        }
    }
	/**
	 * Any parse failure, including malformed JSON or a type mismatch, is swallowed and yields
	 * null, so callers must null-check the result.
	 */
	public static <T> T fromJson(String json, Class<T> classOfT) { 
		T content = null;
		try {
			content = new Gson().fromJson(json, classOfT);
		} catch (Exception e) { }
		return content;
	}
	
	/**
	 * Returns "" when the body is not a JSON object or the key is missing. JSONObject.getString
	 * also turns a number into its text, so {"Code":200} gives "200".
	 */
	public static String getJsonStringFromResponse(ResponseInfo<String> responseInfo,String key){
		String result = ""; 
		try {
			JSONObject jo = new JSONObject(responseInfo.result);
			result = jo.getString(key);
		} catch (Exception e) { }
		return result;
	}
	
	public static String getJsonString(String responseText,String key){
		String result = ""; 
		try {
			JSONObject jo = new JSONObject(responseText);
			result = jo.getString(key);
		} catch (Exception e) { }
		return result;
	}
	
	/**
	 * matches() requires the whole string to fit: exactly 11 characters starting with 1, for
	 * example "13812345678".
	 */
	public static boolean isPhoneNumber(String number){
		 return number.matches("1[3|4|5|6|7|8|9|][0-9]{9}");
	}
	
	/**
	 * Accepts six to twenty characters with no whitespace anywhere: "abc123" passes, "abc 123"
	 * fails.
	 */
	public static boolean isValidPassword(String password){
		return password.matches("^[^\\s]{6,20}$");
	}
	
	public static double getDistance(double latitudeA, double longitudeA, double latitudeB, double longitudeB)
	{
		double radLat1 = latitudeA * Math.PI / 180.0;
		double radLat2 = latitudeB * Math.PI / 180.0;
		double a = radLat1 - radLat2;
		double b = (longitudeA - longitudeB) * Math.PI / 180.0;
		// Haversine formula on a sphere; multiplying by the radius 6378137 below turns the angle
		// into meters.
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
		s = s * 6378137.0;
		s = Math.round(s * 10000) / 10000;
		return s;
	}
	
	/**
	 * Keeps the first three characters and appends "...": "abcdef" becomes "abc...", "abc" is
	 * returned as is, and null stays null.
	 */
	public static String ellipsizeAfterThree(String str) { 
		if (str!=null) { 
			if (str.length()>3) { 
				return str.substring(0, 3) + "..."; 
			} 
		} else { 
			return null; 
		} 
		
		return str; 
	}
	
	/**
	 * Requires at least two characters. A shorter string makes substring throw
	 * StringIndexOutOfBoundsException, and null throws NullPointerException.
	 */
	public static String getFirstTwoChars(String str){
			return str.substring(0,2);
	} 
	
	/**
	 * Strings of 14 or more characters become the first 12 plus "...", while a 13-character string
	 * is returned whole.
	 */
	public static String ellipsizeAfterTwelve(String str) { 
		if (str!=null) { 
			if (str.length()>13) { 
				return str.substring(0, 12) + "..."; 
			} 
		} else { 
			return null; 
		} 
		
		return str; 
	}
	
	/** A company name as lists show it: at most twelve characters, then "...". */
	public static String formatName(String name) {
		return ellipsizeAfterTwelve(name);
	}

	public static int dpToPx(Context context, float dp) { 
	    if (context == null) { 
	        return 0; 
	    } 
	    // Adding 0.5 before the int cast rounds positive values to the nearest integer: 10.3 dp at
	    // density 2.0 gives 21.1, hence 21.
	    return (int) (dp*context.getResources().getDisplayMetrics().density + 0.5f); 
	} 
	
	public static int pxToDp(Context context,float px){
		return (int)(px/context.getResources().getDisplayMetrics().density + 0.5f);  
	}
	
	/**
	 * Keeps the text before the first 市, or else before the first 县: "杭州市" becomes "杭州", and a
	 * name with neither comes back unchanged.
	 */
	public static String cutCityName(String cityName){
		if(cityName.contains("市")){
			cityName = cityName.split("市")[0];
		}else if(cityName.contains("县")){
			cityName = cityName.split("县")[0];
		}
		return cityName;
	}
	
	/**
	 * GET_UNINSTALLED_PACKAGES also finds a package that was removed but kept its data, so such a
	 * device still reports true.
	 */
	public static final boolean isQqInstalled(Context context) {  
        ApplicationInfo applicationInfo = null;  
        try {  
            applicationInfo = context.getPackageManager().getApplicationInfo(  
                    "com.tencent.mobileqq", PackageManager.GET_UNINSTALLED_PACKAGES);  
        } catch (PackageManager.NameNotFoundException e) {  
            applicationInfo = null;  
        }  
        if (applicationInfo == null) {  
            return false;  
        } else {  
            return true;  
        }  
    }
	
	/**
	 * Same extraction as getJsonString, but a failure gives null instead of "", which lets callers
	 * tell a missing key from an empty value.
	 */
	public static String getJsonStringOrNull(String responseText,String key){
		String result = null; 
		try {
			JSONObject jo = new JSONObject(responseText);
			result = jo.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	private static long lastClickTime;
	/**
	 * Returns true for calls within 4000 ms of the last call that returned false, and only a false
	 * result updates lastClickTime. Taps at 0, 1000 and 4500 ms therefore give false, true, false,
	 * and since the stamp is one static, all buttons share the window.
	 */
	public static boolean isDoubleClick() {
	long time = System.currentTimeMillis();   
	long timeD = time - lastClickTime; 	
	if ( 0 < timeD && timeD < 4000) {     
	return true;   
	}   
	lastClickTime = time;   
	return false; 
	}
	
	public static String getCurrentDate(){
		Date date = new Date();  
		// A new formatter is made on every call, which avoids sharing a SimpleDateFormat between
		// threads; the text uses the device's default time zone.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");  
		return formatter.format(date);
	}
	
	public static String getCurrentDateTime(){
		Date date = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return formatter.format(date);
	}
	
	public static int getStatusBarHeight(Context context){    
        int statusBarHeight = -1;  
        try {  
            // Reads the internal status_bar_height dimension id by reflection; if any step fails,
            // -1 is returned.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");  
            Object object = clazz.newInstance();  
            int height = Integer.parseInt(clazz.getField("status_bar_height")  
                    .get(object).toString());  
            statusBarHeight = context.getResources().getDimensionPixelSize(height);  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
        return statusBarHeight;  
    }
	
	public static Bitmap toRoundedBitmap(Bitmap bitmap,int pixels){
		Bitmap roundedBitmap = Bitmap.createBitmap
				(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888); 
		
		Canvas canvas = new Canvas(roundedBitmap);
		Paint paint = new Paint();
	    Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
	    RectF rectF = new RectF(rect);
	    float roundPx = pixels;
	    
	    paint.setAntiAlias(true);
	    canvas.drawARGB(0, 0, 0, 0);
	    paint.setColor(0xff424242);
	    canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

	    // SRC_IN keeps the source bitmap's pixels only where the rounded rectangle was painted, so
	    // the corners stay transparent. The paint colour serves only as the mask.
	    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	    canvas.drawBitmap(bitmap, rect, rect, paint);
	    
	    return roundedBitmap;
	}
}
