/*
 * Name/value pair of a statistic, both kept as text, with a Jsoner that turns a JSON array of
 * objects keyed countName and countResult into a ListWrapper.
 */
package com.norvoto.sale.starter.patch.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;

import java.util.List;

public class StatisticItem {

    private String countName;

    private String countResult;

    public String getCountName() {
        return countName;
    }

    public void setCountName(String countName) {
        this.countName = countName;
    }

    public String getCountResult() {
        return countResult;
    }

    public void setCountResult(String countResult) {
        this.countResult = countResult;
    }

    public static class StatisticItemListJsoner implements Jsoner<ListWrapper<StatisticItem>> {

        @Override
        public ListWrapper<StatisticItem> build(JsonElement json) {
            ListWrapper<StatisticItem> wrapper = new ListWrapper<StatisticItem>();
            Gson gson = new Gson();
            // Gson matches keys to field names exactly, so differently cased keys leave a field
            // null; a JSON null input gives a null mList.
            wrapper.mList = gson.fromJson(json, new TypeToken<List<StatisticItem>>() {
            }.getType());
            return wrapper;
        }
    }
}
