/*
 * Wires an add-on service row into a WashSubGoodsViewHolder: bind fetches the four required views
 * by id into the holder fields and routes clicks on the select icon, the only clickable view here,
 * through a debouncing listener to the holder's onClick, while unbind nulls the four fields.
 */
package com.norvoto.sale.starter.patch.ui.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;

public class WashOrderConfirmActivity$WashSubGoodsViewHolder$$ViewBinder<T extends WashOrderConfirmActivity.WashSubGoodsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The select icon is both stored and clickable; its tag, set by the activity, tells onClick
    // which add-on to toggle.
    view = finder.findRequiredView(source, R.id.wash_sub_goods_select, "field 'mWashSubGoodsSelect' and method 'onClick'");
    target.mWashSubGoodsSelect = finder.castView(view, R.id.wash_sub_goods_select, "field 'mWashSubGoodsSelect'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.wash_sub_goods_img, "field 'mWashSubGoodsImg'");
    target.mWashSubGoodsImg = finder.castView(view, R.id.wash_sub_goods_img, "field 'mWashSubGoodsImg'");
    view = finder.findRequiredView(source, R.id.wash_sub_goods_name, "field 'mWashSubGoodsName'");
    target.mWashSubGoodsName = finder.castView(view, R.id.wash_sub_goods_name, "field 'mWashSubGoodsName'");
    view = finder.findRequiredView(source, R.id.wash_sub_goods_price, "field 'mWashSubGoodsPrice'");
    target.mWashSubGoodsPrice = finder.castView(view, R.id.wash_sub_goods_price, "field 'mWashSubGoodsPrice'");
  }

  /**
   * Clearing the fields drops the holder's references to the row views; the listener on the select
   * icon is left in place.
   */
  @Override
  public void unbind(T target) {
    target.mWashSubGoodsSelect = null;
    target.mWashSubGoodsImg = null;
    target.mWashSubGoodsName = null;
    target.mWashSubGoodsPrice = null;
  }
}
