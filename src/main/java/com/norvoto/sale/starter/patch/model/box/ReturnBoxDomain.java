/*
 * Box return information read from JSON: application status, returnable box count, count applied
 * for, unit price and contact mobile. No field has a setter, so every value comes from the data it
 * is read from.
 */
package com.norvoto.sale.starter.patch.model.box;

import com.google.gson.JsonElement;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;

import java.io.Serializable;

/**
 * 退盒子信息
 */
public class ReturnBoxDomain implements Serializable {
    /**
     * 申请状态, 0 表示未申请
     */
    private int status;
    //可退盒子数
    private int retreatBoxNum;
    //申请退回的盒子数
    private int boxLimit;
    //盒子单价
    private double boxUnitPrice;
    //联系电话
    private String mobile;

    public int getStatus() {
        return status;
    }

    public int getRetreatBoxNum() {
        return retreatBoxNum;
    }

    public int getBoxLimit() {
        return boxLimit;
    }

    public double getBoxUnitPrice() {
        return boxUnitPrice;
    }

    public String getMobile() {
        return mobile;
    }

    public static class ReturnBoxDomainJsoner implements Jsoner<ReturnBoxDomain> {

        @Override
        public ReturnBoxDomain build(JsonElement json) {
            // Maps one JSON element to a single instance, not a list, through JsonUtil.toBean.
            return JsonUtil.toBean(json, ReturnBoxDomain.class);
        }
    }
}
