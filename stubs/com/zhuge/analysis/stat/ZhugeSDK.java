/*
 * Stand-in for the Zhuge analytics SDK, which can't be had here: no analytics are collected or
 * sent, every call does nothing.
 */
package com.zhuge.analysis.stat;

import android.content.Context;

import org.json.JSONObject;

public final class ZhugeSDK {

    private static final ZhugeSDK INSTANCE = new ZhugeSDK();

    private ZhugeSDK() {
    }

    public static ZhugeSDK getInstance() {
        return INSTANCE;
    }

    public void identify(Context context, String userId, JSONObject properties) {
    }

    public void track(Context context, String eventName) {
    }

    public void track(Context context, String eventName, JSONObject properties) {
    }
}
