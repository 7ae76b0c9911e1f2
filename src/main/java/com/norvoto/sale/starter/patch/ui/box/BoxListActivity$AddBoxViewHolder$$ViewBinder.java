/*
 * Binds the list header's add-box, search-button and statistics views onto an AddBoxViewHolder's
 * fields. Only the purchase view gets a click handler, and it calls the holder's no-argument
 * onClick rather than a view-taking one. Any id missing from the header layout makes bind fail at
 * that lookup.
 */
package com.norvoto.sale.starter.patch.ui.box;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;

public class BoxListActivity$AddBoxViewHolder$$ViewBinder<T extends BoxListActivity.AddBoxViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Run from the holder's constructor through ButterKnife.bind(this, view), with the inflated
     * header as source.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.statistic_layout, "field 'mStatisticLayout'");
        target.mStatisticLayout = finder.castView(view, R.id.statistic_layout, "field 'mStatisticLayout'");
        view = finder.findRequiredView(source, R.id.statistic_horizontalscrollview, "field 'mStatisticHorizontalscrollview'");
        target.mStatisticHorizontalscrollview = finder.castView(view, R.id.statistic_horizontalscrollview, "field 'mStatisticHorizontalscrollview'");
        view = finder.findRequiredView(source, R.id.box_add_state_image, "field 'mBoxAddStateImage'");
        target.mBoxAddStateImage = finder.castView(view, R.id.box_add_state_image, "field 'mBoxAddStateImage'");
        view = finder.findRequiredView(source, R.id.box_add_title, "field 'mBoxAddTitle'");
        target.mBoxAddTitle = finder.castView(view, R.id.box_add_title, "field 'mBoxAddTitle'");
        view = finder.findRequiredView(source, R.id.box_add_des, "field 'mBoxAddDes'");
        target.mBoxAddDes = finder.castView(view, R.id.box_add_des, "field 'mBoxAddDes'");
        // mBoxAddPurchase is the only view here that is both stored and clickable.
        view = finder.findRequiredView(source, R.id.box_add_purchase, "field 'mBoxAddPurchase' and method 'onClick'");
        target.mBoxAddPurchase = finder.castView(view, R.id.box_add_purchase, "field 'mBoxAddPurchase'");
        // The view p0 is dropped because the target's handler takes no argument and always starts
        // the same screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.add_new_box_layout, "field 'mAddNewBoxLayout'");
        target.mAddNewBoxLayout = finder.castView(view, R.id.add_new_box_layout, "field 'mAddNewBoxLayout'");
        view = finder.findRequiredView(source, R.id.btn_search, "field 'mBtnSearch'");
        target.mBtnSearch = finder.castView(view, R.id.btn_search, "field 'mBtnSearch'");
    }

    /**
     * Nulls each bound field; the purchase click listener remains attached to its view.
     */
    @Override public void unbind(T target) {
        target.mStatisticLayout = null;
        target.mStatisticHorizontalscrollview = null;
        target.mBoxAddStateImage = null;
        target.mBoxAddTitle = null;
        target.mBoxAddDes = null;
        target.mBoxAddPurchase = null;
        target.mAddNewBoxLayout = null;
        target.mBtnSearch = null;
    }
}
