/*
 * Enumerates payment methods, each pairing an int code with a Chinese display label. The static
 * lookups map a code back to either the label or the constant's identifier. The identifier is the
 * form Enum.valueOf expects, as in GenerateOrder's payGateway parsing.
 */
package com.norvoto.sale.starter.patch.model;

/**
 * 支付方式实体。
 */
public enum OrderPayType {

    /**
     * 现金货到付款
     */
    CASH_ON_DELIVERY(0, "货到付款"),

    /**
     * 支付宝手机支付
     */
    ALIPAY(1, "支付宝"),

    /**
     * 余额支付
     */
    BALANCE_PAY(2, "余额支付"),

    /**
     * 微信支付
     */
    WECHAT_PAY(3, "微信支付"),

    /**
     * 天天花
     */
    DDPAY(4, "天天花"),

    /**
     * 苏宁易付宝
     */
    SUNING_PAY(5, "易付宝"),

    /**
     * 佣金支付
     */
    COMMISSION_PAY(6, "佣金"),

    /**
     * 农行支付
     */
    ABC_BANK_PAY(7, "农行支付"),

    /**
     * 信用白条
     */
    XYQB_PAY(8, "信用白条支付"),

    /**
     * 一网通支付
     */
    CMB_PAY(9, "一网通支付"),

    /**
     * 翼支付
     */
    BEST_PAY(10, "翼支付");

    private int value;
    private String name;

    private OrderPayType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    /**
     * Linear search over values(); returns the label for the code, e.g. 3 gives 微信支付, or null when
     * no constant has that code.
     */
    public static String getName(int value) {
        for (OrderPayType p : values()) {
            if (p.value == value) {
                return p.name;
            }
        }
        return null;
    }

    /**
     * Returns the constant identifier instead of the label, e.g. 1 gives ALIPAY, and null for an
     * unknown code.
     */
    public static String name(int value) {
        for (OrderPayType p : values()) {
            if (p.value == value) {
                return p.name();
            }
        }
        return null;
    }

    /**
     * 获取支付方式的整型值
     *
     * @return int 值
     */
    public int getIntValue() {
        return value;
    }

    public String getName() {
        return name;
    }

}
