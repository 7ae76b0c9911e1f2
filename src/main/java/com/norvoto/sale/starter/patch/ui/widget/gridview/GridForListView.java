/*
 * A GridView that by default measures tall enough to show all its rows at once, leaving scrolling
 * to an outer container.
 */
package com.norvoto.sale.starter.patch.ui.widget.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 用于装在ScrollView/ListView中的GridView(避免使用嵌套ScrollView/ListView会抛出异常)。
 */
public class GridForListView extends GridView {
    public GridForListView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public GridForListView(Context context) {
        this(context, null);
    }

    public GridForListView(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
    }
    //是否有滚动条
    public boolean hasScrollBar=true;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (hasScrollBar) {
            // Integer.MAX_VALUE >> 2 is the largest size that fits the 30 size bits of a
            // MeasureSpec; with AT_MOST the grid takes as much height as its content needs.
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                    MeasureSpec.AT_MOST);

            super.onMeasure(widthMeasureSpec, expandSpec);
        }else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }
}
