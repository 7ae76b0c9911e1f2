/*
 * Binds the search screen's fields to views looked up by id in the given source, and sends clicks
 * on five of those views (del, cancel, buy_goShop_btn, buy_submit_btn, btn_delete) to the target's
 * single onClick method. The activity calls bind after setContentView, so every id can be found in
 * the inflated layout. unbind clears the same 22 fields so the activity stops holding the views.
 * Each lookup is required, so a missing id stops bind at that view, and the quoted description
 * names the field that could not be bound.
 */
package com.norvoto.sale.starter.patch.ui.classification.acty;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;

/**
 * T is bounded to the search activity so the binder can write its package-private fields directly,
 * since both classes share a package.
 */
public class SearchGoodsActivity$$ViewBinder<T extends com.norvoto.sale.starter.patch.ui.classification.acty.SearchGoodsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For each view, findRequiredView fetches it by id, then castView converts it to the field's
   * declared type and the result is stored on the target. The quoted strings only label the field
   * and method in the error raised when a lookup or cast fails.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener call must stay right after
    // its own lookup or it would attach to the wrong view.
    View view;
    view = finder.findRequiredView(source, R.id.edit_search, "field 'mEditSearch'");
    target.mEditSearch = finder.castView(view, R.id.edit_search, "field 'mEditSearch'");
    view = finder.findRequiredView(source, R.id.del, "field 'mDel' and method 'onClick'");
    target.mDel = finder.castView(view, R.id.del, "field 'mDel'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
    // still being handled, then passes the view to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // Passing the clicked view through lets onClick tell the five click sources apart by id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'onClick'");
    target.mCancel = finder.castView(view, R.id.cancel, "field 'mCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // Views from here on with no listener, such as this layout, are only assigned for the activity
    // to show, hide or fill.
    view = finder.findRequiredView(source, R.id.title_top_layout, "field 'mTitleTopLayout'");
    target.mTitleTopLayout = finder.castView(view, R.id.title_top_layout, "field 'mTitleTopLayout'");
    view = finder.findRequiredView(source, R.id.buy_goShop_btn, "field 'mBuyGoShopBtn' and method 'onClick'");
    target.mBuyGoShopBtn = finder.castView(view, R.id.buy_goShop_btn, "field 'mBuyGoShopBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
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
    view = finder.findRequiredView(source, R.id.buy_onekey_btn, "field 'mBuyOnekeyBtn'");
    target.mBuyOnekeyBtn = finder.castView(view, R.id.buy_onekey_btn, "field 'mBuyOnekeyBtn'");
    view = finder.findRequiredView(source, R.id.buy_submit_btn, "field 'mBuySubmitBtn' and method 'onClick'");
    target.mBuySubmitBtn = finder.castView(view, R.id.buy_submit_btn, "field 'mBuySubmitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.night_store_zzz, "field 'mNightStoreZzz'");
    target.mNightStoreZzz = finder.castView(view, R.id.night_store_zzz, "field 'mNightStoreZzz'");
    view = finder.findRequiredView(source, R.id.bottom_buy_layout, "field 'mBottomBuyLayout'");
    target.mBottomBuyLayout = finder.castView(view, R.id.bottom_buy_layout, "field 'mBottomBuyLayout'");
    view = finder.findRequiredView(source, R.id.pulllistview, "field 'mPulllistview'");
    target.mPulllistview = finder.castView(view, R.id.pulllistview, "field 'mPulllistview'");
    view = finder.findRequiredView(source, R.id.root, "field 'mRoot'");
    target.mRoot = finder.castView(view, R.id.root, "field 'mRoot'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.hot_tag, "field 'mHotTag'");
    target.mHotTag = finder.castView(view, R.id.hot_tag, "field 'mHotTag'");
    view = finder.findRequiredView(source, R.id.history_tag, "field 'mHistoryTag'");
    target.mHistoryTag = finder.castView(view, R.id.history_tag, "field 'mHistoryTag'");
    view = finder.findRequiredView(source, R.id.search_tag_layout, "field 'mSearchTagLayout'");
    target.mSearchTagLayout = finder.castView(view, R.id.search_tag_layout, "field 'mSearchTagLayout'");
    // btn_delete is the last view bound and the fifth one routed to onClick.
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onClick'");
    target.mBtnDelete = finder.castView(view, R.id.btn_delete, "field 'mBtnDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the fields bind assigned. The click listeners stay on the views themselves and
   * are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.mEditSearch = null;
    target.mDel = null;
    target.mCancel = null;
    target.mTitleTopLayout = null;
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
    target.mPulllistview = null;
    target.mRoot = null;
    target.mTitle = null;
    target.mHotTag = null;
    target.mHistoryTag = null;
    target.mSearchTagLayout = null;
    target.mBtnDelete = null;
  }
}
