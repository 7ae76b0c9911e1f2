/*
 * Pages through popup images in a ViewPager, one MessageContent per page, showing the image from
 * getBlink_pic. A tap reports the page position to the OnItemClickListener, and the host can fetch
 * the matching item with getMessageCotentItem. The ImageView of each page is also the key object
 * returned from instantiateItem, which isViewFromObject and destroyItem rely on.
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
import com.norvoto.sale.starter.patch.model.mine.MessageContent;
import com.norvoto.sale.starter.patch.ui.basic.OnItemClickListener;

import java.util.List;

/**
 * 首页弹出的活动闪图，一页一张，点击把位置交给监听。
 */
public class HomePopAdapter extends PagerAdapter {
    private List<MessageContent> list;
    private Context context;
    /**
     * Null until setOnItemClickListener is called, and taps made before then are dropped.
     */
    private OnItemClickListener mOnItemClickListener;

    public HomePopAdapter(List<MessageContent> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * list.get throws for an out-of-range position or a null list, so callers should pass a
     * position reported by the click callback.
     */
    public MessageContent getMessageCotentItem(int position) {
        return list.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getCount() {
        // A null list shows no pages instead of failing.
        return list != null ? list.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Compares by identity, which works because instantiateItem returns the page view itself
        // as its key.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View lay = LayoutInflater.from(context).inflate(R.layout.image, null);
        ImageView imageView = (ImageView) lay.findViewById(R.id.image);
        // The ImageView, not the inflated root, is both added and returned, so destroyItem removes
        // the same view that was added.
        container.addView(imageView);
        ImageUtil.displayHomePopImage(context, imageView, list.get(position).getBlink_pic());
        // position is final, so each listener keeps the index of its own page.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
        return imageView;
    }
}
