/*
 * Mutable record of a city: its name, its district groups of schools, and index data (pinyin,
 * first letter, alpha) for the letter list, plus two flags. firstLetter, isFirst and isPositioning
 * have setters only, so nothing in this class reads them back.
 */
package com.norvoto.sale.starter.patch.ui.place.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 城市及其学校
 */
public class SchoolInfo implements Serializable {

    /**
     * 城市名
     */
    private String name;

    /**
     * 区县
     */
    private List<PlaceItem> districts;

    /**
     * Has a getter and a setter; the value comes from whoever fills the record.
     */
    private String pinyin;

    /**
     * Write-only here, with no getter in this class.
     */
    private String firstLetter;

    /**
     * 索引字母
     */
    private String alpha;

    /**
     * 是否为该字母的第一项
     */
    private boolean isFirst;

    /**
     * 是否为定位项
     */
    private boolean isPositioning;

    /**
     * Can be null until setName is called or the object is parsed.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this record.
     */
    public List<PlaceItem> getDistricts() {
        return districts;
    }

    public void setDistricts(List<PlaceItem> districts) {
        this.districts = districts;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getAlpha() {
        return alpha;
    }

    public void setAlpha(String alpha) {
        this.alpha = alpha;
    }

    public void setIsFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }

    public void setIsPositioning(boolean isPositioning) {
        this.isPositioning = isPositioning;
    }
}
