/*
 * Describes one spend-threshold promotion: the reduction value, the minimum spend, a description
 * and the goods taking part. The nested Jsoner builds it from JSON.
 */
package com.norvoto.sale.starter.patch.ui.home.mall.bean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.api.json.Jsoner;

import java.io.Serializable;
import java.util.List;

/**
 * 满减活动信息
 */
public class PromotionBean implements Serializable {

    /**
     * 减 / 满
     */
    public double value, minUsage;


    /***
     * 优惠描述
     */
    public String desc;


    /**
     * 参与商品列表
     */

    public List<BuyBean> goodsList;

    public static class PromotionBeanJsoner implements Jsoner<PromotionBean> {

        @Override
        public PromotionBean build(JsonElement json) {
            Gson g = new Gson();
            // A new Gson instance maps the element onto PromotionBean, including goodsList as a
            // list of BuyBean.
            PromotionBean mBean = g.fromJson(json, new TypeToken<PromotionBean>() {
            }.getType());
            return mBean;
        }
    }
}
