/*
 * Goods category of a night-snack station, made of a code and its display name; unlike the other
 * beans here it has setters, so it can also be built in code.
 */
package com.norvoto.sale.starter.patch.ui.home.night.bean;

import java.io.Serializable;

/**
 * 夜宵站商品分类
 */
public class StoreGoodsCategoryItem implements Serializable {

    /**
     * SINGLE 单品 BUNDLE 套餐
     */
    private String code;

    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
