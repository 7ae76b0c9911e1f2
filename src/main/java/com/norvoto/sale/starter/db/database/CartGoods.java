/*
 * Holds one row of the cart goods table as a mutable bean with boxed fields, so every value can be
 * null. CartGoodsDao builds instances through the ten-argument constructor when it reads rows. It
 * reads the fields back through the getters when binding inserts and updates.
 */
package com.norvoto.sale.starter.db.database;

public class CartGoods {

    /**
     * Primary key. It is null before the first insert, and CartGoodsDao.updateKeyAfterInsert then
     * sets it to the row id that SQLite assigned.
     */
    private Long id;
    private Integer goods_id;
    private Integer goods_num;
    private Integer is_activity;
    /**
     * Stored in an INTEGER column as 1 for true and 0 for false. It is read back as true for any
     * nonzero value, and a null stays null in both directions.
     */
    private Boolean isSected;
    private Integer org_id;
    /**
     * Both prices are Float here but are stored in REAL columns: they are widened to double on
     * write and read back with getFloat.
     */
    private Float market_price;
    private Float sell_price;
    private Integer type;
    private String session;

    public CartGoods() {
    }

    /**
     * Key-only constructor, which leaves every other field null.
     */
    public CartGoods(Long id) {
        this.id = id;
    }

    /**
     * The parameter order matches column indices 0 to 9 as used by CartGoodsDao.readEntity.
     * Swapping two arguments of the same type, such as goods_id and goods_num, still compiles but
     * stores values in the wrong fields.
     */
    public CartGoods(Long id, Integer goods_id, Integer goods_num, Integer is_activity, Boolean isSected,
                     Integer org_id, Float market_price, Float sell_price, Integer type, String session) {
        this.id = id;
        this.goods_id = goods_id;
        this.goods_num = goods_num;
        this.is_activity = is_activity;
        this.isSected = isSected;
        this.org_id = org_id;
        this.market_price = market_price;
        this.sell_price = sell_price;
        this.type = type;
        this.session = session;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(Integer goods_id) {
        this.goods_id = goods_id;
    }

    public Integer getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(Integer goods_num) {
        this.goods_num = goods_num;
    }

    public Integer getIs_activity() {
        return is_activity;
    }

    public void setIs_activity(Integer is_activity) {
        this.is_activity = is_activity;
    }

    public Boolean getIsSected() {
        return isSected;
    }

    public void setIsSected(Boolean isSected) {
        this.isSected = isSected;
    }

    public Integer getOrg_id() {
        return org_id;
    }

    public void setOrg_id(Integer org_id) {
        this.org_id = org_id;
    }

    public Float getMarket_price() {
        return market_price;
    }

    public void setMarket_price(Float market_price) {
        this.market_price = market_price;
    }

    public Float getSell_price() {
        return sell_price;
    }

    public void setSell_price(Float sell_price) {
        this.sell_price = sell_price;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

}
