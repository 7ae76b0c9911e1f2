/*
 * Serializable holder for data shown before a recharge: the available payment ways, the
 * denomination options and the current balance. It has no parser of its own; both lists are null
 * until set, and balance defaults to 0.0.
 */
package com.norvoto.sale.starter.patch.model;

import java.io.Serializable;
import java.util.ArrayList;

public class RechargePreparedInfo implements Serializable {

    /**
     * Fixed serialVersionUID keeps stored instances readable as long as the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 5569667485577613423L;

    /**
     * 支付方式
     */
    private ArrayList<RechargePayway> payment_list;

    /**
     * 面值
     */
    private ArrayList<RechargeDenomination> mobile_charge_list;

    /**
     * 余额
     */
    private double balance;

    public ArrayList<RechargePayway> getPayment_list() {
        return payment_list;
    }

    public void setPayment_list(ArrayList<RechargePayway> payment_list) {
        this.payment_list = payment_list;
    }

    public ArrayList<RechargeDenomination> getMobile_charge_list() {
        return mobile_charge_list;
    }

    public void setMobile_charge_list(ArrayList<RechargeDenomination> mobile_charge_list) {
        this.mobile_charge_list = mobile_charge_list;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }
}
