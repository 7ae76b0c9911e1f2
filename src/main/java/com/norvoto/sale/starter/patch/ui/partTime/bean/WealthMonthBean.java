/*
 * Holds earnings totals, namely order and schedule counts, total cash and total commission, plus a
 * salaryList of dated SalaryListEntity rows that carry their own order, cash and commission
 * figures. WealthMonthBeanJsoner builds the whole tree from one JSON object in a single Gson call,
 * filling nested rows by field name. Like WealthDayBean, neither class implements Serializable.
 */
package com.norvoto.sale.starter.patch.ui.partTime.bean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.api.json.Jsoner;

import java.util.List;

public class WealthMonthBean {

    private int orderCount;
    /**
     * Top-level totals are read from the JSON as given; the class never sums salaryList to produce
     * or check them.
     */
    private double totalCashAmount;
    private int scheduleCount;
    private double totalCommission;
    /**
     * Null when the JSON has no salaryList key.
     */
    private List<SalaryListEntity> salaryList;

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public double getTotalCashAmount() {
        return totalCashAmount;
    }

    public void setTotalCashAmount(double totalCashAmount) {
        this.totalCashAmount = totalCashAmount;
    }

    public int getScheduleCount() {
        return scheduleCount;
    }

    public void setScheduleCount(int scheduleCount) {
        this.scheduleCount = scheduleCount;
    }

    public double getTotalCommission() {
        return totalCommission;
    }

    public void setTotalCommission(double totalCommission) {
        this.totalCommission = totalCommission;
    }

    public void setSalaryList(List<SalaryListEntity> salaryList) {
        this.salaryList = salaryList;
    }

    public List<SalaryListEntity> getSalaryList() {
        return salaryList;
    }

    /**
     * One row of salaryList, identified by its createDate string; its figures are separate from
     * the enclosing bean's totals and are not cross-checked.
     */
    public static class SalaryListEntity {

        private String createDate;
        private int totalOrder;
        private double totalCashAmount;
        private double totalCommission;

        public int getTotalOrder() {
            return totalOrder;
        }

        public void setTotalOrder(int totalOrder) {
            this.totalOrder = totalOrder;
        }

        public double getTotalCashAmount() {
            return totalCashAmount;
        }

        public void setTotalCashAmount(double totalCashAmount) {
            this.totalCashAmount = totalCashAmount;
        }

        public double getTotalCommission() {
            return totalCommission;
        }

        public void setTotalCommission(double totalCommission) {
            this.totalCommission = totalCommission;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }
    }
    /**
     * Builds the whole bean, nested SalaryListEntity rows included, in one Gson call; the
     * TypeToken names a plain class, so no generic type is at stake.
     */
    public static class WealthMonthBeanJsoner implements Jsoner<WealthMonthBean> {
        @Override
        public WealthMonthBean build(JsonElement json) {
            WealthMonthBean bean = null;
            Gson gson = new Gson();
            try {
                bean = gson.fromJson(json, new TypeToken<WealthMonthBean>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                // Malformed JSON leaves bean null, which is what the caller receives, so it must
                // check before reading totals.
                e.printStackTrace();
            }
            return bean;
        }
    }
}
