/*
 * Extends BoxCheck with counts and an amount for paid and normal orders. It also gives setters and
 * overrides for statusStr, unPaidAmount and unPaidQuantity, which are fields it inherits and reads
 * directly. The nested Jsoner builds an instance from a JSON element with JsonUtil.toBean, so
 * filling the fields depends on the JSON keys matching these names.
 */
package com.norvoto.sale.starter.patch.model.box;

import com.google.gson.JsonElement;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;

import java.math.BigDecimal;

/**
 * 盘点详情
 */
public class BoxCheckDetail extends BoxCheck {
    private int normalOrderQuantity;
    /**
     * BigDecimal keeps the paid amount exact, with no binary floating-point rounding.
     */
    private BigDecimal paidAmount;
    private int paidOrderQuantity;
    private int paidQuantity;

    public int getNormalOrderQuantity() {
        return normalOrderQuantity;
    }

    public void setNormalOrderQuantity(int normalOrderQuantity) {
        this.normalOrderQuantity = normalOrderQuantity;
    }

    public BigDecimal getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(BigDecimal paidAmount) {
        this.paidAmount = paidAmount;
    }

    public int getPaidOrderQuantity() {
        return paidOrderQuantity;
    }

    public void setPaidOrderQuantity(int paidOrderQuantity) {
        this.paidOrderQuantity = paidOrderQuantity;
    }

    public int getPaidQuantity() {
        return paidQuantity;
    }

    public void setPaidQuantity(int paidQuantity) {
        this.paidQuantity = paidQuantity;
    }

    /**
     * Returns the inherited field as it is, with no formatting or lookup.
     */
    @Override
    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public void setUnPaidAmount(BigDecimal unPaidAmount) {
        this.unPaidAmount = unPaidAmount;
    }

    @Override
    public int getUnPaidQuantity() {
        return unPaidQuantity;
    }

    public void setUnPaidQuantity(int unPaidQuantity) {
        this.unPaidQuantity = unPaidQuantity;
    }


    /**
     * Turns a JSON element into a BoxCheckDetail by handing the class to JsonUtil.toBean.
     */
    public static class BoxCheckDetailJsoner implements Jsoner<BoxCheckDetail> {

        @Override
        public BoxCheckDetail build(JsonElement json) {
            return JsonUtil.toBean(json, BoxCheckDetail.class);
        }
    }
}
