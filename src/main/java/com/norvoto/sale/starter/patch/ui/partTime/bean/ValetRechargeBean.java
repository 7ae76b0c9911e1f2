/*
 * One entry of the recharge-on-behalf history, just an amount and a time string. Its Jsoner turns
 * a JSON array into a ListWrapper of entries.
 */
package com.norvoto.sale.starter.patch.ui.partTime.bean;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 代充值记录
 */
public class ValetRechargeBean implements Serializable {

    /**
     * The amount is a double and createTime a String; neither is formatted or checked here.
     */
    private double amount;

    private String createTime;

    public double getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public static class ValetRechargeBeanListJsoner implements Jsoner<ListWrapper<ValetRechargeBean>> {

        @Override
        public ListWrapper<ValetRechargeBean> build(JsonElement json) {
            ListWrapper<ValetRechargeBean> wrapper = new ListWrapper<ValetRechargeBean>();
            wrapper.mList = JsonUtil.toList(json, new TypeToken<List<ValetRechargeBean>>() {
            });
            return wrapper;
        }
    }
}
