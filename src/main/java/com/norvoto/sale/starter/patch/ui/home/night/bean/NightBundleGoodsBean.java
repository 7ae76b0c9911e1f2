/*
 * Read-only holder for one item inside a night-snack bundle, with getters only. The nested Jsoner
 * builds a ListWrapper of these beans from a JSON array through JsonUtil.toList. Under Gson's
 * default naming, the field names must match the JSON keys.
 */
package com.norvoto.sale.starter.patch.ui.home.night.bean;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 夜宵套餐内的商品
 */
public class NightBundleGoodsBean implements Serializable {

    private String img;

    private String name;

    /**
     * 数量
     */
    private int quantity;

    private double sell_price;

    private double market_price;

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public int getQuantity() {
        return quantity;
    }

    public double getSell_price() {
        return sell_price;
    }

    public double getMarket_price() {
        return market_price;
    }

    /**
     * Adapts list parsing to the Jsoner interface: the whole JsonElement is read as an array of
     * goods, and the result is put in the wrapper's mList.
     */
    public static class NightBundleGoodsBeanListJsoner implements Jsoner<ListWrapper<NightBundleGoodsBean>> {

        @Override
        public ListWrapper<NightBundleGoodsBean> build(JsonElement json) {
            ListWrapper<NightBundleGoodsBean> wrapper = new ListWrapper<NightBundleGoodsBean>();
            // The anonymous TypeToken subclass keeps the List<NightBundleGoodsBean> generic type
            // at runtime, which a plain class literal would lose to erasure.
            wrapper.mList = JsonUtil.toList(json, new TypeToken<List<NightBundleGoodsBean>>() {
            });
            return wrapper;
        }
    }
}
