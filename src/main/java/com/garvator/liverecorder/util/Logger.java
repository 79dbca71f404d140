/*
 * Each level method checks the shared enabled flag before writing under one tag; log and the
 * one-letter names only forward to them.
 */
package com.garvator.liverecorder.util;

import android.util.Log;

/**
 * Static logging entry points over android.util.Log, all under one tag.
 */
public class Logger {

	private static final String TAG = "liverecorder";

	/**
	 * Process-wide switch that every level method reads; it starts on.
	 */
	private static boolean enabled = true;

	public static void setEnabled(boolean enable) {
		enabled = enable;
	}

	public static void verbose(String text) {
		// String.valueOf turns a null text into "null" instead of passing null to Log.
		if (enabled) Log.v(TAG, String.valueOf(text));
	}

	public static void debug(String text) {
		if (enabled) Log.d(TAG, String.valueOf(text));
	}

	public static void info(String text) {
		if (enabled) Log.i(TAG, String.valueOf(text));
	}

	public static void warn(String text) {
		if (enabled) Log.w(TAG, String.valueOf(text));
	}

	public static void error(String text) {
		if (enabled) Log.e(TAG, String.valueOf(text));
	}

	/**
	 * Logs at debug level.
	 */
	public static void log(String text) {
		debug(text);
	}

	public static void d(String text) {
		debug(text);
	}

	public static void i(String text) {
		info(text);
	}

	public static void w(String text) {
		warn(text);
	}

	public static void e(String text) {
		error(text);
	}
}
