package com.norvoto.sale.starter.patch.ui.place.bean;

import java.io.Serializable;

/**
 * 学校
 */
public class SchoolItemV2 implements Serializable {

    private int id;

    private int org_id;

    private int area_id;

    private String name;

    private String city;

    public int getId() {
        return id;
    }

    public int getOrg_id() {
        return org_id;
    }

    public int getArea_id() {
        return area_id;
    }

    public String getName() {
        return name;
    }

    public String getCity() {
        return city;
    }
}
