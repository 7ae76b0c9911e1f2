/*
 * Plain data holder for a cart sync response, built from JSON by the nested Jsoner through
 * JsonUtil; Lombok generates its accessors, equals, hashCode and toString.
 */
package com.norvoto.sale.starter.patch.ui.classification.bean;

import com.google.gson.JsonElement;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;

import java.util.List;

import lombok.Data;

@Data
public class SyncCartResult {
    public BriefCart briefCart;
    public List<Cart> cartList;
    private CartList cartListBean;
    private String cartTip;

    /**
     * Lombok's generated equals calls this on the other object; it accepts any SyncCartResult,
     * subclasses included.
     */
    public boolean canEqual(Object other) {
        return other instanceof SyncCartResult;
    }

    public static class SyncCartResultJsoner implements Jsoner<SyncCartResult> {
        @Override
        public SyncCartResult build(JsonElement json) {
            return JsonUtil.toBean(json, SyncCartResult.class);
        }
    }
}
