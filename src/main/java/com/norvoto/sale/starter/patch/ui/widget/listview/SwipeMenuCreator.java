/*
 * Single-method callback whose create receives a SwipeMenu and returns nothing.
 */
package com.norvoto.sale.starter.patch.ui.widget.listview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
