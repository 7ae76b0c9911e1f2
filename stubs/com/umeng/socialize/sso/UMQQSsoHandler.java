/*
 * Stand-in for the Umeng social SDK's UMQQSsoHandler, which can't be had here: adds QQ to the
 * share platforms. No QQ app is reached.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler {

    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
    }

    public void addToSocialSDK() {
    }
}
