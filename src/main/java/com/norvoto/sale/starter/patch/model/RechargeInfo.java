/*
 * Carries the order created for a recharge or membership purchase, built from JSON by
 * RechargeInfoJsoner through JsonUtil.toBean. pay_type decides the payment path, and for web
 * payment prePayUrl gives the page to open.
 */
package com.norvoto.sale.starter.patch.model;

import com.google.gson.JsonElement;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;

import java.io.Serializable;

/**
 * 充值/开通会员下单结果
 */
public class RechargeInfo implements Serializable {

    private String user_id;

    // 充值单号
    private String no;

    // 订单号
    private String order_no;

    // 支付方式 1 支付宝 3 微信 5/9 网页支付
    private int pay_type;

    // 网页支付地址
    private String pay_url;

    // 金额
    private String amount;

    // 实付金额
    private String real_amount;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getOrder_no() {
        return order_no;
    }

    /**
     * pay_type is 0 when never set, which matches none of the listed ways.
     */
    public int getPay_type() {
        return pay_type;
    }

    public String getPay_url() {
        return pay_url;
    }

    /**
     * amount and real_amount are text, e.g. "9.90", so parse both before comparing them.
     */
    public String getAmount() {
        return amount;
    }

    public String getReal_amount() {
        return real_amount;
    }

    /**
     * 网页支付要打开的地址
     */
    public String prePayUrl() {
        // Returns the same pay_url field as getPay_url; null if the response carried none.
        return pay_url;
    }

    public static class RechargeInfoJsoner implements Jsoner<RechargeInfo> {

        @Override
        public RechargeInfo build(JsonElement json) {
            return JsonUtil.toBean(json, RechargeInfo.class);
        }
    }
}
