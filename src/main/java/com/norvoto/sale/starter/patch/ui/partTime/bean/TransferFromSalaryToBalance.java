/*
 * Holds one record of money, order count, user id and creation date plus a local selection flag,
 * and CommissionTransBalanceJsoner parses a JSON array of such records into a ListWrapper.
 */
package com.norvoto.sale.starter.patch.ui.partTime.bean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TransferFromSalaryToBalance implements Serializable {
    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean select) {
        isSelect = select;
    }

    /**
     * True for every parsed record unless the JSON has an isSelect key, because Gson runs the
     * implicit no-argument constructor, with this initializer, before filling fields.
     */
    private boolean isSelect=true;

    public void setMoney(double money) {
        this.money = money;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    private double money;
    private int orderCount;
    /**
     * A String here, while WealthDayBean holds userId as an int.
     */
    private String userId;
    private String createDate;

    public double getMoney() {
        return money;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public String getUserId() {
        return userId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public static class CommissionTransBalanceJsoner implements Jsoner<ListWrapper<TransferFromSalaryToBalance>> {

        @Override
        public ListWrapper<TransferFromSalaryToBalance> build(JsonElement json) {
            ListWrapper<TransferFromSalaryToBalance> bean = new ListWrapper<>();
            Gson gson = new Gson();
            try {
                bean.mList = gson.fromJson(json, new TypeToken<ArrayList<TransferFromSalaryToBalance>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                // Bad JSON is printed and the wrapper is still returned, with mList as ListWrapper
                // leaves it, rather than an exception.
                e.printStackTrace();
            }
            return bean;
        }
    }

}
