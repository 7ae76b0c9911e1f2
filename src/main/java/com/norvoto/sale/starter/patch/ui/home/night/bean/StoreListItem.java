/*
 * Describes one store: its ids, owner name and mobile, name, image, type, status image and name,
 * and a long and a short description. Besides plain accessors it has two fallback getters,
 * getStoreDesc and getStoreShortDesc. Each prefers one description, falls back to the other, and
 * then falls back to an empty string, so a view gets text whichever field the data filled.
 */
package com.norvoto.sale.starter.patch.ui.home.night.bean;

import com.norvoto.sale.starter.patch.base.util.StringUtil;

import java.io.Serializable;

public class StoreListItem implements Serializable {

    /**
     * Fixed serialization version; changing it makes instances serialized under the old value fail
     * to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 7406469834927270167L;
    /** store_user_id */
    private int store_user_id;
    
    /** 商店简介 */
    private String store_short_desc;
    
    /** 商店图片*/
    private String store_img;
    /** 商店状态 */
    private String status_img;
    /** 商店type */
    private int storeType;
    /** 商店状态名字 */
    private String status_name;
    /** store_desc */
    private String store_desc;
    /** store_user_name */
    private String store_user_name;
    /** store_name */
    private String store_name;
    /** store_user_mobile */
    private String store_user_mobile;
    /** store_id */
    private int store_id;

    public int getStore_user_id() {
        return store_user_id;
    }

    public void setStore_user_id(int store_user_id) {
        this.store_user_id = store_user_id;
    }

    public String getStore_short_desc() {
        return store_short_desc;
    }

    public void setStore_short_desc(String store_short_desc) {
        this.store_short_desc = store_short_desc;
    }

    public String getStore_img() {
        return store_img;
    }

    public void setStore_img(String store_img) {
        this.store_img = store_img;
    }

    public String getStatus_img() {
        return status_img;
    }

    public void setStatus_img(String status_img) {
        this.status_img = status_img;
    }

    public int getStoreType() {
        return storeType;
    }

    public void setStoreType(int storeType) {
        this.storeType = storeType;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getStore_desc() {
        return store_desc;
    }

    public void setStore_desc(String store_desc) {
        this.store_desc = store_desc;
    }

    public String getStore_user_name() {
        return store_user_name;
    }

    public void setStore_user_name(String store_user_name) {
        this.store_user_name = store_user_name;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getStore_user_mobile() {
        return store_user_mobile;
    }

    public void setStore_user_mobile(String store_user_mobile) {
        this.store_user_mobile = store_user_mobile;
    }

    public int getStore_id() {
        return store_id;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }

    /**
     * Prefers store_desc; when StringUtil.isEmpty reports it empty, uses store_short_desc, and
     * when both are reported empty returns "". For example, store_desc "" with store_short_desc
     * "Late snacks" gives "Late snacks".
     */
    public String getStoreDesc() {
        return StringUtil.isEmpty(store_desc) ? (StringUtil.isEmpty(store_short_desc) ? ""
                : store_short_desc)
                : store_desc;
    }

    /**
     * Same as getStoreDesc with the order swapped: store_short_desc first, then store_desc, then
     * "". For example, an empty short description with store_desc "Open till 2" gives "Open till
     * 2", and when both are filled the short one wins.
     */
    public String getStoreShortDesc() {
        return StringUtil.isEmpty(store_short_desc) ? (StringUtil.isEmpty(store_desc) ? ""
                : store_desc)
                : store_short_desc;
    }
}
