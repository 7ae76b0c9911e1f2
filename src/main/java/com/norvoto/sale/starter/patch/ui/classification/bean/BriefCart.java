/*
 * Lombok-generated accessors hold a cart summary of selected quantity, amount paid and discount;
 * the nested Jsoner builds an instance from a Gson JsonElement by handing it to JsonUtil.toBean.
 */
package com.norvoto.sale.starter.patch.ui.classification.bean;

import com.google.gson.JsonElement;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;

import lombok.Data;

/**
 * 简单购物车
 */
@Data
public class BriefCart {

    /**
     * 购买数量（已选数量）
     */
    private int quantity;

    /**
     * 支付金额
     */
    private double totalFee;

    /**
     * 优惠金额
     */
    private double discountPrice;

    public static class BriefCartJsoner implements Jsoner<BriefCart> {

        @Override
        public BriefCart build(JsonElement data) {
            return JsonUtil.toBean(data, BriefCart.class);
        }
    }
}
