/*
 * Stand-in for the WeChat SDK's WXAPIFactory, which can't be had here. The WeChat app is never
 * there: the IWXAPI it makes registers, reports WeChat as not installed (so the app shows its
 * "not installed" notice and sends nothing), refuses every request (sendReq returns false, no
 * sign-in, share or payment happens) and finds no WeChat data in any intent (handleIntent returns
 * false and calls no handler).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                return false;
            }
        };
    }
}
