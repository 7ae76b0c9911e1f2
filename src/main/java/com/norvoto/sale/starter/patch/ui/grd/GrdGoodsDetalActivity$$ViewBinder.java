/*
 * Connects GrdGoodsDetalActivity to its layout. bind looks up four required views by id, casts
 * each one to its field type and stores it on the target. It also wires the one-key button to
 * target.onClick through a debouncing listener that drops rapid repeat taps. unbind clears the
 * same four fields so the activity no longer holds those views.
 */
package com.norvoto.sale.starter.patch.ui.grd;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;

public class GrdGoodsDetalActivity$$ViewBinder<T extends GrdGoodsDetalActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout, "field 'mLayout'");
    target.mLayout = finder.castView(view, R.id.layout, "field 'mLayout'");
    view = finder.findRequiredView(source, R.id.amount_num_txt, "field 'mTvTotalPrice'");
    target.mTvTotalPrice = finder.castView(view, R.id.amount_num_txt, "field 'mTvTotalPrice'");
    view = finder.findRequiredView(source, R.id.buy_submit_btn, "field 'mCartSubmitBtn'");
    target.mCartSubmitBtn = finder.castView(view, R.id.buy_submit_btn, "field 'mCartSubmitBtn'");
    view = finder.findRequiredView(source, R.id.tv_left_badge, "field 'mTvGoodsCount'");
    target.mTvGoodsCount = finder.castView(view, R.id.tv_left_badge, "field 'mTvGoodsCount'");
    // This button is looked up only to attach the listener. No field keeps it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.buy_onekey_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mLayout = null;
    target.mTvTotalPrice = null;
    target.mCartSubmitBtn = null;
    target.mTvGoodsCount = null;
  }
}
