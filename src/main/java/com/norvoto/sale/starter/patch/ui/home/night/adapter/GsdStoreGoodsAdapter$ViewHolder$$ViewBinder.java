/*
 * Binds the seven views of a store goods row into the public fields of
 * GsdStoreGoodsAdapter.ViewHolder. Each view is looked up by its resource id in the source view
 * and cast to the field's type. Every view is required, and the quoted field name passed with each
 * lookup is what ButterKnife reports when a view is missing or has the wrong type. A layout
 * lacking any of these ids therefore fails at bind time rather than later.
 */
package com.norvoto.sale.starter.patch.ui.home.night.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class GsdStoreGoodsAdapter$ViewHolder$$ViewBinder<T extends GsdStoreGoodsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    /**
     * Reached through ButterKnife.bind in the ViewHolder constructor, once per newly inflated row.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.image, "field 'mImg'");
        target.mImg = (ImageView) finder.castView(view, R.id.image, "field 'mImg'");
        view = (View) finder.findRequiredView(source, R.id.reduce, "field 'mImgReduce'");
        target.mImgReduce = (ImageView) finder.castView(view, R.id.reduce, "field 'mImgReduce'");
        view = (View) finder.findRequiredView(source, R.id.add, "field 'mImgAdd'");
        target.mImgAdd = (ImageView) finder.castView(view, R.id.add, "field 'mImgAdd'");
        view = (View) finder.findRequiredView(source, R.id.numText, "field 'mNum'");
        target.mNum = (TextView) finder.castView(view, R.id.numText, "field 'mNum'");
        view = (View) finder.findRequiredView(source, R.id.projuctTitle, "field 'mName'");
        target.mName = (TextView) finder.castView(view, R.id.projuctTitle, "field 'mName'");
        view = (View) finder.findRequiredView(source, R.id.projuctPrice, "field 'mPrice'");
        target.mPrice = (TextView) finder.castView(view, R.id.projuctPrice, "field 'mPrice'");
        view = (View) finder.findRequiredView(source, R.id.tv_crazy_, "field 'mStatus'");
        target.mStatus = (TextView) finder.castView(view, R.id.tv_crazy_, "field 'mStatus'");
    }

    /**
     * Clears every bound field so the holder no longer references the row's views.
     */
    @Override public void unbind(T target) {
        target.mImg = null;
        target.mImgReduce = null;
        target.mImgAdd = null;
        target.mNum = null;
        target.mName = null;
        target.mPrice = null;
        target.mStatus = null;
    }
}
