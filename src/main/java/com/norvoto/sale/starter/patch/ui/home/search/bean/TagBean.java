/*
 * Search tag with a numeric id and its display name, exposed through getters only.
 */
package com.norvoto.sale.starter.patch.ui.home.search.bean;

import java.io.Serializable;

/**
 * 搜索标签
 */
public class TagBean implements Serializable {

    private int id;

    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
