// Stand-in for xUtils 3 (not served by any registry): the entry points the app calls.
package org.xutils;

import android.app.Application;

import org.xutils.http.HttpManagerImpl;

public final class x {
    static boolean debug;

    public static boolean isDebug() {
        return debug;
    }

    public static ViewInjector view() {
        return ViewInjector.INSTANCE;
    }

    public static HttpManagerImpl http() {
        return HttpManagerImpl.instance;
    }

    public static class Ext {
        /** Nothing in this stand-in needs the application. */
        public static void init(Application app) {
        }

        public static void setDebug(boolean debug) {
            x.debug = debug;
        }
    }
}
