/*
 * Cart sync change kinds, each with an int code and a label; PLUS_INCREMENT, MINUS_INCREMENT and
 * OVERLAP all share code 1, so only REMOVE has a different code.
 */
package com.norvoto.sale.starter.patch.ui.classification.bean;

public enum CartSyncAction {
    PLUS_INCREMENT(1, "增加商品(商品列表,扫码)"), MINUS_INCREMENT(1, "减少商品(商品列表,扫码)"), OVERLAP(1, "全量"), REMOVE(2, "删除");

    private int value;
    private String name;

    CartSyncAction(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getIntValue() { return value;}

    public String getName() {
        return name;
    }
}
