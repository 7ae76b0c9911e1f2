/*
 * Two-level region tree for part-time tasks. Each item is a province with a code, a name and a
 * nested list of city code and name pairs, and the Jsoner parses an array of provinces with their
 * cities included.
 */
package com.norvoto.sale.starter.patch.ui.partTime.bean;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 兼职任务城市（省份及其城市）
 */
public class PTTaskCityBean implements Serializable {

    private String code;

    private String name;

    /**
     * 城市
     */
    private List<CityEntity> city;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored city list itself, so a caller's changes to it show in this bean.
     */
    public List<CityEntity> getCity() {
        return city;
    }

    /**
     * 城市
     */
    public static class CityEntity implements Serializable {

        /**
         * Cities use the same code and name shape as provinces but are a separate nested type.
         */
        private String code;

        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }

    public static class PTTaskCityBeanListJsoner implements Jsoner<ListWrapper<PTTaskCityBean>> {

        @Override
        public ListWrapper<PTTaskCityBean> build(JsonElement json) {
            ListWrapper<PTTaskCityBean> wrapper = new ListWrapper<PTTaskCityBean>();
            wrapper.mList = JsonUtil.toList(json, new TypeToken<List<PTTaskCityBean>>() {
            });
            return wrapper;
        }
    }
}
