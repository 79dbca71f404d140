/*
 * Holds shared strings: the audit code for a passed review and an anchor-application action name.
 */
package com.garvator.liverecorder.util;

public class AppConstants {
	public static String statusPass = "1"; // 主播审核通过状态码
	
	/** 主播申请的Action */
	public static String actionAnchorApplied = "ACTION_ANCHOR_APPLYED";
}
