/*
 * Connects each @Bind field of the promotion row holder to its view. bind finds every id inside
 * source, casts the view to the field's type and stores it on the holder, and unbind clears the
 * same fields. ButterKnife.bind in the holder's constructor finds this binder by its class name,
 * so the class name, ids and field names here must match the holder's annotations.
 */
package com.norvoto.sale.starter.patch.ui.home.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class HomeProGoodsListAdapterDelegate$ViewHolder$$ViewBinder<T extends HomeProGoodsListAdapterDelegate.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView requires the view to exist, and the quoted field name is the text of the
    // error when an id is missing from the inflated row layout.
    view = finder.findRequiredView(source, R.id.iv_goodsDisplay, "field 'iv_goodsDisplay'");
    target.iv_goodsDisplay = finder.castView(view, R.id.iv_goodsDisplay, "field 'iv_goodsDisplay'");
    view = finder.findRequiredView(source, R.id.tv_countdown_time, "field 'tvCountdownTime'");
    target.tvCountdownTime = finder.castView(view, R.id.tv_countdown_time, "field 'tvCountdownTime'");
    view = finder.findRequiredView(source, R.id.cv_countdownViewTest2, "field 'cvCountdownViewTest2'");
    target.cvCountdownViewTest2 = finder.castView(view, R.id.cv_countdownViewTest2, "field 'cvCountdownViewTest2'");
    view = finder.findRequiredView(source, R.id.rel_countdown_time, "field 'relCountdownTime'");
    target.relCountdownTime = finder.castView(view, R.id.rel_countdown_time, "field 'relCountdownTime'");
    view = finder.findRequiredView(source, R.id.goodsListDisplay, "field 'goodsListDisplay'");
    target.goodsListDisplay = finder.castView(view, R.id.goodsListDisplay, "field 'goodsListDisplay'");
    view = finder.findRequiredView(source, R.id.tv_goodsDisplay, "field 'tvGoodsDisplay'");
    target.tvGoodsDisplay = finder.castView(view, R.id.tv_goodsDisplay, "field 'tvGoodsDisplay'");
    view = finder.findRequiredView(source, R.id.top_space, "field 'mTopSpace'");
    // The two spacer fields are declared as plain View, so the found view is stored without a
    // cast.
    target.mTopSpace = view;
    view = finder.findRequiredView(source, R.id.bottom_space, "field 'mBottomSpace'");
    target.mBottomSpace = view;
  }

  @Override public void unbind(T target) {
    // Setting every field to null lets the holder let go of its views after unbinding.
    target.iv_goodsDisplay = null;
    target.tvCountdownTime = null;
    target.cvCountdownViewTest2 = null;
    target.relCountdownTime = null;
    target.goodsListDisplay = null;
    target.tvGoodsDisplay = null;
    target.mTopSpace = null;
    target.mBottomSpace = null;
  }
}
