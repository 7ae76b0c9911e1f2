/*
 * One membership plan option with a current and an original price, plus a UI-only selected flag.
 * Its Jsoner parses a JSON array into a ListWrapper, even though its name lacks List.
 */
package com.norvoto.sale.starter.patch.ui.mine.address.bean;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 会员开通类型
 */
public class VipTypeBean implements Serializable {

    private int id;

    private String name;

    private String desc;

    /**
     * 现价
     */
    private float currentCost;

    /**
     * 原价
     */
    private float primeCost;

    /**
     * 是否选中, 不来自接口
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Prices are float, so decimal amounts such as 9.9 are stored only approximately. The gap
     * between primeCost and currentCost is left for callers to compute.
     */
    public float getCurrentCost() {
        return currentCost;
    }

    public float getPrimeCost() {
        return primeCost;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * This is the only setter in the class; all other fields are read-only from outside.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public static class VipTypeBeanJsoner implements Jsoner<ListWrapper<VipTypeBean>> {

        @Override
        public ListWrapper<VipTypeBean> build(JsonElement json) {
            ListWrapper<VipTypeBean> wrapper = new ListWrapper<VipTypeBean>();
            wrapper.mList = JsonUtil.toList(json, new TypeToken<List<VipTypeBean>>() {
            });
            return wrapper;
        }
    }
}
