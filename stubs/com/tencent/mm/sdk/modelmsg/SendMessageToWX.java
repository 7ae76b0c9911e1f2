/*
 * Stand-in for the WeChat SDK's SendMessageToWX, which can't be had here: the share request
 * (scene 0 a chat, 1 the Moments timeline).
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendMessageToWX {

    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {
        public WXMediaMessage message;
        public int scene;
    }
}
