package com.norvoto.sale.starter.patch.ui.home.night.bean;

import java.io.Serializable;

/**
 * 夜宵套餐内的商品
 */
public class NightBundleGoodsBean implements Serializable {

    private String img;

    private String name;

    /**
     * 数量
     */
    private int quantity;

    private double sell_price;

    private double market_price;

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public int getQuantity() {
        return quantity;
    }

    public double getSell_price() {
        return sell_price;
    }

    public double getMarket_price() {
        return market_price;
    }
}
