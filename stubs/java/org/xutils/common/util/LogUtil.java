// Stand-in for xUtils 3 (not served by any registry): error log, written while x.Ext.setDebug(true).
package org.xutils.common.util;

import android.util.Log;

import org.xutils.x;

public class LogUtil {
    public static void e(String msg) {
        if (x.isDebug()) Log.e("xUtils", String.valueOf(msg));
    }
}
