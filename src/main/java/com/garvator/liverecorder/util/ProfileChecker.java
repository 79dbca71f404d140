/*
 * Validates an 18-digit ID card number, first by pattern and then by its check digit, and an
 * expiry date that must not lie in the past.
 */
package com.garvator.liverecorder.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks of the anchor application form.
 */
public class ProfileChecker {

	private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

	/** 18位身份证号：地区6位+出生日期8位+顺序码3位+校验位；合法返回""，否则返回提示文字 */
	public static String checkIdCard(String id) {
		if (!id.matches("\\d{6}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[\\dXx]")) {
			return "请输入正确的18位身份证号码";
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			// Weighted sum of the first 17 digits, each digit times the weight at its position.
			sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
		}
		// sum % 11 picks the expected check character from the table, for example remainder 2
		// gives 'X'; a lower-case x is accepted.
		return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17)) ? "" : "身份证号码校验位错误";
	}

	/** 有效期为"年-月-日"，不早于今天 */
	public static boolean isExpirationValid(String date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d", Locale.US);
		format.setLenient(false);
		try {
			// Today is formatted and parsed again so both dates are at midnight; a date equal to
			// today is valid.
			return !format.parse(date).before(format.parse(format.format(new Date())));
		} catch (ParseException e) {
			// Non-lenient parsing also lands here for impossible dates, such as day 30 of month 2.
			return false;
		}
	}
}
