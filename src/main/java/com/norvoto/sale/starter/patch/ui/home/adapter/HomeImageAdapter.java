/*
 * PagerAdapter that shows one clickable ImageView per ImageBean in a ViewPager. Each page loads a
 * WebP URL built from the item's image URL and the size from setWh. That size is 0x0 until setWh
 * is called, so setWh should come before pages are created. getItemPosition returns POSITION_NONE,
 * so every notifyDataSetChanged rebuilds all pages. A click reports the page position to the
 * OnItemClickListener.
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
import com.norvoto.sale.starter.patch.ui.basic.OnItemClickListener;
import com.norvoto.sale.starter.patch.ui.home.bean.ImageBean;

import java.util.ArrayList;
import java.util.List;

public class HomeImageAdapter extends PagerAdapter {
    private List<ImageBean> list = new ArrayList<ImageBean>();

    private Context context;

    public HomeImageAdapter(List<ImageBean> list, Context context) {
        super();
        this.context = context;
        // The caller's list is kept by reference, not copied; clear() therefore empties the
        // caller's list too.
        this.list = list;
    }

    public void setList(List<ImageBean> list){
        this.list = list;
        notifyDataSetChanged();
    }
    public void clear(){
        this.list.clear();
        notifyDataSetChanged();
    }
    public List<ImageBean> getCurrentList(){
        return this.list;
    }
    public int getListCount(){
        return this.list.size();
    }

    @Override
    public int getCount() {
        // A null list yields 0 pages.
        return list != null && list.size() > 0 ? list.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // The object returned from instantiateItem is the page view itself, so identity comparison
        // is enough.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(View container, final int position) {

            ImageView imageView = null;

            View lay = LayoutInflater.from(context).inflate(R.layout.image, null);

            imageView = (ImageView) lay.findViewById(R.id.image);

            ((ViewPager) container).addView(imageView);

        //图片加载
        final ImageBean imageBean = list.get(position);
        if (TextUtils.isEmpty(imageBean.getNew_m_img())) {
            // A null URL is written back into the item as an empty string before the load URL is
            // built.
            imageBean.setNew_m_img("");
        }
        ImageUtil.displayImage(context, imageView, ImageUtil.getwebPUrl(imageBean.getNew_m_img(), width, height), true, R.drawable.transparent);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null)
                {
                    // The position is captured when the page is created. POSITION_NONE forces
                    // pages to be recreated after data changes, so it stays current.
                    mOnItemClickListener.onItemClick(position);
                }

            }
        });

        return imageView;
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the ViewPager that no page keeps its position, so all pages are
        // destroyed and recreated on each data change.
        return POSITION_NONE;
    }

    /**
     * These stay 0 until setWh is called, and instantiateItem passes them to getwebPUrl.
     */
    private int width;
    private int height;

    public void setWh(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
