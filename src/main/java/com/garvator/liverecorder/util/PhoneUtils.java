/*
 * Matches mainland mobile numbers by pattern and rejects null.
 */
package com.garvator.liverecorder.util;

public class PhoneUtils {

	/** 大陆手机号：1开头的11位数字，第二位3-9 */
	public static boolean isPhoneNumber(String phone) {
		return phone != null && phone.matches("1[3-9]\\d{9}");
	}
}
