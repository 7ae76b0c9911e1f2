/*
 * Fills and clears the five view fields of a BoxTallyGoodsAdapter.ViewHolder through ButterKnife's
 * Finder. bind looks up each view by resource id in the source and casts it to the field's type,
 * and unbind sets the same fields back to null.
 */
package com.norvoto.sale.starter.patch.ui.box.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class BoxTallyGoodsAdapter$ViewHolder$$ViewBinder<T extends BoxTallyGoodsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a missing id makes findRequiredView fail before any later field
    // is set. The quoted field name is only used in that failure's message.
    view = finder.findRequiredView(source, R.id.image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.goods_title, "field 'mGoodsTitle'");
    target.mGoodsTitle = finder.castView(view, R.id.goods_title, "field 'mGoodsTitle'");
    view = finder.findRequiredView(source, R.id.goods_des, "field 'mGoodsDes'");
    target.mGoodsDes = finder.castView(view, R.id.goods_des, "field 'mGoodsDes'");
    view = finder.findRequiredView(source, R.id.count, "field 'mCount'");
    target.mCount = finder.castView(view, R.id.count, "field 'mCount'");
    view = finder.findRequiredView(source, R.id.change_count, "field 'mChangeCount'");
    target.mChangeCount = finder.castView(view, R.id.change_count, "field 'mChangeCount'");
  }

  @Override public void unbind(T target) {
    target. mImage = null;
    target. mGoodsTitle = null;
    target. mGoodsDes = null;
    target. mCount = null;
    target. mChangeCount = null;
  }
}
