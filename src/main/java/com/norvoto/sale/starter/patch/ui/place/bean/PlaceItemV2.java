/*
 * Holds one region group as Gson maps it from JSON: org id, admin id, region name and the schools
 * it contains. It can be serialized so it can be passed around as a whole. The nested Jsoner
 * parses a JSON array of such groups into a ListWrapper.
 */
package com.norvoto.sale.starter.patch.ui.place.bean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择学校
 */
public class PlaceItemV2 implements Serializable {

    private static final long serialVersionUID = -1081046284309195984L;
    private int org_id;
    private int admin_id;
    private String region;


    public int getOrg_id() {
        return org_id;
    }

    public void setOrg_id(int org_id) {
        this.org_id = org_id;
    }

    public int getAdmin_id() {
        return admin_id;
    }

    public void setAdmin_id(int admin_id) {
        this.admin_id = admin_id;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public List<SchoolItemV2> getPlaces() {
        // When places is null this returns a new empty list on each call, so items added to it are
        // lost. A list has to be passed to setPlaces to persist.
        return places == null ? new ArrayList<SchoolItemV2>() : places;
    }

    public void setPlaces(List<SchoolItemV2> places) {
        this.places = places;
    }

    /**
     * Gson fills fields by name, so this field reads the "places" key and region reads "region".
     */
    private List<SchoolItemV2> places;

    public static class PlaceItemV2Jsoner implements Jsoner<ListWrapper<PlaceItemV2>> {

        @Override
        public ListWrapper<PlaceItemV2> build(JsonElement json) {

            ListWrapper<PlaceItemV2> wrapper = new ListWrapper<PlaceItemV2>();
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the element type List<PlaceItemV2>, which
            // Gson needs to build the list items as PlaceItemV2 objects.
            Type objType = new TypeToken<List<PlaceItemV2>>() {
            }.getType();
            wrapper.mList = gson.fromJson(json, objType);
            return wrapper;
        }

    }
}
