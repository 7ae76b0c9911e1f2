/*
 * Connects the views of the order-confirmation layout to fields of a GrdOrderConfirmActivity,
 * using ButterKnife's Finder to look up each view by resource id inside source. It also sends
 * clicks on several of those views to the activity's single onClick method. bind must run after
 * the layout is present on source, because every lookup is required and fails when an id is
 * absent. unbind later sets each stored field back to null. Every listener passes the clicked view
 * to target.onClick, so the activity tells the clicks apart by the view it receives, and views
 * bound only for a click are kept in no field.
 */
package com.norvoto.sale.starter.patch.ui.grd;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;

/**
 * Typed on T so the same binder serves GrdOrderConfirmActivity and any subclass; it holds no state
 * of its own, so one instance can bind several targets.
 */
public class GrdOrderConfirmActivity$$ViewBinder<T extends GrdOrderConfirmActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches, such as the activity or a root view; target is final
   * because each anonymous listener below captures it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener call must come right after
    // its own lookup, before view is reassigned to the next id.
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is missing, so a
    // layout without aof_sc_scroll stops binding here; castView reports a wrong widget type using
    // the same text.
    view = finder.findRequiredView(source, R.id.aof_sc_scroll, "field 'aofScScroll'");
    target.aofScScroll = (ScrollView) finder.castView(view, R.id.aof_sc_scroll, "field 'aofScScroll'");
    // Field names need not match ids: aof_tv_name fills nameTV and the id address fills addressTV;
    // the quoted text is used only in error messages.
    view = finder.findRequiredView(source, R.id.aof_tv_name, "field 'nameTV'");
    target.nameTV = (TextView) finder.castView(view, R.id.aof_tv_name, "field 'nameTV'");
    view = finder.findRequiredView(source, R.id.address, "field 'addressTV'");
    target.addressTV = (TextView) finder.castView(view, R.id.address, "field 'addressTV'");
    // The description names both the field and the method because this one view is stored in
    // productsLL and also wired to onClick.
    view = finder.findRequiredView(source, R.id.aof_ll_products, "field 'productsLL' and method 'onClick'");
    target.productsLL = (LinearLayout) finder.castView(view, R.id.aof_ll_products, "field 'productsLL'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap on
    // the products row reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.aof_tv_productsNum, "field 'productsNumTV'");
    target.productsNumTV = (TextView) finder.castView(view, R.id.aof_tv_productsNum, "field 'productsNumTV'");
    view = finder.findRequiredView(source, R.id.aof_tv_content, "field 'balanceTxt'");
    target.balanceTxt = (TextView) finder.castView(view, R.id.aof_tv_content, "field 'balanceTxt'");
    view = finder.findRequiredView(source, R.id.aof_tv_use, "field 'useBalanceTxt'");
    target.useBalanceTxt = (TextView) finder.castView(view, R.id.aof_tv_use, "field 'useBalanceTxt'");
    view = finder.findRequiredView(source, R.id.aof_lv_payStyle, "field 'payStyleLV'");
    target.payStyleLV = (ListView) finder.castView(view, R.id.aof_lv_payStyle, "field 'payStyleLV'");
    view = finder.findRequiredView(source, R.id.aof_tv_deliveryTime, "field 'deliveryTimeTV'");
    target.deliveryTimeTV = (TextView) finder.castView(view, R.id.aof_tv_deliveryTime, "field 'deliveryTimeTV'");
    view = finder.findRequiredView(source, R.id.aof_tb_choose, "field 'payBalanceTB'");
    target.payBalanceTB = (ImageView) finder.castView(view, R.id.aof_tb_choose, "field 'payBalanceTB'");
    // The confirm button shares onClick with every other clickable view here; the handler receives
    // this Button as p0 and must branch on it.
    view = finder.findRequiredView(source, R.id.confirm_order_btn, "field 'confirmOrderBtn' and method 'onClick'");
    target.confirmOrderBtn = (Button) finder.castView(view, R.id.confirm_order_btn, "field 'confirmOrderBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.aof_et_message, "field 'msgET'");
    target.msgET = (EditText) finder.castView(view, R.id.aof_et_message, "field 'msgET'");
    view = finder.findRequiredView(source, R.id.aof_tv_reduce, "field 'redPacketAmountTV'");
    target.redPacketAmountTV = (TextView) finder.castView(view, R.id.aof_tv_reduce, "field 'redPacketAmountTV'");
    view = finder.findRequiredView(source, R.id.aof_tv_reduce_note, "field 'redPacketNoteTV'");
    target.redPacketNoteTV = (TextView) finder.castView(view, R.id.aof_tv_reduce_note, "field 'redPacketNoteTV'");
    view = finder.findRequiredView(source, R.id.tv_order_redpacket_zhekou, "field 'redPacketReduceTV'");
    target.redPacketReduceTV = (TextView) finder.castView(view, R.id.tv_order_redpacket_zhekou, "field 'redPacketReduceTV'");
    view = finder.findRequiredView(source, R.id.aof_tv_amount, "field 'amountTV'");
    target.amountTV = (TextView) finder.castView(view, R.id.aof_tv_amount, "field 'amountTV'");
    view = finder.findRequiredView(source, R.id.tv_order_other_zhekou, "field 'orderOtherZhekou'");
    target.orderOtherZhekou = (TextView) finder.castView(view, R.id.tv_order_other_zhekou, "field 'orderOtherZhekou'");
    view = finder.findRequiredView(source, R.id.aof_tv_needToPay, "field 'realPayAmountTxt'");
    target.realPayAmountTxt = (TextView) finder.castView(view, R.id.aof_tv_needToPay, "field 'realPayAmountTxt'");
    view = finder.findRequiredView(source, R.id.aof_tv_prosperity_balance, "field 'prosperityBalanceTV'");
    target.prosperityBalanceTV = (TextView) finder.castView(view, R.id.aof_tv_prosperity_balance, "field 'prosperityBalanceTV'");
    view = finder.findRequiredView(source, R.id.cash_back_txt, "field 'cashBackTxt'");
    target.cashBackTxt = (TextView) finder.castView(view, R.id.cash_back_txt, "field 'cashBackTxt'");
    view = finder.findRequiredView(source, R.id.notice_Lay, "field 'notice_Lay'");
    target.notice_Lay = (RelativeLayout) finder.castView(view, R.id.notice_Lay, "field 'notice_Lay'");
    view = finder.findRequiredView(source, R.id.notice_del, "field 'notice_del' and method 'onClick'");
    target.notice_del = (ImageView) finder.castView(view, R.id.notice_del, "field 'notice_del'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.notice_text, "field 'notice_text'");
    target.notice_text = (TextView) finder.castView(view, R.id.notice_text, "field 'notice_text'");
    view = finder.findRequiredView(source, R.id.ll_order_other_payment, "field 'll_order_other_payment' and method 'onClick'");
    target.ll_order_other_payment = (LinearLayout) finder.castView(view, R.id.ll_order_other_payment, "field 'll_order_other_payment'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_order_other_payment_img, "field 'iv_order_other_payment_img'");
    target.iv_order_other_payment_img = (ImageView) finder.castView(view, R.id.iv_order_other_payment_img, "field 'iv_order_other_payment_img'");
    view = finder.findRequiredView(source, R.id.aof_gift_title, "field 'aof_gift_title'");
    target.aof_gift_title = (TextView) finder.castView(view, R.id.aof_gift_title, "field 'aof_gift_title'");
    view = finder.findRequiredView(source, R.id.aof_ll_gift, "field 'aof_ll_gift'");
    target.aof_ll_gift = (LinearLayout) finder.castView(view, R.id.aof_ll_gift, "field 'aof_ll_gift'");
    view = finder.findRequiredView(source, R.id.aof_tb_choose_creditPackage, "field 'payCreditPackageTB'");
    target.payCreditPackageTB = (ImageView) finder.castView(view, R.id.aof_tb_choose_creditPackage, "field 'payCreditPackageTB'");
    view = finder.findRequiredView(source, R.id.aof_rl_creditPackage, "field 'aof_rl_creditPackage' and method 'onClick'");
    // Assigned without castView, so the field holds a plain View and no widget-type check happens
    // for this id.
    target.aof_rl_creditPackage = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.grd_tv_use_grdCreditPackage_line, "field 'grd_tv_use_grdCreditPackage_line'");
    // Also stored as a plain View with no cast, like aof_rl_creditPackage above.
    target.grd_tv_use_grdCreditPackage_line = view;
    view = finder.findRequiredView(source, R.id.grd_tv_use_grdCreditPackage, "field 'grd_tv_use_grdCreditPackage'");
    target.grd_tv_use_grdCreditPackage = (TextView) finder.castView(view, R.id.grd_tv_use_grdCreditPackage, "field 'grd_tv_use_grdCreditPackage'");
    view = finder.findRequiredView(source, R.id.aof_tv_content_creditPackage, "field 'balanceCreditTxt'");
    target.balanceCreditTxt = (TextView) finder.castView(view, R.id.aof_tv_content_creditPackage, "field 'balanceCreditTxt'");
    view = finder.findRequiredView(source, R.id.aof_tv_use_creditPackage, "field 'useBalanceCreditTxt'");
    target.useBalanceCreditTxt = (TextView) finder.castView(view, R.id.aof_tv_use_creditPackage, "field 'useBalanceCreditTxt'");
    // The invoice type label is a TextView that also takes clicks, forwarded to onClick like the
    // layouts above.
    view = finder.findRequiredView(source, R.id.invoice_type_label_tv, "field 'invoice_type_label_tv' and method 'onClick'");
    target.invoice_type_label_tv = (TextView) finder.castView(view, R.id.invoice_type_label_tv, "field 'invoice_type_label_tv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.invoice_title_edit, "field 'invoice_title_edit'");
    target.invoice_title_edit = (EditText) finder.castView(view, R.id.invoice_title_edit, "field 'invoice_title_edit'");
    view = finder.findRequiredView(source, R.id.aof_gift_select, "field 'aof_gift_select'");
    target.aof_gift_select = (LinearLayout) finder.castView(view, R.id.aof_gift_select, "field 'aof_gift_select'");
    // Bound only for its click: no field stores this view, so unbind has nothing to clear for it
    // and its listener stays on the view.
    view = finder.findRequiredView(source, R.id.aof_rl_baseInfo, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.aof_ll_deliveryTime, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.aof_ll_redPacket, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.aof_rl_payBalance, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.aof_iv_top_up, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Last of the six click-only ids, from aof_rl_baseInfo to aof_iv_creditPackage, all routed to
    // the same onClick.
    view = finder.findRequiredView(source, R.id.aof_iv_creditPackage, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears only the fields assigned in bind, in the same order; the listeners set in bind are left
   * on their views.
   */
  @Override public void unbind(T target) {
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
    target.notice_Lay = null;
    target.notice_del = null;
    target.notice_text = null;
    target.ll_order_other_payment = null;
    target.iv_order_other_payment_img = null;
    target.aof_gift_title = null;
    target.aof_ll_gift = null;
    target.payCreditPackageTB = null;
    target.aof_rl_creditPackage = null;
    target.grd_tv_use_grdCreditPackage_line = null;
    target.grd_tv_use_grdCreditPackage = null;
    target.balanceCreditTxt = null;
    target.useBalanceCreditTxt = null;
    target.invoice_type_label_tv = null;
    target.invoice_title_edit = null;
    // Last field cleared; a field added to bind needs a matching line here, or that view stays
    // referenced after unbind.
    target.aof_gift_select = null;
  }
}
