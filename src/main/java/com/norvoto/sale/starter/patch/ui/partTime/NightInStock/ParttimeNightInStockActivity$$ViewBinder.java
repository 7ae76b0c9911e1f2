/*
 * Looks up each view the night-stock activity needs by its resource id, casts it to the matching
 * field type and stores it on the target, then clears those same fields on unbind. bind must run
 * before the activity touches any of these fields. Every lookup is required, so a layout lacking
 * any of the ids makes binding fail rather than leave a field null.
 */
package com.norvoto.sale.starter.patch.ui.partTime.NightInStock;

import android.view.View;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class ParttimeNightInStockActivity$$ViewBinder<T extends com.norvoto.sale.starter.patch.ui.partTime.NightInStock.ParttimeNightInStockActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is only used to describe the view in the failure message when the id
    // is absent or the cast does not fit.
    view = finder.findRequiredView(source, R.id.leftList, "field 'leftList'");
    target.leftList = finder.castView(view, R.id.leftList, "field 'leftList'");
    view = finder.findRequiredView(source, R.id.pulllistview, "field 'list'");
    target.list = finder.castView(view, R.id.pulllistview, "field 'list'");
    view = finder.findRequiredView(source, R.id.notice_text, "field 'noticeText'");
    target.noticeText = finder.castView(view, R.id.notice_text, "field 'noticeText'");
    view = finder.findRequiredView(source, R.id.notice_del, "field 'noticeDel'");
    target.noticeDel = finder.castView(view, R.id.notice_del, "field 'noticeDel'");
    view = finder.findRequiredView(source, R.id.notice_Lay, "field 'noticeLay'");
    target.noticeLay = finder.castView(view, R.id.notice_Lay, "field 'noticeLay'");
    view = finder.findRequiredView(source, R.id.buy_goShop_btn, "field 'buyGobuyBtn'");
    target.buyGobuyBtn = finder.castView(view, R.id.buy_goShop_btn, "field 'buyGobuyBtn'");
    view = finder.findRequiredView(source, R.id.amount_num_txt, "field 'amountNumTxt'");
    target.amountNumTxt = finder.castView(view, R.id.amount_num_txt, "field 'amountNumTxt'");
    view = finder.findRequiredView(source, R.id.total_num_txt, "field 'totalNumTxt'");
    target.totalNumTxt = finder.castView(view, R.id.total_num_txt, "field 'totalNumTxt'");
    view = finder.findRequiredView(source, R.id.buy_onekey_btn, "field 'buyOnekeyBtn'");
    target.buyOnekeyBtn = finder.castView(view, R.id.buy_onekey_btn, "field 'buyOnekeyBtn'");
    view = finder.findRequiredView(source, R.id.buy_submit_btn, "field 'buySubmitBtn'");
    target.buySubmitBtn = finder.castView(view, R.id.buy_submit_btn, "field 'buySubmitBtn'");
    view = finder.findRequiredView(source, R.id.bottom_buy_layout, "field 'bottomBuyLayout'");
    target.bottomBuyLayout = finder.castView(view, R.id.bottom_buy_layout, "field 'bottomBuyLayout'");
    // No cast here because the target field is declared as a plain View.
    view = finder.findRequiredView(source, R.id.menbanView, "field 'menbanView'");
    target.menbanView = view;
    view = finder.findRequiredView(source, R.id.tv_left_badge, "field 'tvLeftBadge'");
    target.tvLeftBadge = finder.castView(view, R.id.tv_left_badge, "field 'tvLeftBadge'");
  }

  /**
   * Sets every field that bind filled back to null, so the target stops referencing the views; the
   * fields are unusable until bind runs again.
   */
  @Override public void unbind(T target) {
    target.leftList = null;
    target.list = null;
    target.noticeText = null;
    target.noticeDel = null;
    target.noticeLay = null;
    target.buyGobuyBtn = null;
    target.amountNumTxt = null;
    target.totalNumTxt = null;
    target.buyOnekeyBtn = null;
    target.buySubmitBtn = null;
    target.bottomBuyLayout = null;
    target.menbanView = null;
    target.tvLeftBadge = null;
  }
}
