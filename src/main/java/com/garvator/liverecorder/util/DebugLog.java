/*
 * log and logException have empty bodies, so every call here produces no output.
 */
package com.garvator.liverecorder.util;

public class DebugLog {

	public static boolean debugEnabled = false;
	
	public static void logDebug(String text) {
		log("devlog", text);
	}
	
	public static void log(String tag, String text) {
	}
	
	public static void logException(Exception exception) {
	}
}
