/*
 * Runs a ViewPager of mall banner images, one MallImageBean per page. Each page loads the bean's
 * img and, when tapped, opens its URL in the in-app web view if the URL is non-empty. setList
 * swaps the list and clear empties it, and both call notifyDataSetChanged. Because getItemPosition
 * returns POSITION_NONE, the pager then drops and recreates its pages. The ImageView of each page
 * serves as its key object.
 */
package com.norvoto.sale.starter.patch.ui.home.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.model.mall.MallImageBean;
import com.norvoto.sale.starter.patch.ui.webview.MyWebViewActivity;

import java.util.List;

/**
 * 积分商城轮播图，一页一张，点击打开图片的链接。
 */
public class MallHomeImageAdapter extends PagerAdapter {
    private List<MallImageBean> list;
    private Context context;

    /**
     * The list is kept by reference, so clear() also empties the caller's list.
     */
    public MallHomeImageAdapter(List<MallImageBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * The new list is held by reference, as in the constructor, and a null list gives zero pages.
     */
    public void setList(List<MallImageBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void clear() {
        // Needs a non-null list: getCount tolerates null, but this call does not.
        this.list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Compares by identity, because instantiateItem returns the ImageView itself as the key.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View lay = LayoutInflater.from(context).inflate(R.layout.image, null);
        ImageView imageView = (ImageView) lay.findViewById(R.id.image);
        container.addView(imageView);
        // The bean is captured when the page is built, so the page keeps opening that bean's link
        // until it is recreated.
        final MallImageBean imageBean = list.get(position);
        ImageUtil.displayImage(context, imageView, imageBean.getImg(), true, R.drawable.transparent);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty URL leaves the tap with no effect.
                if (!StringUtil.isEmpty(imageBean.getUrl())) {
                    MyWebViewActivity.start(context, imageBean.getTitle(), imageBean.getUrl());
                }
            }
        });
        return imageView;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is rebuilt on notifyDataSetChanged, so setList and clear show at once.
        return POSITION_NONE;
    }
}
