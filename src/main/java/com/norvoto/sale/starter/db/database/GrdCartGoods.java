/*
 * Holds one row of GRD_CART_GOODS as plain fields that GrdCartGoodsDao reads and writes through
 * the getters and setters.
 */
package com.norvoto.sale.starter.db.database;

/**
 * GrdDBData购物车表中的一条商品
 */
public class GrdCartGoods {

    /**
     * Null until the row is inserted; the DAO then stores the row id that SQLite assigned.
     */
    private Long id;
    /**
     * Every field is boxed, so a null value is stored as a SQL NULL column and read back as null.
     */
    private Integer goods_id;
    private Integer goods_num;
    /**
     * Stored as 1 or 0 in an INTEGER column; read back as true for any nonzero value.
     */
    private Boolean isSected;
    private Integer org_id;
    private Float market_price;
    private Float sell_price;

    public GrdCartGoods() {
    }

    /**
     * Argument order follows the column order, which readEntity relies on when it builds an entity
     * from a cursor.
     */
    public GrdCartGoods(Long id, Integer goods_id, Integer goods_num, Boolean isSected, Integer org_id,
                        Float market_price, Float sell_price) {
        this.id = id;
        this.goods_id = goods_id;
        this.goods_num = goods_num;
        this.isSected = isSected;
        this.org_id = org_id;
        this.market_price = market_price;
        this.sell_price = sell_price;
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
}
