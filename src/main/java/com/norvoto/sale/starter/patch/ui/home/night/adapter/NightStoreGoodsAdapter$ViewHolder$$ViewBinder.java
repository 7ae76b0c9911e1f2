/*
 * Binds seven views of a night-store goods grid cell into the public fields of
 * NightStoreGoodsAdapter.ViewHolder by resource id, casting each to the field's type. These
 * include the whole-cell layout that serves as the add target. Every view is required, and the
 * quoted field name is what ButterKnife reports when one is missing or has the wrong type.
 */
package com.norvoto.sale.starter.patch.ui.home.night.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class NightStoreGoodsAdapter$ViewHolder$$ViewBinder<T extends NightStoreGoodsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    /**
     * Reached through ButterKnife.bind in the ViewHolder constructor, once per newly inflated
     * cell.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.img, "field 'mImg'");
        target.mImg = (ImageView) finder.castView(view, R.id.img, "field 'mImg'");
        view = (View) finder.findRequiredView(source, R.id.delete, "field 'mDelete'");
        target.mDelete = (ImageView) finder.castView(view, R.id.delete, "field 'mDelete'");
        view = (View) finder.findRequiredView(source, R.id.num, "field 'mNum'");
        target.mNum = (TextView) finder.castView(view, R.id.num, "field 'mNum'");
        view = (View) finder.findRequiredView(source, R.id.name, "field 'mName'");
        target.mName = (TextView) finder.castView(view, R.id.name, "field 'mName'");
        view = (View) finder.findRequiredView(source, R.id.price, "field 'mPrice'");
        target.mPrice = (TextView) finder.castView(view, R.id.price, "field 'mPrice'");
        view = (View) finder.findRequiredView(source, R.id.status, "field 'mStatus'");
        target.mStatus = (TextView) finder.castView(view, R.id.status, "field 'mStatus'");
        view = (View) finder.findRequiredView(source, R.id.item_layout, "field 'mItemLayout'");
        target.mItemLayout = (RelativeLayout) finder.castView(view, R.id.item_layout, "field 'mItemLayout'");
    }

    /**
     * Nulls every bound field, releasing the holder's references to the cell's views.
     */
    @Override public void unbind(T target) {
        target.mImg = null;
        target.mDelete = null;
        target.mNum = null;
        target.mName = null;
        target.mPrice = null;
        target.mStatus = null;
        target.mItemLayout = null;
    }
}
