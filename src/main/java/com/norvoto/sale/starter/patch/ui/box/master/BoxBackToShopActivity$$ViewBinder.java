/*
 * Wires the box-return screen's views to its fields and click handler. bind looks up each required
 * view in source by resource id, casts it to the field's type and stores it on target, and unbind
 * clears those same eight fields. The reduce, add and confirm views each get their own debouncing
 * listener. Each listener forwards the clicked view to target.onClick, which tells them apart by
 * id.
 */
package com.norvoto.sale.starter.patch.ui.box.master;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;

public class BoxBackToShopActivity$$ViewBinder<T extends BoxBackToShopActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is missing from
    // source, so the layout must contain every bound id.
    view = finder.findRequiredView(source, R.id.tv_buy_boxs, "field 'mTvBuyBoxs'");
    target.mTvBuyBoxs = finder.castView(view, R.id.tv_buy_boxs, "field 'mTvBuyBoxs'");
    view = finder.findRequiredView(source, R.id.iv_box_tip, "field 'mIvBoxTip'");
    target.mIvBoxTip = finder.castView(view, R.id.iv_box_tip, "field 'mIvBoxTip'");
    view = finder.findRequiredView(source, R.id.tv_box_money, "field 'mTvBoxMoney'");
    target.mTvBoxMoney = finder.castView(view, R.id.tv_box_money, "field 'mTvBoxMoney'");
    view = finder.findRequiredView(source, R.id.tv_box_own, "field 'mTvBoxOwn'");
    target.mTvBoxOwn = finder.castView(view, R.id.tv_box_own, "field 'mTvBoxOwn'");
    view = finder.findRequiredView(source, R.id.iv_box_reduce, "field 'mIvBoxReduce' and method 'onClick'");
    target.mIvBoxReduce = finder.castView(view, R.id.iv_box_reduce, "field 'mIvBoxReduce'");
    // The debouncing listener suppresses repeat clicks that arrive in quick succession, so a rapid
    // double tap on reduce is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_box_buys, "field 'mTvBoxBuys'");
    target.mTvBoxBuys = finder.castView(view, R.id.tv_box_buys, "field 'mTvBoxBuys'");
    view = finder.findRequiredView(source, R.id.iv_box_add, "field 'mIvBoxAdd' and method 'onClick'");
    target.mIvBoxAdd = finder.castView(view, R.id.iv_box_add, "field 'mIvBoxAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onClick'");
    target.mBtnConfirm = finder.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views; the listeners set in bind
    // are left on the views.
    target.mTvBuyBoxs = null;
    target.mIvBoxTip = null;
    target.mTvBoxMoney = null;
    target.mTvBoxOwn = null;
    target.mIvBoxReduce = null;
    target.mTvBoxBuys = null;
    target.mIvBoxAdd = null;
    target.mBtnConfirm = null;
  }
}
