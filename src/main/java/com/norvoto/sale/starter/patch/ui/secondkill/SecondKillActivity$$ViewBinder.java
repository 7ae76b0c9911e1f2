/*
 * Binds the activity's views and click handlers. bind looks up each required view id in source,
 * casts it to the field's type and stores it on the target. It also attaches debounced listeners,
 * and each one forwards to the target's single onClick. unbind clears the view fields again, so it
 * belongs after bind, and the listeners stay attached to the views.
 */
package com.norvoto.sale.starter.patch.ui.secondkill;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;

/**
 * Typed by the target so that bind can write SecondKillActivity's fields directly, which is why
 * those fields are package-visible rather than private.
 */
public class SecondKillActivity$$ViewBinder<T extends SecondKillActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source, and the quoted text names the
    // field in that failure message.
    view = finder.findRequiredView(source, R.id.tab, "field 'mTab'");
    target.mTab = finder.castView(view, R.id.tab, "field 'mTab'");
    view = finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.mList = finder.castView(view, R.id.list, "field 'mList'");
    view = finder.findRequiredView(source, R.id.countdown_view, "field 'mCountdownView'");
    target.mCountdownView = finder.castView(view, R.id.countdown_view, "field 'mCountdownView'");
    // This field is a plain View, so it needs no cast.
    view = finder.findRequiredView(source, R.id.kill_black_25_trans, "field 'kill_black_25_trans'");
    target.kill_black_25_trans = view;
    view = finder.findRequiredView(source, R.id.tv_freight_info, "field 'tv_freight_info'");
    target.tv_freight_info = finder.castView(view, R.id.tv_freight_info, "field 'tv_freight_info'");
    view = finder.findRequiredView(source, R.id.amount_num_txt_lay, "field 'mAmountNumTxtLay'");
    target.mAmountNumTxtLay = finder.castView(view, R.id.amount_num_txt_lay, "field 'mAmountNumTxtLay'");
    view = finder.findRequiredView(source, R.id.total_num_txt, "field 'mTotalNumTxt'");
    target.mTotalNumTxt = finder.castView(view, R.id.total_num_txt, "field 'mTotalNumTxt'");
    view = finder.findRequiredView(source, R.id.buy_goShop_btn_hint, "field 'mBuyGoShopBtnHint'");
    target.mBuyGoShopBtnHint = finder.castView(view, R.id.buy_goShop_btn_hint, "field 'mBuyGoShopBtnHint'");
    view = finder.findRequiredView(source, R.id.tv_left_badge, "field 'mTvLeftBadge'");
    target.mTvLeftBadge = finder.castView(view, R.id.tv_left_badge, "field 'mTvLeftBadge'");
    view = finder.findRequiredView(source, R.id.amount_num_txt, "field 'mAmountNumTxt'");
    target.mAmountNumTxt = finder.castView(view, R.id.amount_num_txt, "field 'mAmountNumTxt'");
    // This view feeds both a field and the click method, so the description passed for a failed
    // lookup mentions both.
    view = finder.findRequiredView(source, R.id.buy_onekey_btn, "field 'mBuyOnekeyBtn' and method 'onClick'");
    target.mBuyOnekeyBtn = finder.castView(view, R.id.buy_onekey_btn, "field 'mBuyOnekeyBtn'");
    // The debouncing listener ignores rapid repeat taps, so a double tap doesn't reach onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buy_submit_btn, "field 'mBuySubmitBtn' and method 'onClick'");
    target.mBuySubmitBtn = finder.castView(view, R.id.buy_submit_btn, "field 'mBuySubmitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cart button has no field and only gets a listener, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.buy_goShop_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields stops the target from holding the views after unbinding.
    target.mTab = null;
    target.mList = null;
    target.mCountdownView = null;
    target.kill_black_25_trans = null;
    target.tv_freight_info = null;
    target.mAmountNumTxtLay = null;
    target.mTotalNumTxt = null;
    target.mBuyGoShopBtnHint = null;
    target.mTvLeftBadge = null;
    target.mAmountNumTxt = null;
    target.mBuyOnekeyBtn = null;
    target.mBuySubmitBtn = null;
  }
}
