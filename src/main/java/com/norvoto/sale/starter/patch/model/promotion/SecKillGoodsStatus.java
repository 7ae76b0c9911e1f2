/*
 * Lists purchase states of a goods item, each with an int value and a display label.
 */
package com.norvoto.sale.starter.patch.model.promotion;

public enum SecKillGoodsStatus {

	/**
	 * 可以购买
	 */
	OK(0, "马上抢"),
	/**
	 * 秒杀还没开始
	 */
	NO_START(1, "未开始"),
	/**
	 * 商品无库存了
	 */
	NO_STOCK(2, "抢光了"),
	/**
	 * 已抢购
	 */
	HAS_BUY(3, "已抢购"),

	/**
	 * 广告商品不显示
	 */
	AD_GOODS_NO_SHOW(4, "抢光了"),
	;
	
	private SecKillGoodsStatus(int value, String name) {
		this.value = value;
		this.name = name;
	}

	private int value;
	private String name;

	public int getIntValue() {
		return value;
	}

	/**
	 * Returns the label, not the constant name that name() gives; NO_STOCK and AD_GOODS_NO_SHOW
	 * share a label, so compare getIntValue to tell them apart.
	 */
	public String getName() {
		return name;
	}
}
