/*
 * Connects a GoodsListActivity to its layout: bind looks up each view in source by resource id
 * through the Finder, casts it to its field's type and stores it on the target. Nine of the views
 * also get a click listener that forwards to the single target.OnClick method, which tells them
 * apart by view id. unbind sets every field that bind filled back to null. bind has to run before
 * the activity reads any of these fields, and unbind reverses it field for field.
 */
package com.norvoto.sale.starter.patch.ui.classification.acty;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;

/**
 * The type bound on T lets the same binder fill a GoodsListActivity or any subclass of it, since
 * the fields are reached through the declared parent type.
 */
public class GoodsListActivity$$ViewBinder<T extends GoodsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so the listener attached after each cast goes on the
    // same view instance that was just stored in the field.
    View view;
    // findRequiredView fails with an exception, naming the quoted field, when the id is absent
    // from source, so a layout without any of these ids cannot be bound at all.
    view = finder.findRequiredView(source, R.id.icon_notice, "field 'mIconNotice'");
    target.mIconNotice = finder.castView(view, R.id.icon_notice, "field 'mIconNotice'");
    view = finder.findRequiredView(source, R.id.banner_promotion_notice, "field 'mBannerPromotionNotice'");
    target.mBannerPromotionNotice = finder.castView(view, R.id.banner_promotion_notice, "field 'mBannerPromotionNotice'");
    // The description names both the field and the method because this view gets a field
    // assignment and a click listener. It is only the text used in an error message.
    view = finder.findRequiredView(source, R.id.buy_activity_lay, "field 'mBuyActivityLay' and method 'OnClick'");
    target.mBuyActivityLay = finder.castView(view, R.id.buy_activity_lay, "field 'mBuyActivityLay'");
    // DebouncingOnClickListener drops a repeat click that arrives before the previous debounced
    // click has been handled, so a fast double tap reaches OnClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // The clicked view is passed on unchanged; OnClick switches on its id to decide which
          // action to run.
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.leftList, "field 'mLeftList'");
    target.mLeftList = finder.castView(view, R.id.leftList, "field 'mLeftList'");
    view = finder.findRequiredView(source, R.id.pulllistview, "field 'mPulllistview'");
    target.mPulllistview = finder.castView(view, R.id.pulllistview, "field 'mPulllistview'");
    view = finder.findRequiredView(source, R.id.buy_sort_transparent, "field 'mBuySortTransparent' and method 'OnClick'");
    // Assigned without castView because the field is declared as a plain View, so no cast is
    // needed.
    target.mBuySortTransparent = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.buy_sortorder_all, "field 'mBuySortorderAll'");
    target.mBuySortorderAll = finder.castView(view, R.id.buy_sortorder_all, "field 'mBuySortorderAll'");
    view = finder.findRequiredView(source, R.id.buy_sortorder_all_lay, "field 'mBuySortorderAllLay' and method 'OnClick'");
    target.mBuySortorderAllLay = finder.castView(view, R.id.buy_sortorder_all_lay, "field 'mBuySortorderAllLay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.buy_sortorder_sales, "field 'mBuySortorderSales' and method 'OnClick'");
    target.mBuySortorderSales = finder.castView(view, R.id.buy_sortorder_sales, "field 'mBuySortorderSales'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.buy_sortorder_price, "field 'mBuySortorderPrice'");
    target.mBuySortorderPrice = finder.castView(view, R.id.buy_sortorder_price, "field 'mBuySortorderPrice'");
    view = finder.findRequiredView(source, R.id.buy_sortorder_price_lay, "field 'mBuySortorderPriceLay' and method 'OnClick'");
    target.mBuySortorderPriceLay = finder.castView(view, R.id.buy_sortorder_price_lay, "field 'mBuySortorderPriceLay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.buy_sortLayout, "field 'mBuySortLayout'");
    target.mBuySortLayout = finder.castView(view, R.id.buy_sortLayout, "field 'mBuySortLayout'");
    view = finder.findRequiredView(source, R.id.buy_sortorder_allGrid, "field 'mBuySortorderAllGrid'");
    target.mBuySortorderAllGrid = finder.castView(view, R.id.buy_sortorder_allGrid, "field 'mBuySortorderAllGrid'");
    view = finder.findRequiredView(source, R.id.notice_text, "field 'mNoticeText'");
    target.mNoticeText = finder.castView(view, R.id.notice_text, "field 'mNoticeText'");
    // The close icon of the notice bar also routes through OnClick, where it hides the whole
    // notice layout.
    view = finder.findRequiredView(source, R.id.notice_del, "field 'mNoticeDel' and method 'OnClick'");
    target.mNoticeDel = finder.castView(view, R.id.notice_del, "field 'mNoticeDel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.notice_Lay, "field 'mNoticeLay'");
    target.mNoticeLay = finder.castView(view, R.id.notice_Lay, "field 'mNoticeLay'");
    view = finder.findRequiredView(source, R.id.buy_goShop_btn, "field 'mBuyGoShopBtn' and method 'OnClick'");
    target.mBuyGoShopBtn = finder.castView(view, R.id.buy_goShop_btn, "field 'mBuyGoShopBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.amount_num_txt, "field 'mAmountNumTxt'");
    target.mAmountNumTxt = finder.castView(view, R.id.amount_num_txt, "field 'mAmountNumTxt'");
    view = finder.findRequiredView(source, R.id.tv_freight_info, "field 'mTvFreightInfo'");
    target.mTvFreightInfo = finder.castView(view, R.id.tv_freight_info, "field 'mTvFreightInfo'");
    view = finder.findRequiredView(source, R.id.amount_num_txt_lay, "field 'mAmountNumTxtLay'");
    target.mAmountNumTxtLay = finder.castView(view, R.id.amount_num_txt_lay, "field 'mAmountNumTxtLay'");
    view = finder.findRequiredView(source, R.id.total_num_txt, "field 'mTotalNumTxt'");
    target.mTotalNumTxt = finder.castView(view, R.id.total_num_txt, "field 'mTotalNumTxt'");
    view = finder.findRequiredView(source, R.id.buy_goShop_btn_hint, "field 'mBuyGoShopBtnHint'");
    target.mBuyGoShopBtnHint = finder.castView(view, R.id.buy_goShop_btn_hint, "field 'mBuyGoShopBtnHint'");
    view = finder.findRequiredView(source, R.id.tv_left_badge, "field 'mTvLeftBadge'");
    target.mTvLeftBadge = finder.castView(view, R.id.tv_left_badge, "field 'mTvLeftBadge'");
    // Both purchase buttons are bound last among the clickable views but still share the same
    // OnClick entry point as the sort tabs.
    view = finder.findRequiredView(source, R.id.buy_onekey_btn, "field 'mBuyOnekeyBtn' and method 'OnClick'");
    target.mBuyOnekeyBtn = finder.castView(view, R.id.buy_onekey_btn, "field 'mBuyOnekeyBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.buy_submit_btn, "field 'mBuySubmitBtn' and method 'OnClick'");
    target.mBuySubmitBtn = finder.castView(view, R.id.buy_submit_btn, "field 'mBuySubmitBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    // The root layout is bound like the others; the activity hands it to its base class as the
    // root view.
    view = finder.findRequiredView(source, R.id.root, "field 'mRoot'");
    target.mRoot = finder.castView(view, R.id.root, "field 'mRoot'");
  }

  /**
   * Clearing the fields releases the activity's references to the view tree. The listeners set in
   * bind stay on the views themselves and are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.mIconNotice = null;
    target.mBannerPromotionNotice = null;
    target.mBuyActivityLay = null;
    target.mLeftList = null;
    target.mPulllistview = null;
    target.mBuySortTransparent = null;
    target.mBuySortorderAll = null;
    target.mBuySortorderAllLay = null;
    target.mBuySortorderSales = null;
    target.mBuySortorderPrice = null;
    target.mBuySortorderPriceLay = null;
    target.mBuySortLayout = null;
    target.mBuySortorderAllGrid = null;
    target.mNoticeText = null;
    target.mNoticeDel = null;
    target.mNoticeLay = null;
    target.mBuyGoShopBtn = null;
    target.mAmountNumTxt = null;
    target.mTvFreightInfo = null;
    target.mAmountNumTxtLay = null;
    target.mTotalNumTxt = null;
    target.mBuyGoShopBtnHint = null;
    target.mTvLeftBadge = null;
    target.mBuyOnekeyBtn = null;
    target.mBuySubmitBtn = null;
    target.mRoot = null;
  }
}
