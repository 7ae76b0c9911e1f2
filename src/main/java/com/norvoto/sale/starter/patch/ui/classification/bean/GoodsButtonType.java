/*
 * Goods button styles with int codes 1 to 3 and labels; GoodsButton falls back to PLAIN_BUTTON
 * when its type string matches none of them.
 */
package com.norvoto.sale.starter.patch.ui.classification.bean;

public enum GoodsButtonType {
    BUTTON(1, "普通按钮(爆款/秒杀/新手)"), PLUS_MINUS_BUTTON(2, "加减按钮(普通商品列表)"), PLAIN_BUTTON(3, "纯文字");

    private int value;
    private String name;

    GoodsButtonType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getIntValue() { return value;}

    public String getName() {
        return name;
    }
}
