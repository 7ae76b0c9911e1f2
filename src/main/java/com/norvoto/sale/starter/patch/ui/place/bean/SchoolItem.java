/*
 * One school parsed from JSON through JsonUtil.toBean, either from a string (parseSchoolItem, for
 * a scanned code) or from a JsonElement through SchoolItemJsoner. Every field except distance has
 * a getter only; distance is not parsed and is set by the app afterwards.
 */
package com.norvoto.sale.starter.patch.ui.place.bean;

import com.google.gson.JsonElement;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;

import java.io.Serializable;

/**
 * 学校
 */
public class SchoolItem implements Serializable {

    private int id;

    private int org_id;

    private int area_id;

    private String name;

    private String city;

    /**
     * Latitude and longitude read as 0 when the JSON omits them.
     */
    private double latitude;

    private double longitude;

    /**
     * 服务类型
     */
    private int serve_type;

    /**
     * 与当前位置的距离（米）, 不来自接口
     */
    private double distance;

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

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getServe_type() {
        return serve_type;
    }

    public double getDistance() {
        return distance;
    }

    /**
     * The value is stored as given, with no check.
     */
    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * 解析二维码中的学校信息, 无法解析时返回 null
     */
    public static SchoolItem parseSchoolItem(String result) {
        return JsonUtil.toBean(result, SchoolItem.class);
    }

    /**
     * Adapter that builds a SchoolItem from the response data.
     */
    public static class SchoolItemJsoner implements Jsoner<SchoolItem> {

        @Override
        public SchoolItem build(JsonElement json) {
            // Same mapping as parseSchoolItem, but from a tree that is already parsed.
            return JsonUtil.toBean(json, SchoolItem.class);
        }
    }
}
