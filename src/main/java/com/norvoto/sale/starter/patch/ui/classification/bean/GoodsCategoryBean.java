/*
 * Top-level goods category as read from JSON. It holds an id, name, image, promotion data, a
 * hot-item flag and the list of second-level categories. GoodsCategoryBeanJsoner turns a JSON
 * array of these into a ListWrapper through JsonUtil and Gson. The bean and its nested entity are
 * Serializable.
 */
package com.norvoto.sale.starter.patch.ui.classification.bean;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 商品一级分类
 */
public class GoodsCategoryBean implements Serializable {

    private int id;

    private String name;

    private String img;

    /**
     * 活动id
     */
    private int promotion;

    private String promotionType;

    /**
     * 是否爆款
     */
    private boolean isHSP;

    /**
     * 二级分类
     */
    private List<SubCategoryListEntity> subCategoryList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public int getPromotion() {
        return promotion;
    }

    public void setPromotion(int promotion) {
        this.promotion = promotion;
    }

    public String getPromotionType() {
        return promotionType;
    }

    public boolean isHSP() {
        return isHSP;
    }

    public List<SubCategoryListEntity> getSubCategoryList() {
        return subCategoryList;
    }

    /**
     * 二级分类
     */
    public static class SubCategoryListEntity implements Serializable {

        private int id;

        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Jsoner for list responses: it reads the whole JSON element as an array of categories and
     * stores the result in the wrapper's mList.
     */
    public static class GoodsCategoryBeanJsoner implements Jsoner<ListWrapper<GoodsCategoryBean>> {

        @Override
        public ListWrapper<GoodsCategoryBean> build(JsonElement json) {
            ListWrapper<GoodsCategoryBean> wrapper = new ListWrapper<GoodsCategoryBean>();
            // The anonymous TypeToken subclass keeps the generic type List<GoodsCategoryBean> at
            // runtime, which Gson needs in order to build beans rather than plain maps.
            wrapper.mList = JsonUtil.toList(json, new TypeToken<List<GoodsCategoryBean>>() {
            });
            return wrapper;
        }
    }
}
