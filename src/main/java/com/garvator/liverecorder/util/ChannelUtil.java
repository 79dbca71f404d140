/*
 * Finds the app's distribution channel name by checking, in turn, a static cache, a preferences
 * entry stamped with the app version, and a marker file in the installed APK's META-INF folder. A
 * channel read from the APK is saved to preferences together with the current versionCode. After
 * an update that changes versionCode, the saved entry is ignored and the APK is scanned again.
 */
package com.garvator.liverecorder.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtil {

	/**
	 * Serves as the in-process cache; once it is non-empty, it is returned without touching
	 * preferences or the APK.
	 */
	private static String channel;
	
	private static String CHANNEL_KEY = "cztchannel";
	
	//获取渠道名
	public static String getChannel(Context context) {
		return resolveChannel(context, "");
	}
	
	//从缓存或apk中获取channel
	public static String resolveChannel(Context context, String default_channel){
		if (!TextUtils.isEmpty(channel)) {
			return channel;
		}
		channel = readChannelFromPrefs(context);
		if (!TextUtils.isEmpty(channel)) {
			return channel;
		}
		
		channel = readChannelFromApk(context, CHANNEL_KEY);
		if (!TextUtils.isEmpty(channel)) {
			saveChannel(context, channel);
			return channel;
		}
		
		// Reached only when every source comes back empty; getChannel passes an empty default
		// here.
		return default_channel;
	}

	// 在apk的META-INF目录中查找以渠道key开头的文件，取第一个"_"之后的部分作为渠道名
	private static String readChannelFromApk(final Context context, String channelKey) {
		ZipFile zipFile = null;
		String channel = "";
		try {
			String channelTag = "META-INF/" + channelKey;
			ApplicationInfo appinfo = context.getApplicationInfo();
			String sourceDir = appinfo.sourceDir;
			String ret = "";
			zipFile = new ZipFile(sourceDir);
			Enumeration<?> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = ((ZipEntry) entries.nextElement());
				String entryName = entry.getName();
				if (entryName.startsWith(channelTag)) {
					ret = entryName;
					break;
				}
			}
			channel = ret;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// Keeps everything after the first underscore, so "META-INF/cztchannel_abc_1" gives
		// "abc_1". With no matching entry the channel stays empty, split yields one element, and
		// "" is returned.
		String[] temp = channel.split("_");
		if(temp != null && temp.length >= 2 ){
			return channel.substring( temp[0].length()+1 );
		}
		return "";
	}

	private static void saveChannel(final Context context, String channel) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putString(CHANNEL_KEY, channel);
		// The versionCode is stored next to the channel so that readChannelFromPrefs can tell
		// whether the entry belongs to this build.
		editor.putInt(CHANNEL_KEY+"_version", getVersionCode(context));
		editor.commit();
	}

	private static String readChannelFromPrefs(final Context context) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		int current_version = getVersionCode(context);
		// A versionCode of -1 means the package lookup failed. -1 is also the stored default when
		// nothing was saved, so both cases return "" and lead to an APK scan.
		if(current_version == -1) return "";

		int version = settings.getInt(CHANNEL_KEY+"_version", -1);
		if(version == -1){
			return "";
		} else if(current_version != version){
			return "";
		} else {
			return settings.getString(CHANNEL_KEY, "");
		}
	}

	private static int getVersionCode(Context context) {
		int versionCode = -1;
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

}
