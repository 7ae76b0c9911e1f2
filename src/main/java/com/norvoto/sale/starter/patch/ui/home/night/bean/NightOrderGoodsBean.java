/*
 * Read-only view of one goods line in a night-snack order. It has the price and sales fields of
 * NightGoodsBean, plus an int id and a goods_type that marks bundles.
 */
package com.norvoto.sale.starter.patch.ui.home.night.bean;

import java.io.Serializable;

/**
 * 夜宵订单中的商品
 */
public class NightOrderGoodsBean implements Serializable {

    private int id;

    /**
     * BUNDLE 为套餐
     */
    private String goods_type;

    private String img;

    private String name;

    private double sell_price;

    private double market_price;

    /**
     * 销量
     */
    private int sale;

    public int getId() {
        return id;
    }

    /**
     * Compare this with "BUNDLE" to tell a bundle from a single item; no other value is
     * interpreted in this class.
     */
    public String getGoods_type() {
        return goods_type;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public double getSell_price() {
        return sell_price;
    }

    public double getMarket_price() {
        return market_price;
    }

    public int getSale() {
        return sale;
    }
}
