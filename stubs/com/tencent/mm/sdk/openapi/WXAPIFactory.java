/*
 * Stand-in for the WeChat SDK's WXAPIFactory, which can't be had here. The WeChat app is never
 * there: the IWXAPI it makes registers, reports WeChat as not installed (so the app shows its
 * "not installed" notice and sends nothing) and refuses every request (sendReq returns false, no
 * sign-in, share or payment happens). An intent that reaches the app's WeChat entry screens
 * answers as a user who cancelled in WeChat: handleIntent reads the kind of answer from the extra
 * "wx_resp_type" (1 sign-in, 5 payment, with the payment's "wx_ext_data") and calls onResp with
 * errCode ERR_USER_CANCEL; an intent without it holds no WeChat data (false, no handler called).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayResp;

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
                BaseResp resp;
                switch (intent == null ? 0 : intent.getIntExtra("wx_resp_type", 0)) {
                    case 1:
                        resp = new SendAuth.Resp();
                        break;
                    case 5:
                        PayResp pay = new PayResp();
                        pay.extData = intent.getStringExtra("wx_ext_data");
                        resp = pay;
                        break;
                    default:
                        return false;
                }
                resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
                handler.onResp(resp);
                return true;
            }
        };
    }
}
