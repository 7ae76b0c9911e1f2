/*
 * One order handled by a logistics worker, read-only. It holds ids, type and status, buyer
 * contact, amounts split into paid, balance and commission parts, step timestamps and a list of
 * action button labels. Its Jsoner parses a JSON array into a ListWrapper.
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
 * 物流员订单
 */
public class WlyOrderBean implements Serializable {

    /**
     * orderId is a String kept apart from orderNo; both are text.
     */
    private String orderId;

    private String orderNo;

    /**
     * 2 为货架订单
     */
    private int orderType;

    /**
     * 5 已完成 6、7 待处理
     */
    private String status;

    private int payType;

    /**
     * 收货人
     */
    private String acceptName;

    private String mobile;

    private String address;

    /**
     * 订单金额
     */
    private double orderAmount;

    /**
     * 实付金额
     */
    private double realAmount;

    /**
     * 余额支付
     */
    private double balancePay;

    /**
     * 我的提成
     */
    private double commission;

    /**
     * 下单时间
     */
    private String createTime;

    /**
     * 出库时间
     */
    private String out_boundTime;

    /**
     * 发货时间
     */
    private String dispatchTime;

    /**
     * 完成时间
     */
    private String completionTime;

    /**
     * 可操作按钮
     */
    private List<String> buttonList;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderType() {
        return orderType;
    }

    /**
     * Status is a String while orderType is an int, so checking for state 5 means comparing with
     * the text "5" via equals, not with an int.
     */
    public String getStatus() {
        return status;
    }

    public int getPayType() {
        return payType;
    }

    public String getAcceptName() {
        return acceptName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    /**
     * orderAmount, realAmount, balancePay and commission are independent doubles; nothing here
     * derives one from another.
     */
    public double getOrderAmount() {
        return orderAmount;
    }

    public double getRealAmount() {
        return realAmount;
    }

    public double getBalancePay() {
        return balancePay;
    }

    public double getCommission() {
        return commission;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * The out_boundTime getter keeps the field's underscore, unlike the other camelCase time
     * fields.
     */
    public String getOut_boundTime() {
        return out_boundTime;
    }

    public String getDispatchTime() {
        return dispatchTime;
    }

    public String getCompletionTime() {
        return completionTime;
    }

    /**
     * Returns the stored list of button labels directly, so callers see and change the same list.
     */
    public List<String> getButtonList() {
        return buttonList;
    }

    public static class WlyOrderBeanListJsoner implements Jsoner<ListWrapper<WlyOrderBean>> {

        @Override
        public ListWrapper<WlyOrderBean> build(JsonElement json) {
            ListWrapper<WlyOrderBean> wrapper = new ListWrapper<WlyOrderBean>();
            wrapper.mList = JsonUtil.toList(json, new TypeToken<List<WlyOrderBean>>() {
            });
            return wrapper;
        }
    }
}
