/*
 * Serializable holder for three string settings (promotion type, a balance-payment flag and a
 * payment type), read and written only through plain getters and setters with no checking or
 * defaults, so each field stays null until set.
 */
package com.norvoto.sale.starter.patch.model.v2.onekey;

import java.io.Serializable;

public class B2COnekeyItem implements Serializable {

	/**
	 * A fixed serial version keeps Java serialization from computing its own, which could change
	 * when the class changes.
	 */
	private static final long serialVersionUID = -854324740650196594L;
	
	/** 促销类型 */
	private String promo_type;
	/** 是否使用余额支付 */
	private String is_balance_pay;
	/** 支付方式 */
	private String pay_type;

	public String getPromo_type() {
		return promo_type;
	}

	public void setPromo_type(String promo_type) {
		this.promo_type = promo_type;
	}

	public String getIs_balance_pay() {
		return is_balance_pay;
	}

	public void setIs_balance_pay(String is_balance_pay) {
		this.is_balance_pay = is_balance_pay;
	}

	public String getPay_type() {
		return pay_type;
	}

	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}

	
}
