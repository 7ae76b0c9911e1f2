/*
 * Carries the data for entering the night-store section: the store list, a forward string, the
 * user's address, one store's basic info and that store's goods categories. StoreListItem is used
 * both as a list element and as the single basic-info record. The last two fields have the same
 * shape as NightStoreItem.
 */
package com.norvoto.sale.starter.patch.ui.home.night.bean;

import java.util.List;

public class EnterNightStoreItem {
    /** 夜宵站列表 */
    private List<StoreListItem> store_list;
    /** forward */
    private String forward;
    /** 用户地址 */
    private UserAddressItem user_address;
    /** 商店基本信息 */
    private StoreListItem store_basic_info;
    /** 商品分类 */
    private List<StoreGoodsCategoryItem> store_goods_category;

    public List<StoreListItem> getStore_list() {
        return store_list;
    }

    public void setStore_list(List<StoreListItem> store_list) {
        this.store_list = store_list;
    }

    public String getForward() {
        return forward;
    }

    public void setForward(String forward) {
        this.forward = forward;
    }

    public UserAddressItem getUser_address() {
        return user_address;
    }

    public void setUser_address(UserAddressItem user_address) {
        this.user_address = user_address;
    }

    public StoreListItem getStore_basic_info() {
        return store_basic_info;
    }

    public void setStore_basic_info(StoreListItem store_basic_info) {
        this.store_basic_info = store_basic_info;
    }

    public List<StoreGoodsCategoryItem> getStore_goods_category() {
        return store_goods_category;
    }

    public void setStore_goods_category(
            List<StoreGoodsCategoryItem> store_goods_category) {
        this.store_goods_category = store_goods_category;
    }

}
