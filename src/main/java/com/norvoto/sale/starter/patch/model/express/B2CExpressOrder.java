/*
 * Summary of one express order as shown in a list: number, creation time, status, payment, amount,
 * package count, courier and the action buttons to offer. Only statusName and buttons have
 * setters, so a caller can change the shown status and actions after loading, while every other
 * field keeps the value it was read with.
 */
package com.norvoto.sale.starter.patch.model.express;

import java.io.Serializable;

/**
 * 快递订单
 */
public class B2CExpressOrder implements Serializable {

    private String id;

    private String order_no;

    private String create_time;

    private String statusName;

    /**
     * 支付方式 1 支付宝 3 微信
     */
    private int pay_type;

    private float real_amount;

    /**
     * 包裹数
     */
    private int total_package;

    /**
     * 物流员
     */
    private String wly_name;

    private String wly_phone;

    private String[] buttons;

    public String getId() {
        return id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public int getPay_type() {
        return pay_type;
    }

    public float getReal_amount() {
        return real_amount;
    }

    public int getTotal_package() {
        return total_package;
    }

    public String getWly_name() {
        return wly_name;
    }

    public String getWly_phone() {
        return wly_phone;
    }

    /**
     * Returns the array itself, not a copy, so changes made through it show in this order.
     */
    public String[] getButtons() {
        return buttons;
    }

    public void setButtons(String[] buttons) {
        this.buttons = buttons;
    }
}
