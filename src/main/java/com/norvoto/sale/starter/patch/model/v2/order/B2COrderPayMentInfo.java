/*
 * Serializable payment summary for an order: a payment method id and name, the amount still to
 * pay, the amount already covered by the account, and a link for third-party payment, each exposed
 * through a plain getter and setter pair.
 */
package com.norvoto.sale.starter.patch.model.v2.order;

import java.io.Serializable;

public class B2COrderPayMentInfo implements Serializable {
	private static final long serialVersionUID = 4594819938804398097L;
	
	/** 支付方式id. */
	private int payment_id;
	/** 需要支付的金额 */
	private double need_pay;
	/** 已选择账户支付 */
	private double account_paid;
	/** 支付方式名称 */
	private String payment_name;
	/** 三方支付跳转链接 */
	private String pay_url;
	
	/**
	 * The id is a primitive int, so it reads as 0 until set, not null.
	 */
	public int getPayment_id() {
		return payment_id;
	}
	public void setPayment_id(int payment_id) {
		this.payment_id = payment_id;
	}
	/**
	 * Amounts are doubles, reading 0.0 when unset; sums or differences of them can carry binary
	 * rounding error, for example 0.1 + 0.2 is not exactly 0.3.
	 */
	public double getNeed_pay() {
		return need_pay;
	}
	public void setNeed_pay(double need_pay) {
		this.need_pay = need_pay;
	}
	public double getAccount_paid() {
		return account_paid;
	}
	public void setAccount_paid(double account_paid) {
		this.account_paid = account_paid;
	}
	public String getPayment_name() {
		return payment_name;
	}
	public void setPayment_name(String payment_name) {
		this.payment_name = payment_name;
	}
	public String getPay_url() {
		return pay_url;
	}
	public void setPay_url(String pay_url) {
		this.pay_url = pay_url;
	}

}
