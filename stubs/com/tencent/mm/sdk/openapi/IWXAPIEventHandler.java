/*
 * Stand-in for the WeChat SDK's IWXAPIEventHandler, which can't be had here: what
 * IWXAPI.handleIntent calls with a request from WeChat or a response to one.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
