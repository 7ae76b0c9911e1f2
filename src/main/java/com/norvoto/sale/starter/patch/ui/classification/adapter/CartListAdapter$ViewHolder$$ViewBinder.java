/*
 * Copies each view of one cart list row into the matching field of a CartListAdapter.ViewHolder,
 * and later releases them. bind looks each view up by resource id in the source, casts it to the
 * field's declared type and stores it on the target. unbind sets the same twenty-four fields back
 * to null. The ViewHolder constructor in CartListAdapter starts this through ButterKnife.bind, so
 * every field is filled before getView reads it.
 */
package com.norvoto.sale.starter.patch.ui.classification.adapter;

import android.support.v4.widget.Space;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.widget.BuyItemButton;

/**
 * The bound T lets one binder fill the holder or any subclass of it. ButterKnife finds this class
 * at runtime by the holder's class name followed by $$ViewBinder, so renaming either side breaks
 * binding.
 */
public class CartListAdapter$ViewHolder$$ViewBinder<T extends CartListAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Every view here is required. findRequiredView fails with an error quoting the field
   * description when the id is absent from source, and castView fails the same way when the view
   * has the wrong type. A layout missing any of these ids therefore fails when the row is created,
   * not later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.space, "field 'mSpace'");
    target.mSpace = finder.castView(view, R.id.space, "field 'mSpace'");
    view = finder.findRequiredView(source, R.id.promotion_label1, "field 'mPromotionLabel1'");
    target.mPromotionLabel1 = finder.castView(view, R.id.promotion_label1, "field 'mPromotionLabel1'");
    view = finder.findRequiredView(source, R.id.promotion_label2, "field 'mPromotionLabel2'");
    target.mPromotionLabel2 = finder.castView(view, R.id.promotion_label2, "field 'mPromotionLabel2'");
    view = finder.findRequiredView(source, R.id.promotion_label3, "field 'mPromotionLabel3'");
    target.mPromotionLabel3 = finder.castView(view, R.id.promotion_label3, "field 'mPromotionLabel3'");
    view = finder.findRequiredView(source, R.id.promotion_arrow, "field 'mPromotionArrow'");
    target.mPromotionArrow = finder.castView(view, R.id.promotion_arrow, "field 'mPromotionArrow'");
    view = finder.findRequiredView(source, R.id.promotion_layout, "field 'mPromotionLayout'");
    target.mPromotionLayout = finder.castView(view, R.id.promotion_layout, "field 'mPromotionLayout'");
    view = finder.findRequiredView(source, R.id.img_check, "field 'mImgCheck'");
    target.mImgCheck = finder.castView(view, R.id.img_check, "field 'mImgCheck'");
    view = finder.findRequiredView(source, R.id.btn_check, "field 'mBtnCheck'");
    target.mBtnCheck = finder.castView(view, R.id.btn_check, "field 'mBtnCheck'");
    view = finder.findRequiredView(source, R.id.image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.iv_isbook_1, "field 'mIvIsbook1'");
    target.mIvIsbook1 = finder.castView(view, R.id.iv_isbook_1, "field 'mIvIsbook1'");
    // mLine is declared as a plain View, so the found view is stored without castView.
    // mCartListLine and mMemberPriceLayout below are handled the same way.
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
    view = finder.findRequiredView(source, R.id.buyitem_button_layout, "field 'mBuyitemButtonLayout'");
    target.mBuyitemButtonLayout = finder.castView(view, R.id.buyitem_button_layout, "field 'mBuyitemButtonLayout'");
    view = finder.findRequiredView(source, R.id.icon_goods_promotion_type, "field 'mIconGoodsPromotionType'");
    target.mIconGoodsPromotionType = finder.castView(view, R.id.icon_goods_promotion_type, "field 'mIconGoodsPromotionType'");
    view = finder.findRequiredView(source, R.id.promotion_goods_space, "field 'mPromotionGoodsSpace'");
    target.mPromotionGoodsSpace = finder.castView(view, R.id.promotion_goods_space, "field 'mPromotionGoodsSpace'");
    view = finder.findRequiredView(source, R.id.promotion_goods_layout, "field 'mPromotionGoodsLayout'");
    target.mPromotionGoodsLayout = finder.castView(view, R.id.promotion_goods_layout, "field 'mPromotionGoodsLayout'");
    view = finder.findRequiredView(source, R.id.cart_list_line, "field 'mCartListLine'");
    target.mCartListLine = view;
    // The id and the field name differ here. The layout_vip_sale_price container goes into
    // mMemberPriceLayout, which getView shows or hides as a whole depending on whether the member
    // price is above zero.
    view = finder.findRequiredView(source, R.id.layout_vip_sale_price, "field 'mMemberPriceLayout'");
    target.mMemberPriceLayout = view;
  }

  /**
   * Clears every field that bind set, so the holder no longer references the row's views. This
   * list must stay in step with bind whenever a field is added or removed.
   */
  @Override public void unbind(T target) {
    target.mSpace = null;
    target.mPromotionLabel1 = null;
    target.mPromotionLabel2 = null;
    target.mPromotionLabel3 = null;
    target.mPromotionArrow = null;
    target.mPromotionLayout = null;
    target.mImgCheck = null;
    target.mBtnCheck = null;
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
    target.mBuyitemButtonLayout = null;
    target.mIconGoodsPromotionType = null;
    target.mPromotionGoodsSpace = null;
    target.mPromotionGoodsLayout = null;
    target.mCartListLine = null;
    target.mMemberPriceLayout = null;
  }
}
