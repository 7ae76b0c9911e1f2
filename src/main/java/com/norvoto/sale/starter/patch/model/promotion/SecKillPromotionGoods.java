/*
 * Holds one goods entry of a promotion, with getters for all twelve fields but a setter only for
 * goodsStatus, so code here can change no other field after the object is built.
 */
package com.norvoto.sale.starter.patch.model.promotion;

import java.io.Serializable;

public class SecKillPromotionGoods implements Serializable {

    private String detailUrl;

    private double discountPrice;

    /**
     * Boxed ids and stock may be null, and unboxing them into an int in the caller throws a
     * NullPointerException; the double prices instead start at 0.0.
     */
    private Integer goodsId;

    private String goodsName;

    private String goodsStatus;

    private Integer id;

    private String img;

    private Integer originalGoodsId;

    private Integer promotionId;

    private double salePrice;

    private Integer stock;

    private String goodsType;

    public String getDetailUrl() {
        return detailUrl;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public Integer getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsStatus() {
        return goodsStatus;
    }

    public Integer getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public Integer getOriginalGoodsId() {
        return originalGoodsId;
    }

    public Integer getPromotionId() {
        return promotionId;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public Integer getStock() {
        return stock;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsStatus(String goodsStatus) {
        this.goodsStatus = goodsStatus;
    }
}
