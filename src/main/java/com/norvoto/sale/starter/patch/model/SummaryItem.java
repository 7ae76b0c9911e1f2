/*
 * A name and value pair for summary rows. SummaryItemListJsoner turns a JSON array into these
 * items inside a ListWrapper.
 */
package com.norvoto.sale.starter.patch.model;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 汇总项：名称 + 值
 */
public class SummaryItem implements Serializable {

    private String name;

    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public static class SummaryItemListJsoner implements Jsoner<ListWrapper<SummaryItem>> {

        @Override
        public ListWrapper<SummaryItem> build(JsonElement json) {
            ListWrapper<SummaryItem> wrapper = new ListWrapper<SummaryItem>();
            // The anonymous TypeToken subclass keeps the element type List<SummaryItem>, which
            // erasure would otherwise drop, so each element becomes a SummaryItem.
            wrapper.mList = JsonUtil.toList(json, new TypeToken<List<SummaryItem>>() {
            });
            return wrapper;
        }
    }
}
