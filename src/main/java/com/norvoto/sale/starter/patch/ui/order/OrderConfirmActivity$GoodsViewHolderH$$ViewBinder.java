/*
 * Binds eight views of a goods row holder. bind looks up each view by resource id in source, casts
 * it to the field's declared type and stores it on target. unbind sets the same eight fields back
 * to null, so bind must run before the holder reads them.
 */
package com.norvoto.sale.starter.patch.ui.order;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class OrderConfirmActivity$GoodsViewHolderH$$ViewBinder<T extends OrderConfirmActivity.GoodsViewHolderH>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // findRequiredView throws when the id is absent from source, and the quoted string names the
    // field in that error. castView then checks the view's type, so a layout whose view at this id
    // has another type fails here at bind time rather than later when the field is used.
    View changeArrowView = (View)finder.findRequiredView(source, R.id.aof_change_arrow, "field 'mAofChangeArrow'");
    target.mAofChangeArrow = ((ImageView)finder.castView(changeArrowView, R.id.aof_change_arrow, "field 'mAofChangeArrow'"));
    View goodsCountView = (View)finder.findRequiredView(source, R.id.aof_goods_count, "field 'mAofGoodsCount'");
    target.mAofGoodsCount = ((TextView)finder.castView(goodsCountView, R.id.aof_goods_count, "field 'mAofGoodsCount'"));
    View change2View = (View)finder.findRequiredView(source, R.id.aof_iv_change2, "field 'mAofIvChange2'");
    target.mAofIvChange2 = ((ImageView)finder.castView(change2View, R.id.aof_iv_change2, "field 'mAofIvChange2'"));
    View productsView = (View)finder.findRequiredView(source, R.id.aof_ll_products, "field 'mAofLlProducts'");
    target.mAofLlProducts = ((LinearLayout)finder.castView(productsView, R.id.aof_ll_products, "field 'mAofLlProducts'"));
    View productsScrollView = (View)finder.findRequiredView(source, R.id.aof_hsv_products, "field 'mAofHsvProducts'");
    target.mAofHsvProducts = ((HorizontalScrollView)finder.castView(productsScrollView, R.id.aof_hsv_products, "field 'mAofHsvProducts'"));
    View toPayProductsView = (View)finder.findRequiredView(source, R.id.aof_rl_toPayProducts, "field 'mAofRlToPayProducts'");
    target.mAofRlToPayProducts = ((RelativeLayout)finder.castView(toPayProductsView, R.id.aof_rl_toPayProducts, "field 'mAofRlToPayProducts'"));
    View goodsCountLayoutView = (View)finder.findRequiredView(source, R.id.goods_count_layout, "field 'mGoodsCountLayout'");
    target.mGoodsCountLayout = ((RelativeLayout)finder.castView(goodsCountLayoutView, R.id.goods_count_layout, "field 'mGoodsCountLayout'"));
    View goodsDesView = (View)finder.findRequiredView(source, R.id.goods_des, "field 'mGoodsDes'");
    target.mGoodsDes = ((TextView)finder.castView(goodsDesView, R.id.goods_des, "field 'mGoodsDes'"));
  }

  /**
   * Clears every field bind assigned so the holder no longer references the row's views; after
   * this the fields stay null until bind runs again.
   */
  @Override
  public void unbind(T target)
  {
    target.mAofChangeArrow = null;
    target.mAofGoodsCount = null;
    target.mAofIvChange2 = null;
    target.mAofLlProducts = null;
    target.mAofHsvProducts = null;
    target.mAofRlToPayProducts = null;
    target.mGoodsCountLayout = null;
    target.mGoodsDes = null;
  }
}
