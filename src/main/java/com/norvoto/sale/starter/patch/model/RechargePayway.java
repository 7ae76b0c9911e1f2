/*
 * Describes one payment way offered to the user, with its id, name, icon, badges and optional web
 * address, plus a local selected flag a list can toggle. pay_id is the key other code matches
 * against, and OrderPaymentInfo.payment_id refers to it.
 */
package com.norvoto.sale.starter.patch.model;

import java.io.Serializable;

/**
 * 支付方式
 */
public class RechargePayway implements Serializable {

    // 支付方式id, 与 OrderPayType 的值对应
    private String pay_id;

    private String pay_name;

    private String img;

    private String status;

    /**
     * Held as text, so ordering by it directly would put "10" before "9"; parse it when sorting by
     * number.
     */
    private String sort;

    // 备注文本
    private String comment;

    // "1" 表示推荐
    private String hot;

    // "1" 表示默认展开
    private String is_expand;

    // 优惠文本
    private String promo;

    // 描述文字颜色
    private String des_text_color;

    // 网页支付地址
    private String pay_url;

    // 是否选中
    private boolean selected;

    /**
     * Match ids with equals, since both pay_id and payment_id are Strings.
     */
    public String getPay_id() {
        return pay_id;
    }

    public void setPay_id(String pay_id) {
        this.pay_id = pay_id;
    }

    public String getPay_name() {
        return pay_name;
    }

    public void setPay_name(String pay_name) {
        this.pay_name = pay_name;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Test with "1".equals(getHot()), which gives false rather than failing when hot is null;
     * getIs_expand works the same way.
     */
    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public String getIs_expand() {
        return is_expand;
    }

    public void setIs_expand(String is_expand) {
        this.is_expand = is_expand;
    }

    public String getPromo() {
        return promo;
    }

    public void setPromo(String promo) {
        this.promo = promo;
    }

    public String getDes_text_color() {
        return des_text_color;
    }

    public void setDes_text_color(String des_text_color) {
        this.des_text_color = des_text_color;
    }

    public String getPay_url() {
        return pay_url;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
