/*
 * Cart entries carry goods, quantity, promotion and button data. They are either copied from a
 * GoodsDisplay or parsed from JSON by the two nested Jsoner classes: one builds a single entry,
 * the other a list wrapped in a ListWrapper.
 */
package com.norvoto.sale.starter.patch.ui.classification.bean;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;

import java.util.List;

public class Cart {
    public int goodsId;
    public int quantity;
    public int promotionId;
    public String promotionType;
    public String userId;
    public String deviceNo;
    public String action;
    public GoodsButton button;
    public String tip;

    public Cart() {
    }

    /**
     * Copies only the goods id, buy count, promotion id and type, and the button from the display,
     * so userId, deviceNo, action and tip stay null.
     */
    public Cart(GoodsDisplay g) {
        goodsId = g.getGoodsId();
        quantity = g.getBuyNum();
        promotionId = g.getPromotionId();
        promotionType = g.getPromotionType();
        button = g.getButton();
    }

    public static class CartListJsoner implements Jsoner<ListWrapper<Cart>> {

        @Override
        public ListWrapper<Cart> build(JsonElement data) {
            ListWrapper<Cart> ret = new ListWrapper<>();
            // The anonymous TypeToken subclass keeps the List<Cart> element type available at
            // runtime.
            ret.mList = JsonUtil.toList(data, new TypeToken<List<Cart>>() {
            });
            return ret;
        }
    }

    public static class CartJsoner implements Jsoner<Cart> {

        @Override
        public Cart build(JsonElement data) {
            return JsonUtil.toBean(data, Cart.class);
        }
    }
}
