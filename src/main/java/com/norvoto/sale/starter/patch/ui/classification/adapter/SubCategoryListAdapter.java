/*
 * Grid cell adapter for second-level categories that shows each entry's name in a single TextView.
 */
package com.norvoto.sale.starter.patch.ui.classification.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.basic.ArrayAdapter;
import com.norvoto.sale.starter.patch.ui.classification.bean.GoodsCategoryBean;

import java.util.List;

/**
 * 二级分类网格，每格显示子分类名称。
 */
public class SubCategoryListAdapter extends ArrayAdapter<GoodsCategoryBean.SubCategoryListEntity> {

    public SubCategoryListAdapter(Context ctx, List<GoodsCategoryBean.SubCategoryListEntity> l) {
        super(ctx, l);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView name;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.subcategory_grid_item, null);
            name = (TextView) convertView.findViewById(R.id.name);
            // The tag holds the TextView directly, so a reused cell is updated without looking the
            // view up again.
            convertView.setTag(name);
        } else {
            name = (TextView) convertView.getTag();
        }
        GoodsCategoryBean.SubCategoryListEntity item = getItem(position);
        // A null entry clears the name instead of keeping the text that a recycled cell last
        // showed.
        name.setText(item != null ? item.getName() : "");
        return convertView;
    }
}
