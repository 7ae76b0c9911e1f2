/*
 * Stand-in for the Baidu map SDK's SDKInitializer, which can't be had here: the stand-in map
 * classes need no set-up, so initialize does nothing.
 */
package com.baidu.mapapi;

import android.content.Context;

public final class SDKInitializer {

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
    }
}
