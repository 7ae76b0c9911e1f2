/*
 * Holds one product as shown in a listing: prices, stock counts, category ids, purchase limits,
 * promotion type and tags, bottom button and checkbox state, with `checked` starting as true.
 * Lombok `@Data` generates the accessors, `equals`, `hashCode` and `toString`. The nested list
 * builder turns a JSON array into a `ListWrapper` of these entities. The two promotion-type
 * helpers read only `promotionType`, so they reflect whatever string was last set.
 */
package com.norvoto.sale.starter.patch.ui.classification.bean;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 通用商品展示用实体
 */
@Data
public class GoodsDisplay implements Serializable {
    /**
     * 定向商品id
     */
    private int geId;
    /**
     * 商品id
     */
    private int goodsId;
    /**
     * 商品主图
     */
    private String img;
    /**
     * 商品名称
     */
    private String name;
    /**
     * 左下角标图
     */
    private String typeImg;
    /**
     * 右下角标图
     */
    private String goodsTypeImg;
    /**
     * 会员价
     */
    private double sellPrice;
    /**
     * 市场价
     */
    private double marketPrice;
    /**
     * 现金券
     */
    private double memberPrice;
    /**
     * 收费库存
     */
    private int stock;
    /**
     * 免费库存
     */
    private int freeStock;
    /**
     * 销量
     */
    private int sale;
    /**
     * 一级分类id
     */
    private int firstCategory;
    /**
     * 二级分类id
     */
    private int secondCategory;
    /**
     * 三级分类id
     */
    private int thirdCategory;
    private String homeShowType;
    private String forwardPageUrl;
    /**
     * 此ge限购次数
     */
    private int limitPerTime;
    /**
     * 此ge限购天数
     */
    private int limitPerDay;
    /**
     * 单次限购数量
     */
    private int buyNum;
    private int promotionId;
    /**
     * HSP 每日
     * PHSP 整期
     * NORMAL 普通
     */
    private String promotionType;

    /**
     * 负责下方提示文字
     */
    private List<PromotionTag> promotionTagList;

    /**
     * ge描述
     */
    private String desc;
    /**
     * 底部按钮
     */
    private GoodsButton button;
    /**
     * 是否显示多选框
     */
    private boolean showCheckbox;
    /**
     * 是否被选中
     */
    private boolean checked = true;

    /**
     * Calling `equals` on the constant keeps a null `promotionType` from throwing and returns
     * false. The match is exact and case-sensitive, so "PHSP" or "hsp" also give false.
     */
    public boolean isPerDay() {
        return "HSP".equals(promotionType);
    }
    /**
     * Uses the same exact match as `isPerDay`, so a null or unrecognised type is neither per-day
     * nor normal.
     */
    public boolean isNORMAL() {
        return "NORMAL".equals(promotionType);
    }
    /**
     * `type_title` starts as an empty string rather than null when a tag is built with the no-arg
     * constructor and the title is never set. Underscored field names keep their underscores in
     * the generated accessors.
     */
    @Data
    public static class PromotionTag implements Serializable {

        /**
         * HSP 每日
         * PHSP 整期
         * NORMAL 普通
         */
        private String promotionType;
        private String img;
        private String imgLink;
        private String img_url;
        /**
         * 标题:限购
         */
        private String type_title = "";
        private int promotionId;
        /**
         * 描述:每人每天限购20份
         */
        private String type_desc;
    }

    public static class GoodsDisplayListJsoner implements Jsoner<ListWrapper<GoodsDisplay>> {

        @Override
        public ListWrapper<GoodsDisplay> build(JsonElement json) {
            ListWrapper<GoodsDisplay> wrapper = new ListWrapper<>();
            // The empty anonymous `TypeToken` subclass keeps the `List<GoodsDisplay>` element type
            // at runtime, which erasure would otherwise drop.
            wrapper.mList = JsonUtil.toList(json, new TypeToken<List<GoodsDisplay>>() {
            });
            return wrapper;
        }
    }
}
