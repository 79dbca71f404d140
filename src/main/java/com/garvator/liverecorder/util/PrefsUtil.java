/*
 * Reads and writes single values in the "config" shared preferences file, which other code here
 * uses for tokens, user details and the image file name. Every write commits synchronously before
 * returning. The get2/save methods are synchronized on the class, while getString and getInt only
 * delegate to them.
 */
package com.garvator.liverecorder.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtil {

	private static String PREFS_NAME = "config";
	
    public static synchronized void saveBoolean(Context context, String key, boolean value){
		SharedPreferences share = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	/**
	 * String and int writes open the file with MODE_MULTI_PROCESS, while reads and boolean writes
	 * use MODE_PRIVATE; both modes name the same file.
	 */
	@SuppressWarnings("deprecation")
	public static synchronized void saveString(Context context,String key,String value) {
		SharedPreferences share = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor setting = share.edit();
		setting.putString(key, value);
		setting.commit();
	}
	
	@SuppressWarnings("deprecation")
	public static synchronized void saveInt(Context context,String key,int value) {
		SharedPreferences share = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor setting = share.edit();
		setting.putInt(key, value);
		setting.commit();
	}
	
	public static synchronized int getInt2(Context context, String key,
			int defValue) {
		SharedPreferences share = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		return share.getInt(key, defValue);
	}
	
	public static synchronized boolean getBoolean2(Context context, String key,
			boolean defValue) {
		SharedPreferences share = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		return share.getBoolean(key, defValue);
	}
	
	public static synchronized String getString2(Context context,String key,String defValue) {
		SharedPreferences share = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		return share.getString(key, defValue);
	}

	/**
	 * These unsynchronized aliases delegate to the synchronized getString2 and getInt2.
	 */
	public static String getString(Context context, String key, String defValue) { return getString2(context, key, defValue); }
	public static int getInt(Context context, String key, int defValue) { return getInt2(context, key, defValue); }
}
