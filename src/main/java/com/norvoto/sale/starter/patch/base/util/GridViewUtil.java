/*
 * Sets a GridView's height from its adapter's items, measuring them one by one and summing the
 * tallest item of each row.
 */
package com.norvoto.sale.starter.patch.base.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * GridView 工具
 */
public class GridViewUtil {

    private GridViewUtil() {
    }

    /**
     * 按 numColumns 列排布时，以每行最高的子项计算并设置 GridView 的高度，使其放在 ScrollView 或
     * ListView 中时完整显示，例如 7 项 5 列为 2 行；没有 adapter 时不变。
     */
    public static void updateGridViewLayoutParams(GridView gridView, int numColumns) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null || numColumns <= 0) {
            return;
        }
        int count = adapter.getCount();
        // Ceiling division, e.g. 7 items in 5 columns give (7 + 4) / 5 = 2 rows; 0 items give 0
        // rows.
        int rows = (count + numColumns - 1) / numColumns;
        int totalHeight = 0;
        for (int row = 0; row < rows; row++) {
            int rowHeight = 0;
            for (int i = row * numColumns; i < Math.min(count, (row + 1) * numColumns); i++) {
                // A fresh view is created for each item, with no recycling, and measured on its
                // own.
                View item = adapter.getView(i, null, gridView);
                // A MeasureSpec of 0 is UNSPECIFIED, so each item takes the size it wants.
                item.measure(0, 0);
                rowHeight = Math.max(rowHeight, item.getMeasuredHeight());
            }
            totalHeight += rowHeight;
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // Spacing falls only between rows, e.g. rows of 100 and 120 px, spacing 10 and padding 8
        // on each side give 220 + 10 + 16 = 246. Math.max keeps an empty grid from subtracting one
        // spacing.
        params.height = totalHeight + gridView.getVerticalSpacing() * Math.max(rows - 1, 0)
                + gridView.getPaddingTop() + gridView.getPaddingBottom();
        gridView.setLayoutParams(params);
    }
}
