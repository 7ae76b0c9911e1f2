/*
 * Binds the six row views of the per-day goods holder by resource id and clears them again. bind
 * looks up each id in the source through ButterKnife's Finder, casts the view to the field's
 * declared type and assigns it. unbind sets the same fields back to null.
 */
package com.norvoto.sale.starter.patch.ui.classification.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.widget.BuyItemButton;

// Injector for com.norvoto.sale.starter.patch.ui.classification.adapter.CrazyGoodsAdapterDelegate$ViewHolder
public class CrazyGoodsAdapterDelegate$ViewHolder$$ViewBinder<T extends CrazyGoodsAdapterDelegate.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id here is required: findRequiredView fails with a message naming the field when the
   * view is absent, so the layout and these ids must stay in step.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each find is directly followed by the cast of the
    // same id.
    View view;
    view = (View) finder.findRequiredView(source, R.id.image_crazyIV, "field 'mImageCrazyIV'");
    target.mImageCrazyIV = (ImageView) finder.castView(view, R.id.image_crazyIV, "field 'mImageCrazyIV'");
    view = (View) finder.findRequiredView(source, R.id.projuctTitle, "field 'mProjuctTitle'");
    target.mProjuctTitle = (TextView) finder.castView(view, R.id.projuctTitle, "field 'mProjuctTitle'");
    view = (View) finder.findRequiredView(source, R.id.crazy_projuctPrice, "field 'mCrazyProjuctPrice'");
    target.mCrazyProjuctPrice = (TextView) finder.castView(view, R.id.crazy_projuctPrice, "field 'mCrazyProjuctPrice'");
    view = (View) finder.findRequiredView(source, R.id.crazy_projuctFavourable, "field 'mCrazyProjuctFavourable'");
    target.mCrazyProjuctFavourable = (TextView) finder.castView(view, R.id.crazy_projuctFavourable, "field 'mCrazyProjuctFavourable'");
    view = (View) finder.findRequiredView(source, R.id.crazy_sales_tv, "field 'mCrazySalesTv'");
    target.mCrazySalesTv = (TextView) finder.castView(view, R.id.crazy_sales_tv, "field 'mCrazySalesTv'");
    // The button area is cast to the custom BuyItemButton, so the layout must use that widget
    // under this id.
    view = (View) finder.findRequiredView(source, R.id.buyitem_button_layout, "field 'mBuyitemButtonLayout'");
    target.mBuyitemButtonLayout = (BuyItemButton) finder.castView(view, R.id.buyitem_button_layout, "field 'mBuyitemButtonLayout'");
  }

  /**
   * Dropping the references lets the holder stop keeping the row views alive.
   */
  @Override
  public void unbind(T target) {
    target.mImageCrazyIV = null;
    target.mProjuctTitle = null;
    target.mCrazyProjuctPrice = null;
    target.mCrazyProjuctFavourable = null;
    target.mCrazySalesTv = null;
    target.mBuyitemButtonLayout = null;
  }
}
