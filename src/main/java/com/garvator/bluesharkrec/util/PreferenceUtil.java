package com.garvator.bluesharkrec.util;

/**
 * Another name for PreferenceUtils.
 */
public class PreferenceUtil extends PreferenceUtils {
}
