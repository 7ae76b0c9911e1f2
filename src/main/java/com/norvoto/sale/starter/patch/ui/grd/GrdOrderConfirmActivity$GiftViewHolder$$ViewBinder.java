/*
 * Binds the five views of one gift row to a GiftViewHolder by id within source and sends taps on
 * the select icon to the holder's onSelect; unbind later nulls the same five fields.
 */
package com.norvoto.sale.starter.patch.ui.grd;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;

public class GrdOrderConfirmActivity$GiftViewHolder$$ViewBinder<T extends GrdOrderConfirmActivity.GiftViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The select icon is both stored and clickable, so its listener is attached before view is
    // reused for the image lookup.
    view = finder.findRequiredView(source, R.id.order_gift_select, "field 'mOrderGiftSelect' and method 'onSelect'");
    target.mOrderGiftSelect = (ImageView) finder.castView(view, R.id.order_gift_select, "field 'mOrderGiftSelect'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Passes the tapped icon to onSelect; taps in quick succession are dropped by the
          // debouncing listener.
          target.onSelect(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.order_gift_img, "field 'mOrderGiftImg'");
    target.mOrderGiftImg = (ImageView) finder.castView(view, R.id.order_gift_img, "field 'mOrderGiftImg'");
    view = finder.findRequiredView(source, R.id.order_gift_price, "field 'mOrderGiftPrice'");
    target.mOrderGiftPrice = (TextView) finder.castView(view, R.id.order_gift_price, "field 'mOrderGiftPrice'");
    view = finder.findRequiredView(source, R.id.order_gift_name, "field 'mOrderGiftName'");
    target.mOrderGiftName = (TextView) finder.castView(view, R.id.order_gift_name, "field 'mOrderGiftName'");
    view = finder.findRequiredView(source, R.id.order_gift_empty, "field 'mOrderGiftEmpty'");
    target.mOrderGiftEmpty = (TextView) finder.castView(view, R.id.order_gift_empty, "field 'mOrderGiftEmpty'");
  }

  /**
   * Clears only the field references; the onSelect listener stays attached to the icon.
   */
  @Override public void unbind(T target) {
    target.mOrderGiftSelect = null;
    target.mOrderGiftImg = null;
    target.mOrderGiftPrice = null;
    target.mOrderGiftName = null;
    target.mOrderGiftEmpty = null;
  }
}
