/*
 * Stand-in for the AndroidSwipeLayout library's BaseSwipeAdapter, which can't be had here: a list
 * adapter of SwipeLayout rows. getView makes a row with generateView when there is none to reuse,
 * closes its SwipeLayout (found by getSwipeLayoutResourceId) so a reused row starts closed, and
 * fills it with fillValues.
 */
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;

public abstract class BaseSwipeAdapter extends BaseAdapter {

    public abstract int getSwipeLayoutResourceId(int position);

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = generateView(position, parent);
        }
        View swipe = v.findViewById(getSwipeLayoutResourceId(position));
        if (swipe instanceof SwipeLayout) {
            ((SwipeLayout) swipe).close();
        }
        fillValues(position, v);
        return v;
    }
}
