/*
 * Shows a pager of images that wraps around when there is more than one. getCount reports a very
 * large count, and instantiateItem maps each page position back onto the list with a modulo.
 * setList and clear change the list and tell the pager to refresh.
 */
package com.norvoto.sale.starter.patch.ui.home.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.ui.home.bean.ImageBean;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends PagerAdapter {
    private List<ImageBean> list = new ArrayList<>();
    private Context context;

    public ImageAdapter(List<ImageBean> list, Context context) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<ImageBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Empties the list in place, so the pager count drops to 0 after the refresh.
     */
    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public List<ImageBean> getCurrentList() {
        return list;
    }

    public int getListCount() {
        return list.size();
    }

    @Override
    public int getCount() {
        // Gives 0 for a null or empty list, 1 for one image, and Integer.MAX_VALUE for more, which
        // lets the pager scroll on with no end.
        return list == null || list.size() <= 0 ? 0 : list.size() == 1 ? 1 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.image, null);
        ImageView image = (ImageView) view.findViewById(R.id.image);
        ((ViewPager) container).addView(image);
        // Maps a page position onto the list; with three images, position 7 shows the image at
        // index 1.
        ImageBean imageBean = list.get(position % getListCount());
        // A null or empty image address is stored as an empty string before loading, so the
        // default small image is given as the fallback.
        if (TextUtils.isEmpty(imageBean.getM_img()))
            imageBean.setM_img("");
        ImageUtil.displayImage(context, image, imageBean.getM_img(), true, R.drawable.defauld_img_small);
        // The ImageView itself, not the inflated root, is both added to the pager and returned, so
        // isViewFromObject matches it and destroyItem removes it.
        return (ImageView) view.findViewById(R.id.image);
    }
}
