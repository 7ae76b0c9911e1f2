/*
 * Looks up each view of a wholesale goods row by resource id and assigns it to the matching field
 * of a WholeSaleGoodsAdapter.ViewHolder, then clears those fields again on unbind. The holder's
 * constructor reaches bind through ButterKnife.bind. A view missing from the row layout makes
 * findRequiredView fail, and the field name in the description string identifies it.
 */
package com.norvoto.sale.starter.patch.ui.wholesale;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class WholeSaleGoodsAdapter$ViewHolder$$ViewBinder<T extends WholeSaleGoodsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds a view in source and then casts it to the declared type of the target
   * field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.goods_img, "field 'mGoodsImg'");
    target.mGoodsImg = finder.castView(view, R.id.goods_img, "field 'mGoodsImg'");
    view = finder.findRequiredView(source, R.id.goods_name, "field 'mGoodsName'");
    target.mGoodsName = finder.castView(view, R.id.goods_name, "field 'mGoodsName'");
    view = finder.findRequiredView(source, R.id.goods_price, "field 'mGoodsPrice'");
    target.mGoodsPrice = finder.castView(view, R.id.goods_price, "field 'mGoodsPrice'");
    view = finder.findRequiredView(source, R.id.reduce, "field 'mReduce'");
    target.mReduce = finder.castView(view, R.id.reduce, "field 'mReduce'");
    view = finder.findRequiredView(source, R.id.num, "field 'mNum'");
    target.mNum = finder.castView(view, R.id.num, "field 'mNum'");
    view = finder.findRequiredView(source, R.id.add, "field 'mAdd'");
    target.mAdd = finder.castView(view, R.id.add, "field 'mAdd'");
    view = finder.findRequiredView(source, R.id.num_layout, "field 'mNumLayout'");
    target.mNumLayout = finder.castView(view, R.id.num_layout, "field 'mNumLayout'");
    view = finder.findRequiredView(source, R.id.sale_out, "field 'mSaleOut'");
    target.mSaleOut = finder.castView(view, R.id.sale_out, "field 'mSaleOut'");
  }

  /**
   * Setting every bound field back to null drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.mGoodsImg = null;
    target.mGoodsName = null;
    target.mGoodsPrice = null;
    target.mReduce = null;
    target.mNum = null;
    target.mAdd = null;
    target.mNumLayout = null;
    target.mSaleOut = null;
  }
}
