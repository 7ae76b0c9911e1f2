package com.norvoto.sale.starter.patch.ui.widget.tabpage;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The dot row of the banners: a CirclePageIndicator that screens attach with setPager.
 */
public class ViewPagerIndicator extends CirclePageIndicator {

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPager(ViewPager viewPager) {
        setViewPager(viewPager);
    }
}
