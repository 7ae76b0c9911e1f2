/*
 * One customer order of a night store: delivery details, amounts, pay and order state codes, step
 * timestamps and the list of ordered goods. Two Jsoners parse either a single order object or a
 * JSON array into a ListWrapper. Status and the send, cancel and completion times are the only
 * fields with setters, so they are the only state that can change after the object is built.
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
 * 夜猫店订单（夜8）
 */
public class NightOrderBean implements Serializable {

    private int id;

    private String orderNo;

    /**
     * The area is an int id beside its areaName label; the building appears only as a name.
     */
    private int areaId;

    private String areaName;

    private String buildingName;

    private String address;

    /**
     * 收货人
     */
    private String acceptName;

    private String mobile;

    /**
     * 留言
     */
    private String postscript;

    /**
     * 订单总额
     */
    private double orderAmount;

    /**
     * 实付金额
     */
    private double realAmount;

    /**
     * 0 货到付款 1 支付宝 2 余额 3 微信
     */
    private int payType;

    /**
     * 0 未支付 1 已支付 2 部分支付
     */
    private int payStatus;

    /**
     * 1 待确认 2 已确认 3 已取消 4 已作废 5 已完成
     */
    private int status;

    /**
     * 下单时间
     */
    private String createTime;

    /**
     * 确认时间
     */
    private String sendTime;

    /**
     * 取消时间
     */
    private String cancelTime;

    /**
     * 完成时间
     */
    private String completionTime;

    /**
     * 订单商品
     */
    private List<OrderGoodsItem> orderGoodsList;

    public int getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getAddress() {
        return address;
    }

    public String getAcceptName() {
        return acceptName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPostscript() {
        return postscript;
    }

    /**
     * orderAmount and realAmount are separate doubles. Nothing here checks that the paid amount
     * fits the total or the payStatus code.
     */
    public double getOrderAmount() {
        return orderAmount;
    }

    public double getRealAmount() {
        return realAmount;
    }

    public int getPayType() {
        return payType;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Changes the status code in place. The matching time field has its own setter, so this call
     * alone leaves the timestamps unchanged.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public String getCompletionTime() {
        return completionTime;
    }

    public void setCompletionTime(String completionTime) {
        this.completionTime = completionTime;
    }

    /**
     * Returns the stored list itself, so changes made through it affect this order.
     */
    public List<OrderGoodsItem> getOrderGoodsList() {
        return orderGoodsList;
    }

    /**
     * 订单商品
     */
    public static class OrderGoodsItem implements Serializable {

        /**
         * A goods line holds a name, a count and a unit price. No line total is stored, so 3 items
         * at 2.5 give 7.5 only when a caller multiplies.
         */
        private String name;

        /**
         * 数量
         */
        private int goodsNums;

        /**
         * 单价
         */
        private double goodsPrice;

        public String getName() {
            return name;
        }

        public int getGoodsNums() {
            return goodsNums;
        }

        public double getGoodsPrice() {
            return goodsPrice;
        }
    }

    public static class NightOrderBeanJsoner implements Jsoner<NightOrderBean> {

        @Override
        public NightOrderBean build(JsonElement json) {
            // Single-order parse, for JSON that is one object rather than an array.
            return JsonUtil.toBean(json, NightOrderBean.class);
        }
    }

    public static class NightOrderBeanListJsoner implements Jsoner<ListWrapper<NightOrderBean>> {

        @Override
        public ListWrapper<NightOrderBean> build(JsonElement json) {
            ListWrapper<NightOrderBean> wrapper = new ListWrapper<NightOrderBean>();
            // Same TypeToken pattern as the other list parsers, keeping the element type at
            // runtime.
            wrapper.mList = JsonUtil.toList(json, new TypeToken<List<NightOrderBean>>() {
            });
            return wrapper;
        }
    }
}
