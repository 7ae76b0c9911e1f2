package com.norvoto.sale.starter.patch.ui.place.adapter;

import android.app.Activity;

import com.norvoto.sale.starter.patch.ui.place.bean.SchoolInfo;

import java.util.List;

/**
 * 选择学校页左侧的城市列表：PlaceAdapter 的城市行与高亮，加上整体换数据和按位置选中。
 */
public class LeftCityAdapter extends PlaceAdapter {

    /**
     * The adapter's own list; PlaceAdapter draws from it.
     */
    private List<SchoolInfo> list;

    /**
     * The given list becomes the adapter's own, so it must not be null. The first row starts
     * highlighted.
     */
    public LeftCityAdapter(List<SchoolInfo> list, Activity activity) {
        super(list, activity, 0);
        this.list = list;
    }

    /**
     * Copies the entries into the adapter's list, so later changes to the caller's list show only
     * after the next setList.
     */
    public void setList(List<SchoolInfo> list) {
        if (this.list != list) {
            this.list.clear();
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public void setCurrentPosition(int position) {
        setPosition(position);
        notifyDataSetChanged();
    }
}
