/*
 * Looks up the detail screen's three text views and its cancel button in the layout and assigns
 * them to the activity's fields. It also routes the button's clicks to the activity's onClick, and
 * on unbind it clears those fields again.
 */
package com.norvoto.sale.starter.patch.ui.box.master;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;

public class BoxBackToShopDetailActivity$$ViewBinder<T extends BoxBackToShopDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, and the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.tv_box_num, "field 'mTvBoxNum'");
    target.mTvBoxNum = finder.castView(view, R.id.tv_box_num, "field 'mTvBoxNum'");
    view = finder.findRequiredView(source, R.id.tv_box_money, "field 'mTvBoxMoney'");
    target.mTvBoxMoney = finder.castView(view, R.id.tv_box_money, "field 'mTvBoxMoney'");
    view = finder.findRequiredView(source, R.id.tv_box_mobile, "field 'mTvBoxMobile'");
    target.mTvBoxMobile = finder.castView(view, R.id.tv_box_mobile, "field 'mTvBoxMobile'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onClick'");
    target.mBtnCancel = finder.castView(view, R.id.btn_cancel, "field 'mBtnCancel'");
    // DebouncingOnClickListener collapses rapid repeat taps, so a burst of clicks reaches onClick
    // as one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields stops the activity from holding on to its views after it is unbound.
    target.mTvBoxNum = null;
    target.mTvBoxMoney = null;
    target.mTvBoxMobile = null;
    target.mBtnCancel = null;
  }
}
