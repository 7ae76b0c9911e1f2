/*
 * Holds a city name mapped by Gson from the "city" key. The nested Jsoner parses a JSON array of
 * such objects into a ListWrapper, using a TypeToken so that Gson keeps the list's element type.
 */
package com.norvoto.sale.starter.patch.ui.place.bean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;

import java.lang.reflect.Type;
import java.util.List;

public class SchoolInfoV2 {

    private String city;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public static class SchoolInfoV2Jsoner implements Jsoner<ListWrapper<SchoolInfoV2>> {

        @Override
        public ListWrapper<SchoolInfoV2> build(JsonElement json) {
            ListWrapper<SchoolInfoV2> wrapper = new ListWrapper<SchoolInfoV2>();

            Gson gson = new Gson();
            Type objType = new TypeToken<List<SchoolInfoV2>>() {
            }.getType();
            // The parsed list replaces the wrapper's mList. A new Gson instance is created on each
            // build call.
            wrapper.mList = gson.fromJson(json, objType);
            return wrapper;
        }

    }
}
