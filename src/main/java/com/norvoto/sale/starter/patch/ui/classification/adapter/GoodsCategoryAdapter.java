/*
 * Lists goods categories as tabs and tracks which one is selected through currentPosition. getView
 * fills each tab's icon, title and background, styling the selected tab differently from the rest.
 * Replacing the data through addAll resets the selection to -1. setCurrentPosition only accepts an
 * index inside the list. getCurrentItem falls back to the first category when nothing valid is
 * selected.
 */
package com.norvoto.sale.starter.patch.ui.classification.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.ui.basic.ArrayAdapter;
import com.norvoto.sale.starter.patch.ui.classification.bean.GoodsCategoryBean;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The list, context and inflater come from the ArrayAdapter base.
 */
public class GoodsCategoryAdapter extends ArrayAdapter<GoodsCategoryBean> {

    public GoodsCategoryAdapter(Context ctx, ArrayList<GoodsCategoryBean> l) {
        super(ctx, l);
    }
    /**
     * 当前选中的分类的位置
     */
    private int currentPosition = -1;

    /**
     * Holds the four tab views so a recycled row avoids new lookups.
     */
    static class ViewHolder {
        @Bind(R.id.type_tab_left)
        TextView mTypeTabLeft;
        @Bind(R.id.type_tab_img)
        ImageView mTypeTabImg;
        @Bind(R.id.type_tab_title)
        TextView mTypeTabTitle;
        @Bind(R.id.type_tab_right)
        View mTypeTabRight;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Every branch below sets both visibility and content, because a recycled row may still show
     * the previous category's state.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder hold;
        if (convertView == null) {
            // The layout is inflated without a parent, and the holder is stored as the view's tag
            // for reuse.
            convertView = mInflater.inflate(R.layout.buy_type_item, null);
            hold = new ViewHolder(convertView);
            convertView.setTag(hold);
        } else {
            hold = (ViewHolder) convertView.getTag();
        }
        GoodsCategoryBean bean = getItem(position);
        // The old image is cleared first, so a recycled tab never shows the last category's icon
        // while the new one loads.
        hold.mTypeTabImg.setImageDrawable(null);
        // For a category that is not the hot item, an empty image string hides the icon with
        // INVISIBLE, which keeps the space it takes.
        if (!bean.isHSP()) {
            String img = bean.getImg();
            if (!StringUtil.isEmpty(img)) {
                hold.mTypeTabImg.setVisibility(View.VISIBLE);
                ImageUtil.displayImage(context, hold.mTypeTabImg, img, true, R.drawable.transparent);
            } else {
                hold.mTypeTabImg.setVisibility(View.INVISIBLE);
            }
        } else {
            // 热销强推则显示 HOT图片
            ImageUtil.displayImage(context, hold.mTypeTabImg, null, true, R.drawable.icon_hot_tab);
            // The hot item always shows its icon, and the displayImage call above passes a null
            // URL with the hot drawable as its resource.
            hold.mTypeTabImg.setVisibility(View.VISIBLE);
        }
        // The selected tab gets an orange title, a visible left marker, a hidden right marker and
        // a white background.
        if (currentPosition == position) {
            hold.mTypeTabTitle.setTextColor(context.getResources().getColor(R.color.color_ff9018));
            hold.mTypeTabLeft.setVisibility(View.VISIBLE);
            hold.mTypeTabRight.setVisibility(View.INVISIBLE);
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            hold.mTypeTabTitle.setTextColor(context.getResources().getColor(R.color.txt_969696));
            hold.mTypeTabLeft.setVisibility(View.INVISIBLE);
            hold.mTypeTabRight.setVisibility(View.VISIBLE);
            // When not selected, position 0 still gets the same orange title as the selected tab,
            // while every other unselected tab uses a gray title.
            if (position == 0) {
                hold.mTypeTabTitle.setTextColor(context.getResources().getColor(R.color.color_ff9018));
            } else {
                hold.mTypeTabTitle.setTextColor(context.getResources().getColor(R.color.color_767676));
            }
            // Unselected tabs share a light gray background; only the selected tab is white.
            convertView.setBackgroundColor(context.getResources().getColor(R.color.color_f5f5f5));
        }
        hold.mTypeTabTitle.setText(bean.getName());
        return convertView;
    }

    /**
     * This replaces the contents rather than appending to them: a null collection leaves the list
     * empty.
     */
    @Override
    public void addAll(Collection<? extends GoodsCategoryBean> collection) {
        mObjects.clear();
        if (collection != null) {
            mObjects.addAll(collection);
        }
        // The selection is reset because the old index may point to a different category, or to
        // none, in the new data.
        currentPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * 获取当前选中的分类
     * @return 当前选中的position
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * 跟新当前选中的分类
     * @param currentPosition 当前选中的position
     */
    public void setCurrentPosition(int currentPosition) {
        // An index outside 0 to getCount()-1 is ignored and causes no redraw, for example 5 with
        // three items.
        if (currentPosition >=0 && currentPosition < getCount()) {
            this.currentPosition = currentPosition;
            notifyDataSetChanged();
        }
    }

    /**
     * 获取当前选中的分类的对象
     * @return 分类的对象
     */
    public GoodsCategoryBean getCurrentItem() {
        // With three items and currentPosition -1, this returns the item at index 0; with an empty
        // list it returns null.
        return (currentPosition >= 0 && currentPosition < mObjects.size() ? getItem(currentPosition) : (mObjects.size() > 0 ? mObjects.get(0) : null));
    }
}
