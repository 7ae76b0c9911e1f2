/*
 * Where a cart sync comes from, either the goods list, the cart or a scan, with int codes 0 to 2
 * and labels.
 */
package com.norvoto.sale.starter.patch.ui.classification.bean;

public enum CartSyncSource {
    LIST(0, "列表"), CART(1, "购物车"), SCAN(2, "扫码");

    private int value;
    private String name;

    CartSyncSource(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getIntValue() { return value;}

    public String getName() {
        return name;
    }
}
