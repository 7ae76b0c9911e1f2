/*
 * Fills the order row holder's widget fields from an inflated row view and clears them again. The
 * holder's constructor calls ButterKnife.bind, which runs bind once per holder; each field is
 * looked up by its resource id, cast to the field's declared type and stored on the holder. Unbind
 * nulls the same fields so the holder keeps no references to the views.
 */
package com.norvoto.sale.starter.patch.ui.mine.order.adapter;

import android.view.View;

import com.norvoto.sale.starter.R;

/**
 * The bound type is fixed to OrderViewHolder or a subclass, so every field named below must exist
 * on T and be reachable from this package.
 */
public class OrderAdapter$OrderViewHolder$$ViewBinder<T extends com.norvoto.sale.starter.patch.ui.mine.order.adapter.OrderAdapter.OrderViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Works through the row's ids in a fixed sequence, reusing one local view per lookup; the source
   * is the row view passed to the holder's constructor, and the finder resolves ids inside it.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView treats a missing id as an error rather than storing null, and the quoted
    // field text is what the failure message names, so a layout that drops any id here fails when
    // the row is bound.
    view = finder.findRequiredView(source, R.id.tv_payway, "field 'paywayTv'");
    target.paywayTv = finder.castView(view, R.id.tv_payway, "field 'paywayTv'");
    // firstView is declared as a plain View, so the found view is stored directly with no cast.
    view = finder.findRequiredView(source, R.id.first_view, "field 'firstView'");
    target.firstView = view;
    view = finder.findRequiredView(source, R.id.tv_order_status, "field 'orderStatusTv'");
    target.orderStatusTv = finder.castView(view, R.id.tv_order_status, "field 'orderStatusTv'");
    view = finder.findRequiredView(source, R.id.tv_should_pay, "field 'shouldPayTv'");
    target.shouldPayTv = finder.castView(view, R.id.tv_should_pay, "field 'shouldPayTv'");
    view = finder.findRequiredView(source, R.id.tv_real_pay, "field 'realPayTv'");
    target.realPayTv = finder.castView(view, R.id.tv_real_pay, "field 'realPayTv'");
    view = finder.findRequiredView(source, R.id.tv_order_save, "field 'orderSaveTv'");
    target.orderSaveTv = finder.castView(view, R.id.tv_order_save, "field 'orderSaveTv'");
    view = finder.findRequiredView(source, R.id.tv_order_no, "field 'orderNoTv'");
    target.orderNoTv = finder.castView(view, R.id.tv_order_no, "field 'orderNoTv'");
    view = finder.findRequiredView(source, R.id.tv_create_time, "field 'createTimeTv'");
    target.createTimeTv = finder.castView(view, R.id.tv_create_time, "field 'createTimeTv'");
    view = finder.findRequiredView(source, R.id.tv_completion_time, "field 'completionTimeTv'");
    target.completionTimeTv = finder.castView(view, R.id.tv_completion_time, "field 'completionTimeTv'");
    view = finder.findRequiredView(source, R.id.btn_topay, "field 'toPayBtn'");
    target.toPayBtn = finder.castView(view, R.id.btn_topay, "field 'toPayBtn'");
    view = finder.findRequiredView(source, R.id.btn_evaluation, "field 'toEvaluationBtn'");
    target.toEvaluationBtn = finder.castView(view, R.id.btn_evaluation, "field 'toEvaluationBtn'");
    view = finder.findRequiredView(source, R.id.btn_confirm_accept, "field 'toConfirmAcceptBtn'");
    target.toConfirmAcceptBtn = finder.castView(view, R.id.btn_confirm_accept, "field 'toConfirmAcceptBtn'");
    view = finder.findRequiredView(source, R.id.btn_gobugagain, "field 'btn_gobugagain'");
    target.btn_gobugagain = finder.castView(view, R.id.btn_gobugagain, "field 'btn_gobugagain'");
    view = finder.findRequiredView(source, R.id.btn_cancle, "field 'toCancleOrderBtn'");
    target.toCancleOrderBtn = finder.castView(view, R.id.btn_cancle, "field 'toCancleOrderBtn'");
    // The row root is cast to LinearLayout; OrderAdapter puts the position tag and click listener
    // on this view, so its id must match the layout's clickable root.
    view = finder.findRequiredView(source, R.id.parent_view, "field 'parentViewLL'");
    target.parentViewLL = finder.castView(view, R.id.parent_view, "field 'parentViewLL'");
    view = finder.findRequiredView(source, R.id.ll_order_save, "field 'orderSaveLL'");
    target.orderSaveLL = finder.castView(view, R.id.ll_order_save, "field 'orderSaveLL'");
    view = finder.findRequiredView(source, R.id.ll_completion_time, "field 'completionTimeLL'");
    target.completionTimeLL = finder.castView(view, R.id.ll_completion_time, "field 'completionTimeLL'");
    view = finder.findRequiredView(source, R.id.tv_shopowner_name, "field 'shopownerNameTv'");
    target.shopownerNameTv = finder.castView(view, R.id.tv_shopowner_name, "field 'shopownerNameTv'");
    // Both call icons are ImageView fields; the adapter never sets listeners on them, and taps are
    // handled through their enclosing contact rows instead.
    view = finder.findRequiredView(source, R.id.iv_shopowner_call, "field 'shopownerCallIv'");
    target.shopownerCallIv = finder.castView(view, R.id.iv_shopowner_call, "field 'shopownerCallIv'");
    view = finder.findRequiredView(source, R.id.tv_shopowner_telnum, "field 'shopownerTelnumTv'");
    target.shopownerTelnumTv = finder.castView(view, R.id.tv_shopowner_telnum, "field 'shopownerTelnumTv'");
    view = finder.findRequiredView(source, R.id.ll_contact_shopowner, "field 'shopownerLL'");
    target.shopownerLL = finder.castView(view, R.id.ll_contact_shopowner, "field 'shopownerLL'");
    view = finder.findRequiredView(source, R.id.tv_wly_name, "field 'wlyNameTv'");
    target.wlyNameTv = finder.castView(view, R.id.tv_wly_name, "field 'wlyNameTv'");
    view = finder.findRequiredView(source, R.id.iv_wly_call, "field 'wlyCallIv'");
    target.wlyCallIv = finder.castView(view, R.id.iv_wly_call, "field 'wlyCallIv'");
    view = finder.findRequiredView(source, R.id.tv_wly_telnum, "field 'wlyTelnumTv'");
    target.wlyTelnumTv = finder.castView(view, R.id.tv_wly_telnum, "field 'wlyTelnumTv'");
    view = finder.findRequiredView(source, R.id.btn_cancelComplaint, "field 'toCancelComplaint'");
    target.toCancelComplaint = finder.castView(view, R.id.btn_cancelComplaint, "field 'toCancelComplaint'");
    view = finder.findRequiredView(source, R.id.btn_addComplaint, "field 'toAddComplaint'");
    target.toAddComplaint = finder.castView(view, R.id.btn_addComplaint, "field 'toAddComplaint'");
    view = finder.findRequiredView(source, R.id.btn_check_logistics, "field 'toCheckLogistics'");
    target.toCheckLogistics = finder.castView(view, R.id.btn_check_logistics, "field 'toCheckLogistics'");
    view = finder.findRequiredView(source, R.id.btn_refund, "field 'toRefund'");
    target.toRefund = finder.castView(view, R.id.btn_refund, "field 'toRefund'");
    view = finder.findRequiredView(source, R.id.ll_contact_wly, "field 'wlyLL'");
    target.wlyLL = finder.castView(view, R.id.ll_contact_wly, "field 'wlyLL'");
    // The complaint icon and complaint row are bound for every row, even when getView later hides
    // them, because the layout always contains them.
    view = finder.findRequiredView(source, R.id.iso_iv_yitous, "field 'iso_iv_yitous'");
    target.iso_iv_yitous = finder.castView(view, R.id.iso_iv_yitous, "field 'iso_iv_yitous'");
    view = finder.findRequiredView(source, R.id.ll_contact_ts, "field 'll_contact_ts'");
    target.ll_contact_ts = finder.castView(view, R.id.ll_contact_ts, "field 'll_contact_ts'");
    view = finder.findRequiredView(source, R.id.tv_ts_name, "field 'tv_ts_name'");
    target.tv_ts_name = finder.castView(view, R.id.tv_ts_name, "field 'tv_ts_name'");
    view = finder.findRequiredView(source, R.id.tv_order_booking, "field 'tv_order_booking'");
    target.tv_order_booking = finder.castView(view, R.id.tv_order_booking, "field 'tv_order_booking'");
    view = finder.findRequiredView(source, R.id.tv_book_time, "field 'tv_book_time'");
    target.tv_book_time = finder.castView(view, R.id.tv_book_time, "field 'tv_book_time'");
    view = finder.findRequiredView(source, R.id.ll_book_time, "field 'll_book_time'");
    target.ll_book_time = finder.castView(view, R.id.ll_book_time, "field 'll_book_time'");
  }

  /**
   * Releases every field that bind set, so views from a discarded row are not held by a holder
   * that outlives it.
   */
  @Override public void unbind(T target) {
    // Follows the same sequence as bind; a field added to bind needs a matching null here.
    target.paywayTv = null;
    target.firstView = null;
    target.orderStatusTv = null;
    target.shouldPayTv = null;
    target.realPayTv = null;
    target.orderSaveTv = null;
    target.orderNoTv = null;
    target.createTimeTv = null;
    target.completionTimeTv = null;
    target.toPayBtn = null;
    target.toEvaluationBtn = null;
    target.toConfirmAcceptBtn = null;
    target.btn_gobugagain = null;
    target.toCancleOrderBtn = null;
    target.parentViewLL = null;
    target.orderSaveLL = null;
    target.completionTimeLL = null;
    target.shopownerNameTv = null;
    target.shopownerCallIv = null;
    target.shopownerTelnumTv = null;
    target.shopownerLL = null;
    target.wlyNameTv = null;
    target.wlyCallIv = null;
    target.wlyTelnumTv = null;
    target.toCancelComplaint = null;
    target.toAddComplaint = null;
    target.toCheckLogistics = null;
    target.toRefund = null;
    target.wlyLL = null;
    target.iso_iv_yitous = null;
    target.ll_contact_ts = null;
    target.tv_ts_name = null;
    target.tv_order_booking = null;
    target.tv_book_time = null;
    target.ll_book_time = null;
  }
}
