/*
 * Static forwarders to PrefsUtil, grouped as typed get/put pairs for String, boolean and int, plus
 * shorter alias names that forward to the String and boolean pairs. Nothing is cached here: every
 * call reads or writes through PrefsUtil at once.
 */
package com.garvator.bluesharkrec.util;

import android.content.Context;

import com.garvator.liverecorder.util.PrefsUtil;

/**
 * The bs names of the preference calls, all kept in PrefsUtil's one file, so both trees read
 * and write the same keys.
 */
public class PreferenceUtils {

    /**
     * Reads go through PrefsUtil's getString2, getBoolean2 and getInt2, and writes through its
     * save methods, so a value stored by putString is read back by getString under the same key.
     */
    public static String getString(Context context, String key, String defValue) {
        return PrefsUtil.getString2(context, key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        PrefsUtil.saveString(context, key, value);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return PrefsUtil.getBoolean2(context, key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        PrefsUtil.saveBoolean(context, key, value);
    }

    public static int getInt(Context context, String key, int defValue) {
        return PrefsUtil.getInt2(context, key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        PrefsUtil.saveInt(context, key, value);
    }

    /**
     * Each alias picks its type from the overload: a String value or default goes to the String
     * pair, a boolean to the boolean pair, and no int alias exists.
     */
    public static String get(Context context, String key, String defValue) {
        return getString(context, key, defValue);
    }

    public static void put(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void put(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static String getPreference(Context context, String key, String defValue) {
        return getString(context, key, defValue);
    }

    public static boolean getPreference(Context context, String key, boolean defValue) {
        return getBoolean(context, key, defValue);
    }

    /**
     * savePreference and put are the same writes under other names, so any of them can be mixed
     * with getPreference or get on one key.
     */
    public static void savePreference(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void savePreference(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }
}
