/*
 * Wraps the one parameter string for the payment SDK. YIPayParamsJsoner maps a single JSON element
 * onto it through JsonUtil.toBean, and the string has only a getter.
 */
package com.norvoto.sale.starter.patch.model.pay;

import com.google.gson.JsonElement;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;

import java.io.Serializable;

/**
 * 翼支付支付参数
 */
public class YIPayParams implements Serializable {

    /**
     * 交给翼支付 SDK 的支付参数串
     */
    private String payParams;

    public String getPayParams() {
        return payParams;
    }

    public static class YIPayParamsJsoner implements Jsoner<YIPayParams> {

        @Override
        public YIPayParams build(JsonElement json) {
            return JsonUtil.toBean(json, YIPayParams.class);
        }
    }
}
