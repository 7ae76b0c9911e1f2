/*
 * A named group of SchoolItem entries, changed through its setters. isNearSChool marks a group
 * that the app builds itself.
 */
package com.norvoto.sale.starter.patch.ui.place.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 学校分组（区县）
 */
public class PlaceItem implements Serializable {

    /**
     * Group title, such as a district name.
     */
    private String name;

    /**
     * 学校
     */
    private List<SchoolItem> places;

    /**
     * 是否为附近学校分组, 不来自接口
     */
    private boolean isNearSChool;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SchoolItem> getPlaces() {
        return places;
    }

    public void setPlaces(List<SchoolItem> places) {
        this.places = places;
    }

    /**
     * The getter and setter names follow the field's spelling.
     */
    public boolean isNearSChool() {
        return isNearSChool;
    }

    public void setIsNearSChool(boolean isNearSChool) {
        this.isNearSChool = isNearSChool;
    }
}
