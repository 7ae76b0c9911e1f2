/*
 * Binds a GiftViewHolder's five fields to one inflated gift row and routes debounced clicks on the
 * select image to onSelect. onSelect reads the row index from that image's tag. unbind nulls the
 * same five fields.
 */
package com.norvoto.sale.starter.patch.ui.classification.acty;

import android.view.View;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class OrderConfirmActivity$GiftViewHolder$$ViewBinder<T extends com.norvoto.sale.starter.patch.ui.classification.acty.OrderConfirmActivity.GiftViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // source is the row view passed to ButterKnife.bind(this, view) in the holder's constructor,
    // so each lookup searches only that row. Several rows can therefore reuse the same ids.
    view = finder.findRequiredView(source, R.id.order_gift_select, "field 'mOrderGiftSelect' and method 'onSelect'");
    target.mOrderGiftSelect = finder.castView(view, R.id.order_gift_select, "field 'mOrderGiftSelect'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onSelect(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.order_gift_img, "field 'mOrderGiftImg'");
    target.mOrderGiftImg = finder.castView(view, R.id.order_gift_img, "field 'mOrderGiftImg'");
    view = finder.findRequiredView(source, R.id.order_gift_price, "field 'mOrderGiftPrice'");
    target.mOrderGiftPrice = finder.castView(view, R.id.order_gift_price, "field 'mOrderGiftPrice'");
    view = finder.findRequiredView(source, R.id.order_gift_name, "field 'mOrderGiftName'");
    target.mOrderGiftName = finder.castView(view, R.id.order_gift_name, "field 'mOrderGiftName'");
    view = finder.findRequiredView(source, R.id.order_gift_empty, "field 'mOrderGiftEmpty'");
    target.mOrderGiftEmpty = finder.castView(view, R.id.order_gift_empty, "field 'mOrderGiftEmpty'");
  }

  /**
   * Clears only the holder's fields; the click listener stays on the row's select image.
   */
  @Override
  public void unbind(T target) {
    target.mOrderGiftSelect = null;
    target.mOrderGiftImg = null;
    target.mOrderGiftPrice = null;
    target.mOrderGiftName = null;
    target.mOrderGiftEmpty = null;
  }
}
