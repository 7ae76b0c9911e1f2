/*
 * Read-only entry of the balance history: order number, action label and icon, time string, amount
 * and payment fields, with getters only and no parser of its own.
 */
package com.norvoto.sale.starter.patch.ui.mine.coin.bean;

import java.io.Serializable;

/**
 * 余额明细
 */
public class BalanceItem implements Serializable {

    /**
     * 单号
     */
    private String no;

    private String user_id;

    private String action;

    private String action_logo;

    private String create_time;

    private double money;

    /**
     * 1 支付宝 3 微信
     */
    private int pay_type;

    /**
     * 0 未支付
     */
    private int pay_status;

    public String getNo() {
        return no;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getAction() {
        return action;
    }

    public String getAction_logo() {
        return action_logo;
    }

    public String getCreate_time() {
        return create_time;
    }

    /**
     * The amount is a double, and the time is kept as a String with no date parsing here.
     */
    public double getMoney() {
        return money;
    }

    public int getPay_type() {
        return pay_type;
    }

    public int getPay_status() {
        return pay_status;
    }
}
