/*
 * Holds one installment plan offered at payment and builds a list of them from a JSON array. The
 * nested Jsoner wraps the parsed list in a ListWrapper; isCurPay is the only field with a setter,
 * so the selected plan can be changed after parsing.
 */
package com.norvoto.sale.starter.patch.model;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 可用分期方案
 */
public class AvailableInstallment implements Serializable {

    // 分期期数
    private int value;

    // 分期描述
    private String name;

    // 每期金额
    private String avgPrice;

    // 手续费
    private String fee;

    // 是否当前选中的分期
    private boolean isCurPay;

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public String getAvgPrice() {
        return avgPrice;
    }

    public String getFee() {
        return fee;
    }

    public boolean isCurPay() {
        return isCurPay;
    }

    /**
     * Lets the screen move the selection between plans; the other fields stay as parsed.
     */
    public void setIsCurPay(boolean isCurPay) {
        this.isCurPay = isCurPay;
    }

    public static class AvailableInstallmentListJsoner implements Jsoner<ListWrapper<AvailableInstallment>> {

        @Override
        public ListWrapper<AvailableInstallment> build(JsonElement json) {
            ListWrapper<AvailableInstallment> wrapper = new ListWrapper<AvailableInstallment>();
            // This is Gson's TypeToken, not the prefser one; the anonymous subclass keeps
            // List<AvailableInstallment> so each element is built as AvailableInstallment.
            wrapper.mList = JsonUtil.toList(json, new TypeToken<List<AvailableInstallment>>() {
            });
            return wrapper;
        }
    }
}
