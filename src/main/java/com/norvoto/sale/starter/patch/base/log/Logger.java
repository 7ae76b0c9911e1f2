/*
 * Thin static wrappers over android.util.Log. String.valueOf turns a null message into the text
 * "null" before it reaches Log.
 */
package com.norvoto.sale.starter.patch.base.log;

import android.util.Log;

/**
 * 日志，写入 android.util.Log。
 */
public class Logger {

    private Logger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
