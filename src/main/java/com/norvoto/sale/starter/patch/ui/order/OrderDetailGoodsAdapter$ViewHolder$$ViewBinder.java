/*
 * Binds and releases the six view fields of OrderDetailGoodsAdapter.ViewHolder for ButterKnife.
 * bind looks each view up by id in the row and assigns it, and unbind clears the same fields.
 */
package com.norvoto.sale.starter.patch.ui.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class OrderDetailGoodsAdapter$ViewHolder$$ViewBinder<T extends OrderDetailGoodsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an exception naming the field if an id is missing from the row
   * layout. castView converts the found view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.line, "field 'mLine'");
    // mLine is declared as a plain View, so it is assigned without a cast.
    target.mLine = view;
    view = finder.findRequiredView(source, R.id.iv_goods_gift, "field 'mIvGoodsGift'");
    target.mIvGoodsGift = finder.castView(view, R.id.iv_goods_gift, "field 'mIvGoodsGift'");
    view = finder.findRequiredView(source, R.id.tv_goods_price, "field 'mTvGoodsPrice'");
    target.mTvGoodsPrice = finder.castView(view, R.id.tv_goods_price, "field 'mTvGoodsPrice'");
    view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'mTvGoodsName'");
    target.mTvGoodsName = finder.castView(view, R.id.tv_goods_name, "field 'mTvGoodsName'");
    view = finder.findRequiredView(source, R.id.arrow, "field 'mArrow'");
    target.mArrow = finder.castView(view, R.id.arrow, "field 'mArrow'");
    view = finder.findRequiredView(source, R.id.tv_goods_total_price, "field 'mTvGoodsTotalPrice'");
    target.mTvGoodsTotalPrice = finder.castView(view, R.id.tv_goods_total_price, "field 'mTvGoodsTotalPrice'");
  }

  /**
   * Nulling every field drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.mLine = null;
    target.mIvGoodsGift = null;
    target.mTvGoodsPrice = null;
    target.mTvGoodsName = null;
    target.mArrow = null;
    target.mTvGoodsTotalPrice = null;
  }
}
