/*
 * Stand-in for the Umeng social SDK's UMWXHandler, which can't be had here: adds WeChat (a chat,
 * or the Moments timeline with setToCircle(true)) to the share platforms. No WeChat app is
 * reached.
 */
package com.umeng.socialize.weixin.controller;

import android.content.Context;

public class UMWXHandler {

    public UMWXHandler(Context context, String appId) {
    }

    public void setToCircle(boolean toCircle) {
    }

    public void addToSocialSDK() {
    }
}
