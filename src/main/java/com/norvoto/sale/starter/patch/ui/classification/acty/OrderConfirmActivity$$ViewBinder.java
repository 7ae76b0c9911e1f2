/*
 * Connects OrderConfirmActivity to its inflated layout. bind looks up each view the activity
 * declares with @Bind, casts it to the field's type and stores it. It also attaches debounced
 * click listeners that all forward to the activity's single onClick(View), which dispatches on the
 * view id. unbind clears the same fields so the activity stops holding its views. bind has to run,
 * through ButterKnife.bind(this) in onCreate, before any activity code touches these fields, and
 * the ids here must stay in step with the layout and the annotations in the activity.
 */
package com.norvoto.sale.starter.patch.ui.classification.acty;

import android.view.View;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

/**
 * The type bound is OrderConfirmActivity or a subclass. The activity's fields have no access
 * modifier, so this class, in the same package, can write them directly.
 */
public class OrderConfirmActivity$$ViewBinder<T extends com.norvoto.sale.starter.patch.ui.classification.acty.OrderConfirmActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches for each id; for ButterKnife.bind(this) in an
   * activity that is the activity itself.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each lookup is followed by its assignment, so any
    // listener set after a cast attaches to the view that was just found.
    View view;
    // findRequiredView raises an error naming the quoted description when the id is absent from
    // source. Removing one of these views from the layout therefore breaks the screen at bind time
    // instead of leaving a null field behind.
    view = finder.findRequiredView(source, R.id.aof_sc_scroll, "field 'aofScScroll'");
    // castView converts the found view to the declared field type, here ScrollView. A mismatch
    // between the layout widget and the field type also surfaces here, with the same description.
    target.aofScScroll = finder.castView(view, R.id.aof_sc_scroll, "field 'aofScScroll'");
    view = finder.findRequiredView(source, R.id.aof_tv_name, "field 'nameTV'");
    target.nameTV = finder.castView(view, R.id.aof_tv_name, "field 'nameTV'");
    view = finder.findRequiredView(source, R.id.address, "field 'addressTV'");
    target.addressTV = finder.castView(view, R.id.address, "field 'addressTV'");
    view = finder.findRequiredView(source, R.id.aof_ll_products, "field 'productsLL'");
    target.productsLL = finder.castView(view, R.id.aof_ll_products, "field 'productsLL'");
    view = finder.findRequiredView(source, R.id.aof_tv_productsNum, "field 'productsNumTV'");
    target.productsNumTV = finder.castView(view, R.id.aof_tv_productsNum, "field 'productsNumTV'");
    view = finder.findRequiredView(source, R.id.aof_tv_content, "field 'balanceTxt'");
    target.balanceTxt = finder.castView(view, R.id.aof_tv_content, "field 'balanceTxt'");
    view = finder.findRequiredView(source, R.id.aof_tv_use, "field 'useBalanceTxt'");
    target.useBalanceTxt = finder.castView(view, R.id.aof_tv_use, "field 'useBalanceTxt'");
    view = finder.findRequiredView(source, R.id.aof_lv_payStyle, "field 'payStyleLV'");
    target.payStyleLV = finder.castView(view, R.id.aof_lv_payStyle, "field 'payStyleLV'");
    view = finder.findRequiredView(source, R.id.aof_tv_deliveryTime, "field 'deliveryTimeTV'");
    target.deliveryTimeTV = finder.castView(view, R.id.aof_tv_deliveryTime, "field 'deliveryTimeTV'");
    view = finder.findRequiredView(source, R.id.aof_tb_choose, "field 'payBalanceTB'");
    target.payBalanceTB = finder.castView(view, R.id.aof_tb_choose, "field 'payBalanceTB'");
    // The description names both a field and a method because this view gets a field binding and a
    // click binding.
    view = finder.findRequiredView(source, R.id.confirm_order_btn, "field 'confirmOrderBtn' and method 'onClick'");
    target.confirmOrderBtn = finder.castView(view, R.id.confirm_order_btn, "field 'confirmOrderBtn'");
    // DebouncingOnClickListener ignores clicks that arrive before its posted reset runs, so a
    // quick double tap on the confirm button reaches onClick once. The activity disables the
    // button separately while a request is in flight.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // Every listener in bind forwards to this same onClick. A new clickable id therefore
          // needs both an @OnClick entry and a matching case in the activity's switch.
          target.onClick(p0);
        }
      });
    // msgET is only read when the order is sent, after trimming; its 50-character limit is checked
    // in onClick, not here.
    view = finder.findRequiredView(source, R.id.aof_et_message, "field 'msgET'");
    target.msgET = finder.castView(view, R.id.aof_et_message, "field 'msgET'");
    view = finder.findRequiredView(source, R.id.aof_tv_reduce, "field 'redPacketAmountTV'");
    target.redPacketAmountTV = finder.castView(view, R.id.aof_tv_reduce, "field 'redPacketAmountTV'");
    view = finder.findRequiredView(source, R.id.aof_tv_reduce_note, "field 'redPacketNoteTV'");
    target.redPacketNoteTV = finder.castView(view, R.id.aof_tv_reduce_note, "field 'redPacketNoteTV'");
    view = finder.findRequiredView(source, R.id.tv_order_redpacket_zhekou, "field 'redPacketReduceTV'");
    target.redPacketReduceTV = finder.castView(view, R.id.tv_order_redpacket_zhekou, "field 'redPacketReduceTV'");
    view = finder.findRequiredView(source, R.id.aof_tv_amount, "field 'amountTV'");
    target.amountTV = finder.castView(view, R.id.aof_tv_amount, "field 'amountTV'");
    view = finder.findRequiredView(source, R.id.tv_order_other_zhekou, "field 'orderOtherZhekou'");
    target.orderOtherZhekou = finder.castView(view, R.id.tv_order_other_zhekou, "field 'orderOtherZhekou'");
    view = finder.findRequiredView(source, R.id.aof_tv_needToPay, "field 'realPayAmountTxt'");
    target.realPayAmountTxt = finder.castView(view, R.id.aof_tv_needToPay, "field 'realPayAmountTxt'");
    view = finder.findRequiredView(source, R.id.aof_tv_prosperity_balance, "field 'prosperityBalanceTV'");
    target.prosperityBalanceTV = finder.castView(view, R.id.aof_tv_prosperity_balance, "field 'prosperityBalanceTV'");
    view = finder.findRequiredView(source, R.id.cash_back_txt, "field 'cashBackTxt'");
    target.cashBackTxt = finder.castView(view, R.id.cash_back_txt, "field 'cashBackTxt'");
    // moreProIV and the aof_change_arrow view bound further down land in the same onClick case,
    // which returns to the shopping screen.
    view = finder.findRequiredView(source, R.id.aof_iv_change2, "field 'moreProIV' and method 'onClick'");
    target.moreProIV = finder.castView(view, R.id.aof_iv_change2, "field 'moreProIV'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.notice_Lay, "field 'notice_Lay'");
    target.notice_Lay = finder.castView(view, R.id.notice_Lay, "field 'notice_Lay'");
    view = finder.findRequiredView(source, R.id.notice_del, "field 'notice_del' and method 'onClick'");
    target.notice_del = finder.castView(view, R.id.notice_del, "field 'notice_del'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.notice_text, "field 'notice_text'");
    target.notice_text = finder.castView(view, R.id.notice_text, "field 'notice_text'");
    // Expanding and collapsing the extra payment methods also goes through onClick. The image
    // bound next shows which of the two states the list is in.
    view = finder.findRequiredView(source, R.id.ll_order_other_payment, "field 'll_order_other_payment' and method 'onClick'");
    target.ll_order_other_payment = finder.castView(view, R.id.ll_order_other_payment, "field 'll_order_other_payment'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_order_other_payment_img, "field 'iv_order_other_payment_img'");
    target.iv_order_other_payment_img = finder.castView(view, R.id.iv_order_other_payment_img, "field 'iv_order_other_payment_img'");
    view = finder.findRequiredView(source, R.id.aof_gift_title, "field 'aof_gift_title'");
    target.aof_gift_title = finder.castView(view, R.id.aof_gift_title, "field 'aof_gift_title'");
    view = finder.findRequiredView(source, R.id.aof_ll_gift, "field 'aof_ll_gift'");
    target.aof_ll_gift = finder.castView(view, R.id.aof_ll_gift, "field 'aof_ll_gift'");
    view = finder.findRequiredView(source, R.id.aof_tb_choose_creditPackage, "field 'payCreditPackageTB'");
    target.payCreditPackageTB = finder.castView(view, R.id.aof_tb_choose_creditPackage, "field 'payCreditPackageTB'");
    view = finder.findRequiredView(source, R.id.aof_rl_creditPackage, "field 'aof_rl_creditPackage' and method 'onClick'");
    // No castView is needed because the activity declares this field as a plain View; the found
    // view is stored as it is. The divider field further down is handled the same way.
    target.aof_rl_creditPackage = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The credit-package row and this view are both clickable but handled as separate cases in
    // onClick. The row toggles credit use; this view opens the credit page.
    view = finder.findRequiredView(source, R.id.aof_iv_creditPackage, "field 'aof_iv_creditPackage' and method 'onClick'");
    target.aof_iv_creditPackage = finder.castView(view, R.id.aof_iv_creditPackage, "field 'aof_iv_creditPackage'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.aof_tv_content_creditPackage, "field 'balanceCreditTxt'");
    target.balanceCreditTxt = finder.castView(view, R.id.aof_tv_content_creditPackage, "field 'balanceCreditTxt'");
    view = finder.findRequiredView(source, R.id.aof_tv_use_creditPackage, "field 'useBalanceCreditTxt'");
    target.useBalanceCreditTxt = finder.castView(view, R.id.aof_tv_use_creditPackage, "field 'useBalanceCreditTxt'");
    view = finder.findRequiredView(source, R.id.aof_gift_select, "field 'aof_gift_select'");
    target.aof_gift_select = finder.castView(view, R.id.aof_gift_select, "field 'aof_gift_select'");
    view = finder.findRequiredView(source, R.id.grd_tv_use_grdCreditPackage_line, "field 'grd_tv_use_grdCreditPackage_line'");
    target.grd_tv_use_grdCreditPackage_line = view;
    view = finder.findRequiredView(source, R.id.grd_tv_use_grdCreditPackage, "field 'grd_tv_use_grdCreditPackage'");
    target.grd_tv_use_grdCreditPackage = finder.castView(view, R.id.grd_tv_use_grdCreditPackage, "field 'grd_tv_use_grdCreditPackage'");
    // The remaining ids are bound for clicks only. The activity keeps no field for them, so they
    // do not appear in unbind.
    view = finder.findRequiredView(source, R.id.aof_rl_baseInfo, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.aof_change_arrow, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.aof_ll_deliveryTime, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.aof_ll_redPacket, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.aof_rl_payBalance, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.aof_iv_top_up, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls each field that bind set, so the activity drops its view references. The click listeners
   * stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.aofScScroll = null;
    target.nameTV = null;
    target.addressTV = null;
    target.productsLL = null;
    target.productsNumTV = null;
    target.balanceTxt = null;
    target.useBalanceTxt = null;
    target.payStyleLV = null;
    target.deliveryTimeTV = null;
    target.payBalanceTB = null;
    target.confirmOrderBtn = null;
    target.msgET = null;
    target.redPacketAmountTV = null;
    target.redPacketNoteTV = null;
    target.redPacketReduceTV = null;
    target.amountTV = null;
    target.orderOtherZhekou = null;
    target.realPayAmountTxt = null;
    target.prosperityBalanceTV = null;
    target.cashBackTxt = null;
    target.moreProIV = null;
    target.notice_Lay = null;
    target.notice_del = null;
    target.notice_text = null;
    target.ll_order_other_payment = null;
    target.iv_order_other_payment_img = null;
    target.aof_gift_title = null;
    target.aof_ll_gift = null;
    target.payCreditPackageTB = null;
    target.aof_rl_creditPackage = null;
    target.aof_iv_creditPackage = null;
    target.balanceCreditTxt = null;
    target.useBalanceCreditTxt = null;
    target.aof_gift_select = null;
    target.grd_tv_use_grdCreditPackage_line = null;
    target.grd_tv_use_grdCreditPackage = null;
  }
}
