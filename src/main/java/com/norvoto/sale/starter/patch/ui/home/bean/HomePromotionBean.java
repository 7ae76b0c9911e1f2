/*
 * Holds home-page promotion data as four lists of DataEntity items. Each entry carries display,
 * link, timing and size fields, plus an optional goods list. Lombok @Data supplies the accessors
 * and equality. The nested Jsoner builds an instance from a parsed JsonElement by passing it to
 * JsonUtil.toBean.
 */
package com.norvoto.sale.starter.patch.ui.home.bean;

import com.google.gson.JsonElement;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;
import com.norvoto.sale.starter.patch.ui.classification.bean.GoodsDisplay;

import java.util.List;

import lombok.Data;

/**
 * 首页促销数据
 */
@Data
public class HomePromotionBean {

    private List<DataEntity> fixedPromotions;

    private List<DataEntity> goodsListDisplay;

    /**
     * 通用广告位展示数据
     */
    private List<DataEntity> commonAdsList;

    /**
     * 推荐列表
     */
    private List<DataEntity> recommendTypeList;

    /**
     * Lombok's generated equals calls canEqual, so any HomePromotionBean instance, subclasses
     * included, passes this check.
     */
    public boolean canEqual(Object other) {
        return other instanceof HomePromotionBean;
    }

    @Data
    public static class DataEntity {

        private int promotionId;
        private String linkUrl;
        private String promotionType;
        private String showImgUrl;
        private String homeShowType;
        private String typeName;
        private String tipName;
        private String tipImg;
        private String typeImg;
        private String forwardPageUrl;
        private boolean haveShowTime; //是否显示时间
        private long timeDiff;
        private int imgWidth;
        private int imgHeight;
        private int viewType;
        private String secondKillType;

        private List<GoodsDisplay> goodsList;

        /**
         * Same canEqual contract for entries, so two DataEntity objects compare by their field
         * values.
         */
        public boolean canEqual(Object other) {
            return other instanceof DataEntity;
        }

    }

    public static class HomeActiveBeanJsoner implements Jsoner<HomePromotionBean> {

        @Override
        public HomePromotionBean build(JsonElement json) {
            // Conversion is handed wholly to JsonUtil with the class token; nothing is checked
            // here.
            return JsonUtil.toBean(json, HomePromotionBean.class);
        }
    }

}
