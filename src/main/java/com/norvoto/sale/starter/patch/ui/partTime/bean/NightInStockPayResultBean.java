/*
 * Result of placing a restock order. It wraps a nested PayResult whose two flags say whether
 * online payment is needed and whether payment is already complete, plus the redirect data for the
 * online case.
 */
package com.norvoto.sale.starter.patch.ui.partTime.bean;

import com.google.gson.JsonElement;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;

import java.io.Serializable;

/**
 * 夜猫店进货下单结果
 */
public class NightInStockPayResultBean implements Serializable {

    /**
     * 支付结果
     */
    private PayResult payResult;

    public PayResult getPayResult() {
        return payResult;
    }

    /**
     * 支付结果
     */
    public static class PayResult implements Serializable {

        /**
         * 是否需要在线支付
         */
        private boolean onlinePay;

        /**
         * 是否已支付完成
         */
        private boolean payComplete;

        /**
         * 在线支付的跳转参数
         */
        private CreditNoteApplyBean gatePayParams;

        public boolean isOnlinePay() {
            return onlinePay;
        }

        public boolean isPayComplete() {
            return payComplete;
        }

        /**
         * Reuses CreditNoteApplyBean, so the online-pay data is one redirect string. Both nested
         * types are Serializable, which serializing the outer bean requires.
         */
        public CreditNoteApplyBean getGatePayParams() {
            return gatePayParams;
        }
    }

    public static class NightInStockPayResultBeanJsoner implements Jsoner<NightInStockPayResultBean> {

        @Override
        public NightInStockPayResultBean build(JsonElement json) {
            return JsonUtil.toBean(json, NightInStockPayResultBean.class);
        }
    }
}
