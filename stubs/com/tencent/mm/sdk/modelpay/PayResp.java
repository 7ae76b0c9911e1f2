/*
 * Stand-in for the WeChat SDK's PayResp, which can't be had here: the pay response (type 5)
 * carrying back the extData of its request.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    public String extData;

    @Override
    public int getType() {
        return 5;
    }
}
