/*
 * Copies the row's child views into the fields of a NormalGoodsAdapterDelegate.ViewHolder, and
 * later clears them. ButterKnife.bind passes in the inflated row, and bind looks up each id, casts
 * the view to the field's declared type and stores it. unbind nulls the same thirteen fields so
 * the holder stops referencing the views.
 */
package com.norvoto.sale.starter.patch.ui.classification.adapter;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.widget.BuyItemButton;

public class NormalGoodsAdapterDelegate$ViewHolder$$ViewBinder<T extends NormalGoodsAdapterDelegate.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout that lacks any of these ids makes binding fail, and the
   * error message names the quoted field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.iv_isbook_1, "field 'mIvIsbook1'");
    target.mIvIsbook1 = finder.castView(view, R.id.iv_isbook_1, "field 'mIvIsbook1'");
    // mLine is declared as a plain View, so the found view is stored without a cast;
    // mMemberPriceLayout below is handled the same way.
    view = finder.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mLine = view;
    view = finder.findRequiredView(source, R.id.projuctTitle, "field 'mProjuctTitle'");
    target.mProjuctTitle = finder.castView(view, R.id.projuctTitle, "field 'mProjuctTitle'");
    view = finder.findRequiredView(source, R.id.projuctPrice, "field 'mProjuctPrice'");
    target.mProjuctPrice = finder.castView(view, R.id.projuctPrice, "field 'mProjuctPrice'");
    view = finder.findRequiredView(source, R.id.projuctFavourable, "field 'mProjuctFavourable'");
    target.mProjuctFavourable = finder.castView(view, R.id.projuctFavourable, "field 'mProjuctFavourable'");
    view = finder.findRequiredView(source, R.id.tv_vip_sale_price, "field 'mTvVipSalePrice'");
    target.mTvVipSalePrice = finder.castView(view, R.id.tv_vip_sale_price, "field 'mTvVipSalePrice'");
    view = finder.findRequiredView(source, R.id.lin_buy_promorionList, "field 'mLinBuyPromorionList'");
    target.mLinBuyPromorionList = finder.castView(view, R.id.lin_buy_promorionList, "field 'mLinBuyPromorionList'");
    view = finder.findRequiredView(source, R.id.scroll_buy_promorionList, "field 'mScrollBuyPromorionList'");
    target.mScrollBuyPromorionList = finder.castView(view, R.id.scroll_buy_promorionList, "field 'mScrollBuyPromorionList'");
    view = finder.findRequiredView(source, R.id.sale_num_txt, "field 'mSaleNumTxt'");
    target.mSaleNumTxt = finder.castView(view, R.id.sale_num_txt, "field 'mSaleNumTxt'");
    view = finder.findRequiredView(source, R.id.icon_goods_promotion_type, "field 'mIconGoodsPromotionType'");
    target.mIconGoodsPromotionType = finder.castView(view, R.id.icon_goods_promotion_type, "field 'mIconGoodsPromotionType'");
    view = finder.findRequiredView(source, R.id.layout_vip_sale_price, "field 'mMemberPriceLayout'");
    target.mMemberPriceLayout = view;
    // The view is cast to the custom BuyItemButton, so the view with this id in the layout must be
    // that class or a subclass of it.
    view = finder.findRequiredView(source, R.id.buyitem_button_layout, "field 'mBuyitemButtonLayout'");
    target.mBuyitemButtonLayout = finder.castView(view, R.id.buyitem_button_layout, "field 'mBuyitemButtonLayout'");
  }

  /**
   * Only the fields are nulled; listeners and tags that the delegate set on the views stay
   * attached.
   */
  @Override public void unbind(T target) {
    target.mImage = null;
    target.mIvIsbook1 = null;
    target.mLine = null;
    target.mProjuctTitle = null;
    target.mProjuctPrice = null;
    target.mProjuctFavourable = null;
    target.mTvVipSalePrice = null;
    target.mLinBuyPromorionList = null;
    target.mScrollBuyPromorionList = null;
    target.mSaleNumTxt = null;
    target.mIconGoodsPromotionType = null;
    target.mMemberPriceLayout = null;
    target.mBuyitemButtonLayout = null;
  }
}
