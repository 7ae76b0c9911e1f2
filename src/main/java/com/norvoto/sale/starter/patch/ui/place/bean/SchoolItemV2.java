/*
 * Trimmed school record (ids, name, city). SchoolItemV2Jsoner reads a JSON array of these into a
 * ListWrapper, using Gson with a TypeToken so that the element type is kept.
 */
package com.norvoto.sale.starter.patch.ui.place.bean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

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

    /**
     * Builds the whole list at once, not a single item.
     */
    public static class SchoolItemV2Jsoner implements Jsoner<ListWrapper<SchoolItemV2>> {

        @Override
        public ListWrapper<SchoolItemV2> build(JsonElement json) {
            // The result is built here and mList is assigned directly.
            ListWrapper<SchoolItemV2> wrapper = new ListWrapper<SchoolItemV2>();
            // A new default Gson is made on every call, so fields map by their Java names, such as
            // org_id.
            Gson gson = new Gson();
            // The anonymous subclass captures List<SchoolItemV2>; without it, Gson would fill the
            // list with generic maps.
            Type objType = new TypeToken<List<SchoolItemV2>>() {
            }.getType();
            // Expects a JSON array of campus objects: id, org_id, area_id, name, city.
            wrapper.mList = gson.fromJson(json, objType);
            // If the JSON is null, Gson returns null and mList is left null.
            return wrapper;
        }

    }
}
