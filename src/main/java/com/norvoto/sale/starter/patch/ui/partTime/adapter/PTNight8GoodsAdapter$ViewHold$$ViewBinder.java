/*
 * Fills PTNight8GoodsAdapter.ViewHold from a goods row. Five views are looked up by id and cast to
 * their field types, and the price area is stored as a plain View because its field needs no cast.
 * unbind clears the same six fields.
 */
package com.norvoto.sale.starter.patch.ui.partTime.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class PTNight8GoodsAdapter$ViewHold$$ViewBinder<T extends PTNight8GoodsAdapter.ViewHold> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shoppingImg, "field 'shoppingImg'");
    target.shoppingImg = finder.castView(view, R.id.shoppingImg, "field 'shoppingImg'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.gi_goods_my_stock, "field 'stockTV'");
    target.stockTV = finder.castView(view, R.id.gi_goods_my_stock, "field 'stockTV'");
    view = finder.findRequiredView(source, R.id.gi_goods_my_sale, "field 'saleTV'");
    target.saleTV = finder.castView(view, R.id.gi_goods_my_sale, "field 'saleTV'");
    view = finder.findRequiredView(source, R.id.gi_goods_price, "field 'priceTV'");
    target.priceTV = finder.castView(view, R.id.gi_goods_price, "field 'priceTV'");
    // priceLayout is typed View, so the found view is assigned directly. The adapter later tags
    // this view with a position and gives it the price listener.
    view = finder.findRequiredView(source, R.id.price_layout, "field 'priceLayout'");
    target.priceLayout = view;
  }

  @Override public void unbind(T target) {
    target.shoppingImg = null;
    target.name = null;
    target.stockTV = null;
    target.saleTV = null;
    target.priceTV = null;
    target.priceLayout = null;
  }
}
