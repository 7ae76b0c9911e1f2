/*
 * Mutable holder for one shipment entry: receiver name and phone, the chosen carrier as id and
 * text, and the chosen weight option as id, text and fee. Unlike the other express types it has a
 * setter for every field, so the values can be filled in and changed one at a time after
 * construction. The id and text pair has the same shape as B2CExpressDeliveryCarrier, and goodId,
 * goodText and goodFee the shape of B2CExpressDeliveryFreight.
 */
package com.norvoto.sale.starter.patch.model.express;

import java.io.Serializable;

/**
 * 一条快递单信息：收件人、快递公司、重量及运费
 */
public class B2CExpressSingleAddress implements Serializable {

    /**
     * 收件人
     */
    private String name;

    private String phone;

    /**
     * 快递公司id
     */
    private String id;

    /**
     * 快递公司名称
     */
    private String text;

    /**
     * 重量及运费id
     */
    private String goodId;

    /**
     * 重量描述
     */
    private String goodText;

    /**
     * 运费
     */
    private String goodFee;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getGoodText() {
        return goodText;
    }

    public void setGoodText(String goodText) {
        this.goodText = goodText;
    }

    public String getGoodFee() {
        return goodFee;
    }

    public void setGoodFee(String goodFee) {
        this.goodFee = goodFee;
    }
}
