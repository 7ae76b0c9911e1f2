/*
 * Connects the views of NightStoreGoodsActivity's layout to its fields and sends their clicks to
 * its onClick. bind looks up each id in source, casts the view to the field's type and stores it
 * on target. Six ids (iv_left, iv_left_two, iv_right, buy_submit_btn, notice_cancel, notice_show)
 * also get a listener that passes the clicked view to target.onClick, which then branches on the
 * view id. unbind nulls all 25 fields that bind filled, so the activity no longer holds its views.
 */
package com.norvoto.sale.starter.patch.ui.home.night.acty;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;

/**
 * T is the activity type, and bind and unbind write its package-visible view fields directly.
 */
public class NightStoreGoodsActivity$$ViewBinder<T extends com.norvoto.sale.starter.patch.ui.home.night.acty.NightStoreGoodsActivity>
implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through finder against source. findRequiredView fails with the given
   * description when an id is absent, so each id listed here must exist in the layout that source
   * holds.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rootview, "field 'mRootview'");
    // castView casts to the field's declared type, so a layout view of a different type makes bind
    // fail at this step rather than later.
    target.mRootview = finder.castView(view, R.id.rootview, "field 'mRootview'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.location, "field 'mLocation'");
    target.mLocation = finder.castView(view, R.id.location, "field 'mLocation'");
    // One lookup serves both the field and the click listener, which is why the description names
    // both.
    view = finder.findRequiredView(source, R.id.iv_left, "field 'mIvLeft' and method 'onClick'");
    target.mIvLeft = finder.castView(view, R.id.iv_left, "field 'mIvLeft'");
    // DebouncingOnClickListener lets one click through and drops quick repeats, so a double tap
    // does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_left_two, "field 'mIvLeftTwo' and method 'onClick'");
    target.mIvLeftTwo = finder.castView(view, R.id.iv_left_two, "field 'mIvLeftTwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_right, "field 'mIvRight' and method 'onClick'");
    target.mIvRight = finder.castView(view, R.id.iv_right, "field 'mIvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.notice_img, "field 'mNoticeImg'");
    target.mNoticeImg = finder.castView(view, R.id.notice_img, "field 'mNoticeImg'");
    view = finder.findRequiredView(source, R.id.notice_content, "field 'mNoticeContent'");
    target.mNoticeContent = finder.castView(view, R.id.notice_content, "field 'mNoticeContent'");
    view = finder.findRequiredView(source, R.id.notice_layout, "field 'mNoticeLayout'");
    target.mNoticeLayout = finder.castView(view, R.id.notice_layout, "field 'mNoticeLayout'");
    view = finder.findRequiredView(source, R.id.grid, "field 'mGrid'");
    target.mGrid = finder.castView(view, R.id.grid, "field 'mGrid'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.empty_view, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.ptr_frameLayout, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.ptr_frameLayout, "field 'mPtrFrameLayout'");
    view = finder.findRequiredView(source, R.id.buy_goShop_btn, "field 'mBuyGoShopBtn'");
    target.mBuyGoShopBtn = finder.castView(view, R.id.buy_goShop_btn, "field 'mBuyGoShopBtn'");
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
    view = finder.findRequiredView(source, R.id.buy_onekey_btn, "field 'mBuyOnekeyBtn'");
    target.mBuyOnekeyBtn = finder.castView(view, R.id.buy_onekey_btn, "field 'mBuyOnekeyBtn'");
    view = finder.findRequiredView(source, R.id.buy_submit_btn, "field 'mBuySubmitBtn' and method 'onClick'");
    target.mBuySubmitBtn = finder.castView(view, R.id.buy_submit_btn, "field 'mBuySubmitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.night_store_zzz, "field 'mNightStoreZzz'");
    target.mNightStoreZzz = finder.castView(view, R.id.night_store_zzz, "field 'mNightStoreZzz'");
    view = finder.findRequiredView(source, R.id.bottom_buy_layout, "field 'mBottomBuyLayout'");
    target.mBottomBuyLayout = finder.castView(view, R.id.bottom_buy_layout, "field 'mBottomBuyLayout'");
    // These field names differ from their ids: gsdCateList is bound to leftList and gsdGoodsList
    // to pulllistview.
    view = finder.findRequiredView(source, R.id.leftList, "field 'gsdCateList'");
    target.gsdCateList = finder.castView(view, R.id.leftList, "field 'gsdCateList'");
    view = finder.findRequiredView(source, R.id.pulllistview, "field 'gsdGoodsList'");
    target.gsdGoodsList = finder.castView(view, R.id.pulllistview, "field 'gsdGoodsList'");
    // notice_cancel and notice_show have no field. Only their clicks are routed, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.notice_cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.notice_show, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the same 25 fields that bind set, but leaves the click listeners attached to the views.
   */
  @Override public void unbind(T target) {
    target.mRootview = null;
    target.mTitle = null;
    target.mLocation = null;
    target.mIvLeft = null;
    target.mIvLeftTwo = null;
    target.mIvRight = null;
    target.mNoticeImg = null;
    target.mNoticeContent = null;
    target.mNoticeLayout = null;
    target.mGrid = null;
    target.mEmptyView = null;
    target.mPtrFrameLayout = null;
    target.mBuyGoShopBtn = null;
    target.mAmountNumTxt = null;
    target.mTvFreightInfo = null;
    target.mAmountNumTxtLay = null;
    target.mTotalNumTxt = null;
    target.mBuyGoShopBtnHint = null;
    target.mTvLeftBadge = null;
    target.mBuyOnekeyBtn = null;
    target.mBuySubmitBtn = null;
    target.mNightStoreZzz = null;
    target.mBottomBuyLayout = null;
    target.gsdCateList = null;
    target.gsdGoodsList = null;
  }
}
