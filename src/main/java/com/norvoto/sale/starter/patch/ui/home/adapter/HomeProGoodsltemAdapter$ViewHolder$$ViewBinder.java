/*
 * Binds the carousel item holder's six @Bind fields to views found inside source, casting each
 * view to its field type, and clears them again in unbind. ButterKnife.bind in the holder
 * constructor finds this binder by class name. The ids and field names must therefore match the
 * holder's annotations, and both item layouts must contain every id.
 */
package com.norvoto.sale.starter.patch.ui.home.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class HomeProGoodsltemAdapter$ViewHolder$$ViewBinder<T extends HomeProGoodsltemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, and the quoted name identifies the field in the error raised when
    // an id is missing.
    view = finder.findRequiredView(source, R.id.home_pro_imgIV, "field 'homeProImgIV'");
    target.homeProImgIV = finder.castView(view, R.id.home_pro_imgIV, "field 'homeProImgIV'");
    view = finder.findRequiredView(source, R.id.home_pro_Price, "field 'homeProPrice'");
    target.homeProPrice = finder.castView(view, R.id.home_pro_Price, "field 'homeProPrice'");
    view = finder.findRequiredView(source, R.id.home_pro_Favourable, "field 'homeProFavourable'");
    target.homeProFavourable = finder.castView(view, R.id.home_pro_Favourable, "field 'homeProFavourable'");
    view = finder.findRequiredView(source, R.id.home_pro_PriceTV, "field 'homeProPriceTv'");
    target.homeProPriceTv = finder.castView(view, R.id.home_pro_PriceTV, "field 'homeProPriceTv'");
    view = finder.findRequiredView(source, R.id.home_pro_Price_lay, "field 'homeProPriceLay'");
    target.homeProPriceLay = finder.castView(view, R.id.home_pro_Price_lay, "field 'homeProPriceLay'");
    view = finder.findRequiredView(source, R.id.home_pro_title, "field 'homeProTitle'");
    target.homeProTitle = finder.castView(view, R.id.home_pro_title, "field 'homeProTitle'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields releases the holder's references to its views.
    target.homeProImgIV = null;
    target.homeProPrice = null;
    target.homeProFavourable = null;
    target.homeProPriceTv = null;
    target.homeProPriceLay = null;
    target.homeProTitle = null;
  }
}
