/*
 * A serializable record for one product in an order or cart, made only of plain fields with paired
 * getters and setters and no logic, so each value is whatever a caller or deserializer last set.
 * Prices are floats, ids and counts are ints, the isMain flag is a String, and is_virtual and
 * is_per_day are ints, while checked is the only boolean and holds the cart selection state.
 */
package com.norvoto.sale.starter.patch.ui.classification.bean;

import java.io.Serializable;

/**
 * No setter checks its input, so negative counts, negative prices and null strings are all
 * accepted as given.
 */
public class OrderProductBean implements Serializable {

    /**
     * Java serialization compares this value when reading an instance back, so changing it makes
     * previously serialized instances unreadable, while adding new fields under the same value
     * keeps them readable with those fields left at their defaults.
     */
    private static final long serialVersionUID = 1L;
    private int admin_id;  //卖家ID
    private int buy_nums;
    /**
     * All price fields are float, a binary type, so a decimal amount such as 0.1 is stored as the
     * nearest float and any sum or comparison of these prices carries that rounding.
     */
    private float cost_price;
    private String goods_no; // 商品编码
    private float goods_price; //价格
    private String goods_type;
    private int id;  //商品ID
    private String img;  //图片

    /**
     * Held as a String rather than a boolean, so any text is accepted and an unset value is null.
     */
    private String isMain;//是否主菜

    private int is_per_day;

    /**
     * Stored as an int, and nothing here limits it to a fixed set of values.
     */
    private int is_virtual; //是否是虚拟商品
    private float market_price;
    private String middleImg;
    private String name; //商品名
    private int night_store_id;

    private int org_id;
    private float real_price;
    private int sale;
    private float sell_price;

    /**
     * Stock and store_nums are separate fields that are never tied to each other, and neither is
     * kept non-negative.
     */
    private int stock; // 库存

    private int store_nums;

    /**
     * Starts as false on a new instance because of the Java default, and it is only changed
     * through setChecked.
     */
    private boolean checked; //购物车的是否选中


    public int getAdmin_id() {
        return admin_id;
    }

    public void setAdmin_id(int admin_id) {
        this.admin_id = admin_id;
    }

    public int getBuy_nums() {
        return buy_nums;
    }

    public void setBuy_nums(int buy_nums) {
        this.buy_nums = buy_nums;
    }

    public float getCost_price() {
        return cost_price;
    }

    public void setCost_price(float cost_price) {
        this.cost_price = cost_price;
    }

    public String getGoods_no() {
        return goods_no;
    }

    public void setGoods_no(String goods_no) {
        this.goods_no = goods_no;
    }

    public float getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(float goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getIs_per_day() {
        return is_per_day;
    }

    public void setIs_per_day(int is_per_day) {
        this.is_per_day = is_per_day;
    }

    public int getIs_virtual() {
        return is_virtual;
    }

    public void setIs_virtual(int is_virtual) {
        this.is_virtual = is_virtual;
    }

    public float getMarket_price() {
        return market_price;
    }

    public void setMarket_price(float market_price) {
        this.market_price = market_price;
    }

    public String getMiddleImg() {
        return middleImg;
    }

    public void setMiddleImg(String middleImg) {
        this.middleImg = middleImg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNight_store_id() {
        return night_store_id;
    }

    public void setNight_store_id(int night_store_id) {
        this.night_store_id = night_store_id;
    }

    public int getOrg_id() {
        return org_id;
    }

    public void setOrg_id(int org_id) {
        this.org_id = org_id;
    }

    public float getReal_price() {
        return real_price;
    }

    public void setReal_price(float real_price) {
        this.real_price = real_price;
    }

    public int getSale() {
        return sale;
    }

    public void setSale(int sale) {
        this.sale = sale;
    }

    public float getSell_price() {
        return sell_price;
    }

    public void setSell_price(float sell_price) {
        this.sell_price = sell_price;
    }

    /**
     * Static, so it returns the class constant 1L and reads no instance state.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getStore_nums() {
        return store_nums;
    }

    public void setStore_nums(int store_nums) {
        this.store_nums = store_nums;
    }

    public String getIsMain() {
        return isMain;
    }

    public void setIsMain(String isMain) {
        this.isMain = isMain;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
