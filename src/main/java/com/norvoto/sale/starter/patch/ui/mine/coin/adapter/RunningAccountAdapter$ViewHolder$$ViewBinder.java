/*
 * Binds the change source, time and money text views of one account flow row to a
 * RunningAccountAdapter.ViewHolder by resource id. unbind nulls the same three fields, and the
 * holder must not draw again until it is rebound.
 */
package com.norvoto.sale.starter.patch.ui.mine.coin.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class RunningAccountAdapter$ViewHolder$$ViewBinder<T extends RunningAccountAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.change_source, "field 'mChangeSource'");
        target.mChangeSource = finder.castView(view, R.id.change_source, "field 'mChangeSource'");
        view = finder.findRequiredView(source, R.id.time, "field 'mTime'");
        target.mTime = finder.castView(view, R.id.time, "field 'mTime'");
        view = finder.findRequiredView(source, R.id.money, "field 'mMoney'");
        target.mMoney = finder.castView(view, R.id.money, "field 'mMoney'");
    }

    @Override
    public void unbind(T target) {
        target.mChangeSource = null;
        target.mTime = null;
        target.mMoney = null;
    }
}
