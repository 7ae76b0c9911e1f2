/*
 * One restocking order of a night store, read-only, with ids, totals, payment and shipping states,
 * and a string timestamp for each step. Its Jsoner turns a JSON array into a ListWrapper of them.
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
 * 夜猫店进货单
 */
public class NightInStockBean implements Serializable {

    private int id;

    /**
     * 进货单号
     */
    private String orderNo;

    /**
     * userId and nightStoreId are plain int references to other records; nothing here resolves
     * them.
     */
    private int userId;

    private int nightStoreId;

    /**
     * 进货总价
     */
    private double realAmount;

    /**
     * Status is an int code and statusName a separate String; the class does not link the two.
     */
    private int status;

    private String statusName;

    /**
     * 1 已支付
     */
    private int payStatus;

    /**
     * 支付方式
     */
    private String payTypeDesc;

    /**
     * 1 未发货 2 已发货
     */
    private int shipStatus;

    /**
     * 进货时间
     */
    private String createTime;

    /**
     * 发货时间
     */
    private String dispatchTime;

    /**
     * 确认时间
     */
    private String sendTime;

    /**
     * 完成时间
     */
    private String completionTime;

    public int getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getUserId() {
        return userId;
    }

    public int getNightStoreId() {
        return nightStoreId;
    }

    /**
     * Total price as a double, not rounded here.
     */
    public double getRealAmount() {
        return realAmount;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public String getPayTypeDesc() {
        return payTypeDesc;
    }

    public int getShipStatus() {
        return shipStatus;
    }

    /**
     * Step times are Strings with no parsing or ordering check, so one step's time is never
     * compared with another's here.
     */
    public String getCreateTime() {
        return createTime;
    }

    public String getDispatchTime() {
        return dispatchTime;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getCompletionTime() {
        return completionTime;
    }

    public static class NightInStockBeanJsoner implements Jsoner<ListWrapper<NightInStockBean>> {

        @Override
        public ListWrapper<NightInStockBean> build(JsonElement json) {
            ListWrapper<NightInStockBean> wrapper = new ListWrapper<NightInStockBean>();
            // The TypeToken keeps List<NightInStockBean> at runtime for the list parse.
            wrapper.mList = JsonUtil.toList(json, new TypeToken<List<NightInStockBean>>() {
            });
            return wrapper;
        }
    }
}
