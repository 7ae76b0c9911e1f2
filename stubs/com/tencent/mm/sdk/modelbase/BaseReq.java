/*
 * Stand-in for the WeChat SDK's BaseReq, which can't be had here: the common fields of a request
 * handed to IWXAPI.sendReq.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
    public String openId;
}
