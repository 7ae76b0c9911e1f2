/*
 * Stand-in for the WeChat SDK's PayReq, which can't be had here: the pay request built from the
 * server's prepay answer. The stand-in IWXAPI never sends it on, so nothing is paid.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
    public String extData;
}
