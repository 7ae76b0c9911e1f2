/*
 * Holds cart contents grouped into CartGoodsDisplay entries, with a total discount. Helpers
 * flatten the groups into Cart entries or sum their buy counts, and the nested Jsoner builds the
 * object from JSON via JsonUtil.toBean.
 */
package com.norvoto.sale.starter.patch.ui.classification.bean;

import com.google.gson.JsonElement;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class CartList implements Serializable{

    private double totalDiscountFee;
    private List<CartGoodsDisplay> cartGoodsDisplayList;

    /**
     * Returns a new list, which is empty when there are no groups. Null groups and groups without
     * a goods list are skipped, and promotionGoodsList is never read.
     */
    public List<Cart> getCarts() {
        List<Cart> list = new ArrayList<>();
        if (cartGoodsDisplayList != null) {
            for (CartGoodsDisplay cartGoodsDisplay : cartGoodsDisplayList) {
                if (cartGoodsDisplay == null || cartGoodsDisplay.getGoodsDisplayList() == null) {
                    continue;
                }
                for (GoodsDisplay g : cartGoodsDisplay.getGoodsDisplayList()) {
                    Cart c = new Cart(g);
                    list.add(c);
                }
            }
        }
        return list;
    }

    /**
     * Sums getBuyNum over every goods entry rather than counting entries, so two goods with buy
     * counts 2 and 3 give 5. Null groups and null goods lists add nothing.
     */
    public int getGoodsDisplayCount() {
        int count =0;
        if (cartGoodsDisplayList == null) {
            return 0;
        }
        for (CartGoodsDisplay cartGoodsDisplay : cartGoodsDisplayList) {
            if (cartGoodsDisplay != null && cartGoodsDisplay.getGoodsDisplayList() != null) {
                for (GoodsDisplay goodsDisplay : cartGoodsDisplay.getGoodsDisplayList()) {
                    count += goodsDisplay.getBuyNum();
                }
            }
        }
        return count;
    }

    public static class CartListJsoner implements Jsoner<CartList> {

        @Override
        public CartList build(JsonElement data) {
            return JsonUtil.toBean(data, CartList.class);
        }
    }
}
