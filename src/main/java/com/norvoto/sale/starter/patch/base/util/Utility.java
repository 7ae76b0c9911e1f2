package com.norvoto.sale.starter.patch.base.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 杂项工具
 */
public class Utility {

    private Utility() {
    }

    /**
     * 同 DeviceUtil.dip2px
     */
    public static int dip2px(Context context, float dpValue) {
        return DeviceUtil.dip2px(context, dpValue);
    }

    /**
     * 同 NetWorkUtil.isNetworkAvailable
     */
    public static boolean isNetworkAvailable(Context context) {
        return NetWorkUtil.isNetworkAvailable(context);
    }

    /**
     * 按全部子项的高度设置 ListView 的高度，使其放在 ScrollView 中时完整显示；没有 adapter 时不变。
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0)
                + listView.getPaddingTop() + listView.getPaddingBottom();
        listView.setLayoutParams(params);
    }
}
