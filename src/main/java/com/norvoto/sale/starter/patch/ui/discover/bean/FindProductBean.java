/*
 * Holder for one discovered product's image, title, subtitle and creation time; it has getters but
 * no setters.
 */
package com.norvoto.sale.starter.patch.ui.discover.bean;

import java.io.Serializable;

/**
 * 发现好物
 */
public class FindProductBean implements Serializable {

    private String img;

    private String title;

    private String subTitle;

    private String createTime;

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getCreateTime() {
        return createTime;
    }
}
