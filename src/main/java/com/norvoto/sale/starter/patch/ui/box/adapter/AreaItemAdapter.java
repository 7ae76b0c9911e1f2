/*
 * Row adapter for a list of DormitoryInfoItem that shows each item's area name in a single
 * TextView.
 */
package com.norvoto.sale.starter.patch.ui.box.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.basic.ArrayAdapter;
import com.norvoto.sale.starter.patch.ui.mine.address.bean.DormitoryInfoItem;

import java.util.ArrayList;

/**
 * 地址层级列表（宿舍区/办公区、楼栋、宿舍号/门牌号），每行显示名称。
 */
public class AreaItemAdapter extends ArrayAdapter<DormitoryInfoItem> {

    public AreaItemAdapter(Context ctx, ArrayList<DormitoryInfoItem> l) {
        super(ctx, l);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView name;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.choose_area_item, null);
            name = (TextView) convertView.findViewById(R.id.name);
            // The TextView itself is kept in the tag as the holder, so a recycled row is reused
            // without another findViewById.
            convertView.setTag(name);
        } else {
            name = (TextView) convertView.getTag();
        }
        DormitoryInfoItem item = getItem(position);
        // A null item clears the row instead of leaving the text that a recycled row last showed.
        name.setText(item != null ? item.getArea_name() : "");
        return convertView;
    }
}
