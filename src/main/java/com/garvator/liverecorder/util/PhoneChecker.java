/*
 * Checks a phone number by forwarding to PhoneUtils.isPhoneNumber.
 */
package com.garvator.liverecorder.util;

public class PhoneChecker {

	public static boolean isPhone(String phone) {
		return PhoneUtils.isPhoneNumber(phone);
	}
}
