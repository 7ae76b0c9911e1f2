/*
 * Holds one of the caller's own promotion tasks parsed from server JSON, with its earnings, share
 * count, expiry, price and per-channel sales, and turns a JSON array of such tasks into a
 * ListWrapper. Gson fills the fields directly by name, so each JSON key must match a field name
 * here, while the setters and getters serve app code only. Each task carries a list of
 * StatisticsChanelEntity rows, each pairing a channel code with a sale count.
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

public class PromotMyTaskBean implements Serializable {

    private double profitCount;
    private double reward;
    private String expiryDate;
    private int shareCount;
    /**
     * Kept as text, unlike the double totalProfit in RegisterSuccessBean, so it must be parsed
     * before any arithmetic.
     */
    private String totalProfit;
    /**
     * A double, as in PromotTaskBean, so a fractional JSON price such as 9.9 keeps its cents.
     */
    private double price;
    private String shareName;
    private int taskId;
    private int status;
    /**
     * Null when the JSON has no statisticsChanel key, since Gson leaves absent fields at their
     * Java defaults.
     */
    private List<StatisticsChanelEntity> statisticsChanel;

    public void setProfitCount(double profitCount) {
        this.profitCount = profitCount;
    }

    public void setReward(double reward) {
        this.reward = reward;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public void setTotalProfit(String totalProfit) {
        this.totalProfit = totalProfit;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatisticsChanel(List<StatisticsChanelEntity> statisticsChanel) {
        this.statisticsChanel = statisticsChanel;
    }

    public double getProfitCount() {
        return profitCount;
    }

    public double getReward() {
        return reward;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public int getShareCount() {
        return shareCount;
    }

    public String getTotalProfit() {
        return totalProfit;
    }

    public double getPrice() {
        return price;
    }

    public String getShareName() {
        return shareName;
    }

    public int getTaskId() {
        return taskId;
    }

    public int getStatus() {
        return status;
    }

    public List<StatisticsChanelEntity> getStatisticsChanel() {
        return statisticsChanel;
    }

    /**
     * One row of statisticsChanel: the sale count for one share channel, both read as plain ints,
     * so a fractional value in the JSON fails to parse.
     */
    public static class StatisticsChanelEntity implements Serializable {

        private int saleNum;
        private int shareChanel;

        public void setSaleNum(int saleNum) {
            this.saleNum = saleNum;
        }

        public void setShareChanel(int shareChanel) {
            this.shareChanel = shareChanel;
        }

        public int getSaleNum() {
            return saleNum;
        }

        public int getShareChanel() {
            return shareChanel;
        }
    }

    /**
     * Parses a JSON array of tasks; the anonymous TypeToken subclass keeps the
     * ArrayList<PromotMyTaskBean> element type at run time, so Gson builds PromotMyTaskBean
     * objects instead of generic maps.
     */
    public static class PromotMyTaskBeanJsoner implements Jsoner<ListWrapper<PromotMyTaskBean>> {
        @Override
        public ListWrapper<PromotMyTaskBean> build(JsonElement json) {
            ListWrapper<PromotMyTaskBean> bean = new ListWrapper<>();
            Gson gson = new Gson();
            try {
                bean.mList = gson.fromJson(json, new TypeToken<ArrayList<PromotMyTaskBean>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                // Malformed JSON is only printed, and the new wrapper is still returned with mList
                // as ListWrapper leaves it, so callers get a wrapper rather than an exception.
                e.printStackTrace();
            }
            return bean;
        }
    }

}
