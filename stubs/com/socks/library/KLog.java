/*
 * Stand-in for the KLog logging library, which can't be had here: writes through
 * android.util.Log. init(showLog, tag) switches logging on or off and sets the tag of the calls
 * that give none; before init, logging is on with the tag "KLog".
 */
package com.socks.library;

import android.util.Log;

public final class KLog {

    private static boolean showLog = true;
    private static String defaultTag = "KLog";

    private KLog() {
    }

    public static void init(boolean isShowLog, String tag) {
        showLog = isShowLog;
        defaultTag = tag;
    }

    public static void d(Object msg) {
        d(defaultTag, msg);
    }

    public static void d(String tag, Object msg) {
        if (showLog) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, Object msg) {
        if (showLog) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, Object msg) {
        if (showLog) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    /** A Throwable is logged with its stack trace. */
    public static void e(Object msg) {
        if (msg instanceof Throwable) {
            e(defaultTag, msg, (Throwable) msg);
        } else {
            e(defaultTag, msg);
        }
    }

    public static void e(String tag, Object msg) {
        if (showLog) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, Object msg, Throwable tr) {
        if (showLog) {
            Log.e(tag, String.valueOf(msg), tr);
        }
    }
}
