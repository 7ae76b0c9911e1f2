/*
 * Fills and clears the eight view fields of a PromotionGoodsAdapter.ViewHolder. bind looks up each
 * view in the source by its id and assigns it to the matching field. unbind sets the same fields
 * back to null. ButterKnife.bind on the holder runs this binder, so every id listed here must
 * exist in the promotion goods row layout.
 */
package com.norvoto.sale.starter.patch.ui.classification.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class PromotionGoodsAdapter$ViewHolder$$ViewBinder<T extends PromotionGoodsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is not in source, so
    // the field is never left null. castView then converts the view to the field's declared type,
    // such as ImageView or BuyItemButton.
    view = finder.findRequiredView(source, R.id.item_bg, "field 'mItemBg'");
    target.mItemBg = finder.castView(view, R.id.item_bg, "field 'mItemBg'");
    view = finder.findRequiredView(source, R.id.goods_img, "field 'mGoodsImg'");
    target.mGoodsImg = finder.castView(view, R.id.goods_img, "field 'mGoodsImg'");
    view = finder.findRequiredView(source, R.id.goods_name, "field 'mGoodsName'");
    target.mGoodsName = finder.castView(view, R.id.goods_name, "field 'mGoodsName'");
    view = finder.findRequiredView(source, R.id.goods_sellprice, "field 'mGoodsSellprice'");
    target.mGoodsSellprice = finder.castView(view, R.id.goods_sellprice, "field 'mGoodsSellprice'");
    view = finder.findRequiredView(source, R.id.goods_marketprice, "field 'mGoodsMarketprice'");
    target.mGoodsMarketprice = finder.castView(view, R.id.goods_marketprice, "field 'mGoodsMarketprice'");
    view = finder.findRequiredView(source, R.id.buyitem_button_layout, "field 'mBuyitemButtonLayout'");
    target.mBuyitemButtonLayout = finder.castView(view, R.id.buyitem_button_layout, "field 'mBuyitemButtonLayout'");
    view = finder.findRequiredView(source, R.id.vip_price_layout, "field 'mVipPriceLayout'");
    target.mVipPriceLayout = finder.castView(view, R.id.vip_price_layout, "field 'mVipPriceLayout'");
    view = finder.findRequiredView(source, R.id.tv_vip_sale_price, "field 'mTvVipSalePrice'");
    target.mTvVipSalePrice = finder.castView(view, R.id.tv_vip_sale_price, "field 'mTvVipSalePrice'");
  }

  /**
   * unbind must mirror every field that bind assigns, so the holder stops holding references to
   * the row's views.
   */
  @Override public void unbind(T target) {
    target.mItemBg = null;
    target.mGoodsImg = null;
    target.mGoodsName = null;
    target.mGoodsSellprice = null;
    target.mGoodsMarketprice = null;
    target.mBuyitemButtonLayout = null;
    target.mVipPriceLayout = null;
    target.mTvVipSalePrice = null;
  }
}
