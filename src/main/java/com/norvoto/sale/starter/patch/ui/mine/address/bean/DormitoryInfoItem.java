/*
 * One selectable dormitory entry, an id and name pair, with a list Jsoner that builds a
 * ListWrapper of them from a JSON array.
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
 * 宿舍区/楼栋
 */
public class DormitoryInfoItem implements Serializable {

    private int area_id;

    private String area_name;

    /**
     * 是否选中, 不来自接口
     */
    private boolean isChecked;

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    /**
     * The flag starts false on a new instance and changes only through setIsChecked. Nothing here
     * clears the flag on other items, so single choice has to be kept by the caller.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public static class DormitoryInfoItemListJsoner implements Jsoner<ListWrapper<DormitoryInfoItem>> {

        @Override
        public ListWrapper<DormitoryInfoItem> build(JsonElement json) {
            ListWrapper<DormitoryInfoItem> wrapper = new ListWrapper<DormitoryInfoItem>();
            // The anonymous TypeToken keeps the full List<DormitoryInfoItem> type for the parser.
            wrapper.mList = JsonUtil.toList(json, new TypeToken<List<DormitoryInfoItem>>() {
            });
            return wrapper;
        }
    }
}
