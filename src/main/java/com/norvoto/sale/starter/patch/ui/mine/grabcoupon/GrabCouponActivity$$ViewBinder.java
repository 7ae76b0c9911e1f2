/*
 * Butter Knife view binder for GrabCouponActivity: bind finds the required tab_layout view in the
 * given source, casts it to CommonTabLayout and stores it in mTabLayout, and unbind sets that
 * field back to null.
 */
package com.norvoto.sale.starter.patch.ui.mine.grabcoupon;

import android.view.View;

import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.norvoto.sale.starter.R;

public class GrabCouponActivity$$ViewBinder<T extends GrabCouponActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
        target.mTabLayout = (CommonTabLayout) finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
    }

    @Override
    public void unbind(T target) {
        target.mTabLayout = null;
    }
}
