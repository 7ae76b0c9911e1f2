/*
 * Butter Knife view binder for GrabCouponFragment: bind finds the required pulllistview view in
 * the source, casts it to NdolPullToRefreshListView and assigns it to mPulllistview, and unbind
 * sets the field back to null.
 */
package com.norvoto.sale.starter.patch.ui.mine.grabcoupon;

import android.view.View;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;

public class GrabCouponFragment$$ViewBinder<T extends GrabCouponFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.pulllistview, "field 'mPulllistview'");
        target.mPulllistview = (NdolPullToRefreshListView) finder.castView(view, R.id.pulllistview,
                "field 'mPulllistview'");
    }

    @Override
    public void unbind(T target) {
        target.mPulllistview = null;
    }
}
