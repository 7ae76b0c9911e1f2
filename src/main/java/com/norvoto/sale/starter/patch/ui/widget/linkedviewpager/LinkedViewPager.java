/*
 * A plain ViewPager that adds only the constructor used for XML inflation and otherwise behaves
 * exactly like its superclass.
 */
package com.norvoto.sale.starter.patch.ui.widget.linkedviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the welcome pages.
 */
public class LinkedViewPager extends ViewPager {

    public LinkedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
