package com.norvoto.sale.starter.patch.model;

import java.io.Serializable;

/**
 * 订单支付详情信息
 */
public class OrderPaymentInfo implements Serializable {

    // 订单当前的支付方式, 与 RechargePayway 的 pay_id 对应
    private String payment_id;

    public String getPayment_id() {
        return payment_id;
    }
}
