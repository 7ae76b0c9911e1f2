/*
 * Stand-in for the WeChat SDK's BaseResp, which can't be had here: the common part of a response
 * that IWXAPIEventHandler.onResp receives. errCode 0 is success; getType tells the kind of
 * response (5 for a pay response).
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public static class ErrCode {
        public static final int ERR_OK = 0;
        public static final int ERR_USER_CANCEL = -2;
        public static final int ERR_AUTH_DENIED = -4;
    }

    public int errCode;
    public String transaction;
    public String openId;

    public abstract int getType();
}
