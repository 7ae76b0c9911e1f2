/*
 * Feeds a list of goods categories into a list widget as a vertical tab strip with one highlighted
 * row. Callers replace the data with setList or setListWithoutNotify, move the highlight with
 * setCurrentPosition, and read a category's subcategories through getSubCategory. getView resets
 * every visual property of a row on each call because rows are recycled and would otherwise keep a
 * previous position's look. The first row is always drawn as a hot tab with its own icon.
 */
package com.norvoto.sale.starter.patch.ui.home.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.ui.classification.bean.GoodsCategoryBean;

import java.util.List;

/**
 * 商品分类
 */
public class BuyTypeAdapter extends BaseAdapter {
    private Context context;
    private List<GoodsCategoryBean> list = null;
    /**
     * Index of the highlighted row; it starts at 0, so the first row is highlighted until
     * setCurrentPosition is called.
     */
    private int currentPosition;

    public BuyTypeAdapter(List<GoodsCategoryBean> list, Context context) {
        super();
        this.list = list;
        this.context = context;
    }

    public void setList(List<GoodsCategoryBean> infos) {
        this.list = infos;
        this.notifyDataSetChanged();

    }

    /**
     * Swaps the data without redrawing; the list shows the new rows only after a later
     * notifyDataSetChanged, for example through setList or setCurrentPosition.
     */
    public void setListWithoutNotify(List<GoodsCategoryBean> infos) {
        this.list = infos;
    }

    /**
     * Returns null rather than an empty list when there is no data, or when the entry or its
     * subcategory list is null; a position outside a non-empty list throws
     * IndexOutOfBoundsException.
     */
    public List<GoodsCategoryBean.SubCategoryListEntity> getSubCategory(int position) {
        if (list == null || list.isEmpty() || list.get(position) == null || list.get(position).getSubCategoryList() == null) {
            return null;
        } else {
            return list.get(position).getSubCategoryList();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold viewHold = null;
        if (convertView == null) {
            viewHold = new ViewHold();
            convertView = LayoutInflater.from(context).inflate(R.layout.buy_type_item, null);
            viewHold.type_tab_title = (TextView) convertView.findViewById(R.id.type_tab_title);
            viewHold.type_tab_left = (TextView) convertView.findViewById(R.id.type_tab_left);
            viewHold.type_tab_right = convertView.findViewById(R.id.type_tab_right);
            viewHold.type_tab_img = (ImageView) convertView.findViewById(R.id.type_tab_img);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }

        // Clears the image first so a recycled row does not show the previous category's picture
        // while the new one loads.
        viewHold.type_tab_img.setImageDrawable(null);
        // Row 0 ignores its own img and always shows the hot tab icon; other rows without a
        // picture hide the icon with INVISIBLE, which keeps its space so titles stay aligned.
        if (position != 0) {
            String path = list.get(position).getImg();
            if (!StringUtil.isEmpty(path)) {
                viewHold.type_tab_img.setVisibility(View.VISIBLE);
                ImageUtil.displayImage(context, viewHold.type_tab_img, path, true, R.drawable.transparent);
            } else {
                viewHold.type_tab_img.setVisibility(View.INVISIBLE);
            }
        } else {
            ImageUtil.displayImage(context, viewHold.type_tab_img, null, true, R.drawable.icon_hot_tab);
            viewHold.type_tab_img.setVisibility(View.VISIBLE);
        }

        // The selected row gets an orange title, the left marker, no right marker and a white
        // background; the others swap the markers and use a light grey background.
        if (currentPosition == position) {
            viewHold.type_tab_title.setTextColor(context.getResources().getColor(R.color.color_ff9018));
            viewHold.type_tab_left.setVisibility(View.VISIBLE);
            viewHold.type_tab_right.setVisibility(View.INVISIBLE);
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            viewHold.type_tab_title.setTextColor(context.getResources().getColor(R.color.txt_969696));
            viewHold.type_tab_left.setVisibility(View.INVISIBLE);
            viewHold.type_tab_right.setVisibility(View.VISIBLE);
            // Row 0 keeps the orange title even when it is not selected; other unselected rows get
            // the darker grey.
            if (position == 0) {
                viewHold.type_tab_title.setTextColor(context.getResources().getColor(R.color.color_ff9018));
            } else {
                viewHold.type_tab_title.setTextColor(context.getResources().getColor(R.color.color_767676));
            }
            convertView.setBackgroundColor(context.getResources().getColor(R.color.color_f5f5f5));
        }
        viewHold.type_tab_title.setText(list.get(position).getName());
        return convertView;
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
        notifyDataSetChanged();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    class ViewHold {
        TextView type_tab_title;
        TextView type_tab_left;
        ImageView type_tab_img;
        View type_tab_right;
    }
}
