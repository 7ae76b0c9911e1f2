/*
 * Stand-in for the Umeng social SDK's QZoneSsoHandler, which can't be had here: adds QZone to the
 * share platforms. No QQ app is reached.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler {

    public QZoneSsoHandler(Activity activity, String appId, String appKey) {
    }

    public void addToSocialSDK() {
    }
}
