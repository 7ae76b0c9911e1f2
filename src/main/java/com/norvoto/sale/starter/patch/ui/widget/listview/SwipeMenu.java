package com.norvoto.sale.starter.patch.ui.widget.listview;

import java.util.ArrayList;
import java.util.List;

/**
 * The items a SwipeMenuCreator puts behind one row of a SwipeMenuListView, left to right.
 */
public class SwipeMenu {

    private final List<SwipeMenuItem> mItems = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }
}
