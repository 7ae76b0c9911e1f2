/*
 * Holds one night store's basic info with its goods categories. A nested Jsoner builds an instance
 * from a Gson JsonElement by passing it to JsonUtil.toBean.
 */
package com.norvoto.sale.starter.patch.ui.home.night.bean;

import com.google.gson.JsonElement;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;

import java.util.List;

public class NightStoreItem {
    /** 商店基本信息 */
    private StoreListItem store_basic_info;
    /** 商品分类 */
    private List<StoreGoodsCategoryItem> store_goods_category;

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

    /**
     * Code that works through the Jsoner interface can obtain a NightStoreItem without naming the
     * class; the conversion itself, including any handling of absent fields, lives entirely in
     * JsonUtil.toBean.
     */
    public static class NightStoreItemJsoner implements Jsoner<NightStoreItem> {

        @Override
        public NightStoreItem build(JsonElement json) {
            return JsonUtil.toBean(json,NightStoreItem.class);
        }

    }
}
