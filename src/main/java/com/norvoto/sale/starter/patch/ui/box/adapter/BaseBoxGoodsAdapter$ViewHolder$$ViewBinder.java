/*
 * Binds and releases the eleven views of one goods row holder. They are the image, title, sell and
 * market prices, stock text, status, the reduce and add controls with the quantity text between
 * them, and two layouts. bind finds each id in the source, casts the view to the field's declared
 * type and stores it on the target. unbind sets the same fields to null.
 */
package com.norvoto.sale.starter.patch.ui.box.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class BaseBoxGoodsAdapter$ViewHolder$$ViewBinder<T extends BaseBoxGoodsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a row layout missing any of these ids stops at the
   * first missing one, and the error names the field from its quoted description.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.goods_title, "field 'mGoodsTitle'");
    target.mGoodsTitle = finder.castView(view, R.id.goods_title, "field 'mGoodsTitle'");
    view = finder.findRequiredView(source, R.id.sell_price, "field 'mSellPrice'");
    target.mSellPrice = finder.castView(view, R.id.sell_price, "field 'mSellPrice'");
    view = finder.findRequiredView(source, R.id.marketPrice, "field 'mMarketPrice'");
    target.mMarketPrice = finder.castView(view, R.id.marketPrice, "field 'mMarketPrice'");
    view = finder.findRequiredView(source, R.id.sale_num_txt, "field 'mSaleNumTxt'");
    target.mSaleNumTxt = finder.castView(view, R.id.sale_num_txt, "field 'mSaleNumTxt'");
    view = finder.findRequiredView(source, R.id.status, "field 'mStatus'");
    target.mStatus = finder.castView(view, R.id.status, "field 'mStatus'");
    // reduce and add are bound as images; the adapter attaches its click handler to both and tags
    // each with the row position.
    view = finder.findRequiredView(source, R.id.reduce, "field 'mReduce'");
    target.mReduce = finder.castView(view, R.id.reduce, "field 'mReduce'");
    view = finder.findRequiredView(source, R.id.num, "field 'mNum'");
    target.mNum = finder.castView(view, R.id.num, "field 'mNum'");
    view = finder.findRequiredView(source, R.id.add, "field 'mAdd'");
    target.mAdd = finder.castView(view, R.id.add, "field 'mAdd'");
    view = finder.findRequiredView(source, R.id.saleReLay, "field 'mSaleReLay'");
    target.mSaleReLay = finder.castView(view, R.id.saleReLay, "field 'mSaleReLay'");
    view = finder.findRequiredView(source, R.id.ll_right_lay, "field 'mLlRightLay'");
    target.mLlRightLay = finder.castView(view, R.id.ll_right_lay, "field 'mLlRightLay'");
  }

  /**
   * Nulling every field lets the holder outlive the row without still referring to its views.
   */
  @Override public void unbind(T target) {
    target.mImage = null;
    target.mGoodsTitle = null;
    target.mSellPrice = null;
    target.mMarketPrice = null;
    target.mSaleNumTxt = null;
    target.mStatus = null;
    target.mReduce = null;
    target.mNum = null;
    target.mAdd = null;
    target.mSaleReLay = null;
    target.mLlRightLay = null;
  }
}
