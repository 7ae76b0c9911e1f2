/*
 * Holds one dated money entry with order number, amount, account, source and ids, and
 * WealthDayBeanListJsoner turns a JSON array of entries into a ListWrapper. Unlike most beans in
 * this package it does not implement Serializable, so Java serialization cannot carry it as it
 * does them.
 */
package com.norvoto.sale.starter.patch.ui.partTime.bean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;

import java.util.List;

public class WealthDayBean {

    private String orderNo;
    /**
     * A double, so fractional amounts keep their decimals; a missing key leaves it at 0.0.
     */
    private double money;
    /**
     * createTime and createDate are both Strings taken as sent; nothing here parses them or
     * relates one to the other.
     */
    private String createTime;
    private int outId;
    private int id;
    private int source;
    private int userId;
    private String account;
    private String createDate;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setOutId(int outId) {
        this.outId = outId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public double getMoney() {
        return money;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getOutId() {
        return outId;
    }

    public int getId() {
        return id;
    }

    public int getSource() {
        return source;
    }

    public int getUserId() {
        return userId;
    }

    public String getAccount() {
        return account;
    }

    public String getCreateDate() {
        return createDate;
    }
    /**
     * Uses a TypeToken so list elements become WealthDayBean objects rather than maps. There is no
     * try/catch, so a JsonSyntaxException propagates to the caller.
     */
    public static class WealthDayBeanListJsoner implements Jsoner<ListWrapper<WealthDayBean>>{
        @Override
        public ListWrapper<WealthDayBean> build(JsonElement json) {
            ListWrapper<WealthDayBean> bean = new ListWrapper<>();
            Gson gson = new Gson();
            bean.mList = gson.fromJson(json, new TypeToken<List<WealthDayBean>>() {
            }.getType());
            return bean;
        }
    }
}
