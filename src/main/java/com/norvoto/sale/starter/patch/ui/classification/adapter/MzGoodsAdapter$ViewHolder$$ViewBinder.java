/*
 * Binds the five goods-row views of MzGoodsAdapter's holder by id using ButterKnife's Finder.
 * unbind then nulls each of them.
 */
package com.norvoto.sale.starter.patch.ui.classification.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

// Injector for com.norvoto.sale.starter.patch.ui.classification.adapter.MzGoodsAdapter$ViewHolder
public class MzGoodsAdapter$ViewHolder$$ViewBinder<T extends MzGoodsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, and a view missing from the layout fails with the field's name in the
   * message.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every find is followed by a cast to the field's type under the same id.
    view = (View) finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.title, "field 'mTitle'");
    view = (View) finder.findRequiredView(source, R.id.image, "field 'mImage'");
    target.mImage = (ImageView) finder.castView(view, R.id.image, "field 'mImage'");
    view = (View) finder.findRequiredView(source, R.id.goods_name, "field 'mGoodsName'");
    target.mGoodsName = (TextView) finder.castView(view, R.id.goods_name, "field 'mGoodsName'");
    view = (View) finder.findRequiredView(source, R.id.sale_num_txt, "field 'mSaleNumTxt'");
    target.mSaleNumTxt = (TextView) finder.castView(view, R.id.sale_num_txt, "field 'mSaleNumTxt'");
    // The divider is kept as a plain View, so no cast is done.
    view = (View) finder.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mLine = view;
  }

  /**
   * All five fields are set to null to release the row views.
   */
  @Override
  public void unbind(T target) {
    target.mTitle = null;
    target.mImage = null;
    target.mGoodsName = null;
    target.mSaleNumTxt = null;
    target.mLine = null;
  }
}
