/*
 * Wires the main-goods row views into a WashGoodsViewHolder. bind looks up each required child of
 * source by id and casts it into the matching holder field. For the goods tip, reduce and add
 * views it also attaches a listener that forwards the click to the holder's onclick. unbind clears
 * every field that bind set.
 */
package com.norvoto.sale.starter.patch.ui.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;

public class WashOrderConfirmActivity$WashGoodsViewHolder$$ViewBinder<T extends WashOrderConfirmActivity.WashGoodsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.goods_name, "field 'mGoodsName'");
    target.mGoodsName = finder.castView(view, R.id.goods_name, "field 'mGoodsName'");
    // The description string names both the field and the click method, so a failed lookup for
    // this id reports that both depend on it.
    view = finder.findRequiredView(source, R.id.goods_tip, "field 'mGoodsTip' and method 'onclick'");
    target.mGoodsTip = finder.castView(view, R.id.goods_tip, "field 'mGoodsTip'");
    // DebouncingOnClickListener drops a click that arrives right after another one, so a fast
    // double tap on reduce or add changes the count once rather than twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.goods_des, "field 'mGoodsDes'");
    target.mGoodsDes = finder.castView(view, R.id.goods_des, "field 'mGoodsDes'");
    view = finder.findRequiredView(source, R.id.goods_price, "field 'mGoodsPrice'");
    target.mGoodsPrice = finder.castView(view, R.id.goods_price, "field 'mGoodsPrice'");
    view = finder.findRequiredView(source, R.id.reduce, "field 'mReduce' and method 'onclick'");
    target.mReduce = finder.castView(view, R.id.reduce, "field 'mReduce'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.numText, "field 'mNumText'");
    target.mNumText = finder.castView(view, R.id.numText, "field 'mNumText'");
    view = finder.findRequiredView(source, R.id.add, "field 'mAdd' and method 'onclick'");
    target.mAdd = finder.castView(view, R.id.add, "field 'mAdd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
  }

  /**
   * Only the eight view fields are nulled; the click listeners stay attached to the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    target.mImage = null;
    target.mGoodsName = null;
    target.mGoodsTip = null;
    target.mGoodsDes = null;
    target.mGoodsPrice = null;
    target.mReduce = null;
    target.mNumText = null;
    target.mAdd = null;
  }
}
