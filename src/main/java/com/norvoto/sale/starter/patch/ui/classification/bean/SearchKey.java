/*
 * Holds two lists of search terms, history and hot, where each entry wraps one content string, and
 * SearchKeyJsoner builds an instance from a Gson JsonElement through JsonUtil.toBean.
 */
package com.norvoto.sale.starter.patch.ui.classification.bean;

import com.google.gson.JsonElement;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Only getters are generated for the outer class, while Entity gets both getters and setters.
 */
@Getter
public class SearchKey {

    private List<Entity> history;
    private List<Entity> hot;

    @Getter
    @Setter
    public static class Entity {
        private String content;
    }

    public static class SearchKeyJsoner implements Jsoner<SearchKey> {
        @Override
        public SearchKey build(JsonElement json) {
            return JsonUtil.toBean(json, SearchKey.class);
        }
    }
}
