/*
 * Collects stateless helpers for device and app details, pixel conversion, network type, signed
 * share links and token-stamped URLs. Building a share link chains several of them: buildShareUrl
 * picks a base through checkAndFixChannel (which consults ChannelUtil), gathers the parameters and
 * signs them with md5 through md5Safe. appendToken and saveUserInfo share the "token" preference
 * kept by PrefsUtil, so a login must be saved before appended URLs carry a token. Most lookups
 * catch their exceptions and fall back to a default value.
 */
package com.garvator.liverecorder.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.garvator.liverecorder.application.LiveRecorderApplication;
import com.garvator.liverecorder.server.model.UserInfo;
import com.garvator.liverecorder.socialize.model.ShareContent;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AppUtils {

	/**
	 * Multiplies by the screen density and adds 0.5 before truncating, which rounds to the nearest
	 * pixel for non-negative input. For example, density 2.75 and 10 dp give 27.5 + 0.5, which
	 * truncates to 28.
	 */
	public static int dpToPx(Context context, float dp) {
		return (int) (context.getResources().getDisplayMetrics().density * dp + .5f);
	}
	
	/**
	 * Returns the release string with every space turned into an underscore, e.g. "8.1 beta"
	 * becomes "8.1_beta".
	 */
	public static String getOsVersion(){
		String str = android.os.Build.VERSION.RELEASE;
		
		if(str.contains(" ")){
			str = str.replace(" ", "_");
		}
		
		return str;
	}
	
	/**
	 * Follows the same underscore rule as getOsVersion: model "AB 12" gives "AB_12".
	 */
	public static String getDeviceModel(){
		String str = android.os.Build.MODEL;
		
		if(str.contains(" ")){
			str = str.replace(" ", "_");
		}
		
		return str ;
	}
	
	public static String getManufacturer(){
		return android.os.Build.MANUFACTURER;
	}
	
	/** WiFi返回"2"，移动网络返回"1"，其他返回null */
	public static String getNetworkType(Context context){
		ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo mActiveNetInfo = mConnectivityManager.getActiveNetworkInfo();
		String type = null;
		if (mActiveNetInfo != null) {
			if (mActiveNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				type = "2";
			}
			if(mActiveNetInfo.getType() == ConnectivityManager.TYPE_MOBILE){
				type = "1";
			}
		}
		return type;
	}
	
	/**
	 * Falls back to "1.0" when the package lookup throws. getAppVersionName does the same lookup
	 * but falls back to an empty string instead.
	 */
	public static String getVersionName(Context context){
        
		String version = "1.0";
        
        PackageManager packageManager = context.getPackageManager();  
        
        try {
			version = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        return version;
		
	}
	
	/**
	 * Returns true when the "cztchannel" meta-data value is kept. When the value contains
	 * "lansharec_release", the value in the fetched ApplicationInfo's bundle is replaced with the
	 * channel from ChannelUtil and false is returned. buildShareUrl uses this result to pick its
	 * base URL.
	 */
	public static boolean checkAndFixChannel(Context context){
		boolean isRight = true;
		ApplicationInfo appInfo = null;
		try {
			appInfo = context.getPackageManager()
			        .getApplicationInfo(context.getPackageName(),PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		if (appInfo != null) {
		    String channel = appInfo.metaData.getString("cztchannel");
		    if (channel.contains("lansharec_release")) {
				Logger.d("cztchannel:"+channel);
		        appInfo.metaData.putString("cztchannel", ChannelUtil.getChannel(context));
		        isRight = false;
		    }
			Logger.d("cztchannel:"+appInfo.metaData.getString("cztchannel"));
		}
		
		return isRight;
	}
	
	/** 生成分享Url */
	public static String buildShareUrl(ShareContent shareContent){
		String shareUrls = null;
		
		// Returns null for a null shareContent, and also when URL encoding throws.
		if(shareContent != null){
			try {
				StringBuffer sb = new StringBuffer();
				StringBuffer paramsSb = new StringBuffer();
				
				// paramsSb collects the text to be signed, starting with "GET" and the base URL;
				// sb collects the URL itself.
				paramsSb.append("GET");
				// ShareUrls gives shareUrl and shareWebUrl the same value, so both branches
				// produce the same base.
				if(AppUtils.checkAndFixChannel(LiveRecorderApplication.getInstance())){
					paramsSb.append(ShareUrls.shareUrl);
					sb.append(ShareUrls.shareUrl);
				}else {
					paramsSb.append(ShareUrls.shareWebUrl);
					sb.append(ShareUrls.shareWebUrl);
				}
				
				// The map mirrors each query parameter, so the signature can be computed over them
				// in sorted order regardless of their order in the URL.
				Map<String, Object> map = new HashMap<String, Object>();
				if(!TextUtils.isEmpty(shareContent.getType())){
					sb.append("&id=").append(shareContent.getType());
					map.put("id", shareContent.getType());
				}
				
				// Counts seconds since the epoch, unlike appendToken, which stamps milliseconds.
				long timestamp = new Date().getTime()/1000;
				sb.append("&ostype=").append(1);
				sb.append("&timestamp=").append(timestamp);
				map.put("ostype", 1);
				map.put("timestamp", timestamp);
				
				if(!TextUtils.isEmpty(shareContent.getTargetId())){
					sb.append("&type=").append(shareContent.getTargetId());
					map.put("type", shareContent.getTargetId());
				}
				
				sb.append("&objectId=").append(shareContent.getExtra());
				map.put("objectId", shareContent.getExtra());
				
				// 按参数名排序后拼接，用于签名
				Object[] keys = map.keySet().toArray();
				// Keys sort as id, objectId, ostype, timestamp, type. With id 5, objectId 7,
				// timestamp T and no type, the signed text continues
				// "id=5objectId=7ostype=1timestamp=T" with no separators; entries whose value is
				// null are left out.
				Arrays.sort(keys);
				for(Object key : keys){
					if(map.get(key) != null){
						paramsSb.append(key.toString());
						paramsSb.append("=");
						paramsSb.append(map.get(key).toString());
					}
				}
				// Appends the md5 of the package-name string last. The whole text is then
				// URL-encoded as UTF-8 and hashed again, and that hash becomes reqsign.
				paramsSb.append(Md5Util.md5("com.garvator.liverecorder"));
				sb.append("&reqsign=").append(md5Safe(URLEncoder.encode(paramsSb.toString(), "utf-8")));
				
				shareUrls = sb.toString();
				
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		
		return shareUrls;
	}
	
	/**
	 * Returns the MD5 of the string's bytes, in the platform default charset, as 32 uppercase hex
	 * digits.
	 */
	public final static String md5(String s) {
		char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
		try {
			byte[] btInput = s.getBytes();
			// 获得MD5摘要算法的 MessageDigest 对象
			MessageDigest mdInst = MessageDigest.getInstance("MD5");
			// 使用指定的字节更新摘要
			mdInst.update(btInput);
			// 获得摘要
			byte[] md = mdInst.digest();
			// 把摘要转换成十六进制的字符串形式
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// The byte is sign-extended to int, but masking after the shift keeps just its
				// high nibble, so byte 0xAB (-85) yields 'A' and then 'B'.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(str);
		} catch (Exception e) {
			e.printStackTrace();
			return ShareUrls.shareWebUrl;
		}
	}

	/**
	 * Wraps md5 so that a thrown exception leaves an empty string instead of propagating.
	 */
	private static String md5Safe(String s) {
		String hash = "";

		try{
			hash = md5(s);
		}catch(Exception e){
			e.printStackTrace();
		}

		return hash;
	}
	
	/**
	 * Returns null for an empty url and the url unchanged when no token is saved. Otherwise it
	 * adds the token and a millisecond timestamp to the url.
	 */
	public static String appendToken(Context context, String url){
		String newUrl = null;
		
		if(!TextUtils.isEmpty(url)){
			newUrl = url;
			String token = PrefsUtil.getString2(context, "token", "");
			if(!TextUtils.isEmpty(token)){
				// Only the text after the last slash is checked for "?". So
				// ".../liveInfo.html?id=3" gets "&token=..." appended, while ".../liveInfo.html"
				// gets "?token=...".
				String apiKey = newUrl.substring(newUrl.lastIndexOf("/")+1, newUrl.length());
				if(apiKey.contains("?")){
					newUrl = newUrl.substring(0, newUrl.length()) +"&"+ "token="+token+"&timestamp="+System.currentTimeMillis();
				}else{
					newUrl = newUrl+"?"+ "token="+token+"&timestamp="+System.currentTimeMillis();
				}
			}
		}
		
		return newUrl;
	}
	
	/**
	 * Builds a digit string from each Build field's length modulo 10 (a 5-character BOARD adds
	 * "5"). A UUID is then formed from that string's hash and the serial's hash, so the result
	 * stays the same on a device as long as those values do.
	 */
	public static String getDeviceId(){
		String m_szDevIDShort = "35" +
				Build.BOARD.length()%10 + Build.BRAND.length()%10 + 
				Build.CPU_ABI.length()%10 + Build.DEVICE.length()%10 + 
				Build.DISPLAY.length()%10 + Build.HOST.length()%10 + 
				Build.ID.length()%10 + Build.MANUFACTURER.length()%10 + 
				Build.MODEL.length()%10 + Build.PRODUCT.length()%10 + 
				Build.TAGS.length()%10 + Build.TYPE.length()%10 + 
				Build.USER.length()%10 ;
		String serial = "serial";
		try{
		        // 通过反射读取 Build.SERIAL
		        Field field = Build.class.getField("SERIAL");
		        serial = field.get(null).toString();
		}
		 catch(Exception exception) 
		 {
		        // When reflection fails, the fixed text "serial" is hashed, so such devices differ
		        // only by their Build-field digits.
		        serial = "serial";
		 }
		return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
	}
	
	public static String getAppVersionName(){
		String versionName = "";
		try {
			PackageInfo pinfo = LiveRecorderApplication.getInstance().getPackageManager().getPackageInfo(
					LiveRecorderApplication.getInstance().getPackageName(), 0);
			versionName = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return versionName;
	}
	
	public static String getPackageName(){
		return LiveRecorderApplication.getInstance().getPackageName();
	}
	
	/**
	 * Writes each UserInfo field to the "config" preferences, with some keys differing from the
	 * field names: biCoins is saved as "bi", userId as "id" and xiawanStock as "xiawan". Each
	 * field is committed separately, and the saved token is the one appendToken reads.
	 */
	public static void saveUserInfo(UserInfo userInfo) {	
		PrefsUtil.saveString(LiveRecorderApplication.getInstance(), "username", userInfo.userName);
		PrefsUtil.saveString(LiveRecorderApplication.getInstance(), "nickName", userInfo.nickName);
		PrefsUtil.saveString(LiveRecorderApplication.getInstance(), "icon", userInfo.icon);
		PrefsUtil.saveString(LiveRecorderApplication.getInstance(), "url", userInfo.url);
		PrefsUtil.saveString(LiveRecorderApplication.getInstance(), "room", userInfo.room);
		PrefsUtil.saveString(LiveRecorderApplication.getInstance(), "token", userInfo.token);
		PrefsUtil.saveString(LiveRecorderApplication.getInstance(), "roomId", userInfo.roomId);
		PrefsUtil.saveString(LiveRecorderApplication.getInstance(), "roomGuid", userInfo.roomGuid);
		PrefsUtil.saveString(LiveRecorderApplication.getInstance(), "relation", userInfo.relation);
		PrefsUtil.saveString(LiveRecorderApplication.getInstance(), "bi", userInfo.biCoins);
		PrefsUtil.saveString(LiveRecorderApplication.getInstance(), "id", userInfo.userId);
		PrefsUtil.saveString(LiveRecorderApplication.getInstance(), "flowers", userInfo.flowers);
		PrefsUtil.saveString(LiveRecorderApplication.getInstance(), "lanzhuan", userInfo.lanzhuan);
		PrefsUtil.saveString(LiveRecorderApplication.getInstance(), "xiawan", userInfo.xiawanStock);
	}
}
