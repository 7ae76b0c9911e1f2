/*
 * Wires the big-image popup holder to its layout. bind looks up each of twelve ids under source
 * with findRequiredView, casts the result to the field's declared type, and stores it on target.
 * unbind sets the same twelve fields back to null. The quoted field name in each call is the
 * description the finder reports if that id is missing or the cast fails, so a layout lacking any
 * of these ids fails the whole bind.
 */
package com.norvoto.sale.starter.patch.ui.classification.acty;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.widget.BuyItemButton;

public class BaseGoodsActivity$BigImagePopViewHolder$$ViewBinder<T extends BaseGoodsActivity.BigImagePopViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs with the popup's inflated root as source, looking up and casting one id at a time. Adding
   * a field to the holder therefore needs a lookup-and-cast pair here and a matching null line in
   * unbind.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.goodsimg, "field 'mGoodsimg'");
    target.mGoodsimg = finder.castView(view, R.id.goodsimg, "field 'mGoodsimg'");
    view = finder.findRequiredView(source, R.id.projuctTitle, "field 'mProjuctTitle'");
    target.mProjuctTitle = finder.castView(view, R.id.projuctTitle, "field 'mProjuctTitle'");
    view = finder.findRequiredView(source, R.id.goodsPrice, "field 'mGoodsPrice'");
    target.mGoodsPrice = finder.castView(view, R.id.goodsPrice, "field 'mGoodsPrice'");
    view = finder.findRequiredView(source, R.id.tv_vip_sale_price, "field 'mTvVipSalePrice'");
    target.mTvVipSalePrice = finder.castView(view, R.id.tv_vip_sale_price, "field 'mTvVipSalePrice'");
    view = finder.findRequiredView(source, R.id.lin_buy_promorionList, "field 'mLinBuyPromorionList'");
    target.mLinBuyPromorionList = finder.castView(view, R.id.lin_buy_promorionList, "field 'mLinBuyPromorionList'");
    view = finder.findRequiredView(source, R.id.scroll_buy_promorionList, "field 'mScrollBuyPromorionList'");
    target.mScrollBuyPromorionList = finder.castView(view, R.id.scroll_buy_promorionList, "field 'mScrollBuyPromorionList'");
    view = finder.findRequiredView(source, R.id.goodsimg_ll, "field 'mGoodsimgLl'");
    target.mGoodsimgLl = finder.castView(view, R.id.goodsimg_ll, "field 'mGoodsimgLl'");
    view = finder.findRequiredView(source, R.id.tv_des, "field 'mTvDes'");
    target.mTvDes = finder.castView(view, R.id.tv_des, "field 'mTvDes'");
    view = finder.findRequiredView(source, R.id.iv_cancle_show, "field 'mIvCancleShow'");
    target.mIvCancleShow = finder.castView(view, R.id.iv_cancle_show, "field 'mIvCancleShow'");
    view = finder.findRequiredView(source, R.id.pop_layout, "field 'mPopLayout'");
    target.mPopLayout = finder.castView(view, R.id.pop_layout, "field 'mPopLayout'");
    // The VIP price row is declared as a plain View, so it is assigned straight from the lookup
    // with no cast.
    target.mlayoutVipSalePrice = finder.findRequiredView(source, R.id.layout_vip_sale_price, "field 'mlayoutVipSalePrice'");
    view = finder.findRequiredView(source, R.id.buyitem_button_layout, "field 'mBuyitemButtonLayout'");
    target.mBuyitemButtonLayout = finder.castView(view, R.id.buyitem_button_layout, "field 'mBuyitemButtonLayout'");
  }

  /**
   * Clears only the holder's references; the views and the layout they belong to are left as they
   * are.
   */
  @Override public void unbind(T target) {
    target.mGoodsimg = null;
    target.mProjuctTitle = null;
    target.mGoodsPrice = null;
    target.mTvVipSalePrice = null;
    target.mLinBuyPromorionList = null;
    target.mScrollBuyPromorionList = null;
    target.mGoodsimgLl = null;
    target.mTvDes = null;
    target.mIvCancleShow = null;
    target.mPopLayout = null;
    target.mlayoutVipSalePrice = null;
    target.mBuyitemButtonLayout = null;
  }
}
