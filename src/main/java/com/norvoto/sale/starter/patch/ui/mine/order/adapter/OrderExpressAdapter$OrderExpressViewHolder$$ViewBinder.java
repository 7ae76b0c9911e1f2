/*
 * Connects an OrderExpressViewHolder to the views of one inflated order row. bind asks the finder
 * for each required view by id inside source, casts it to the field's type and assigns it to the
 * matching field of target; the quoted field name is the text the finder reports if a view is
 * missing or of the wrong type. unbind clears the same sixteen fields to null so the holder no
 * longer refers to the row's views. The holder's constructor call to ButterKnife.bind is what
 * reaches this bind.
 */
package com.norvoto.sale.starter.patch.ui.mine.order.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class OrderExpressAdapter$OrderExpressViewHolder$$ViewBinder<T extends com.norvoto.sale.starter.patch.ui.mine.order.adapter.OrderExpressAdapter.OrderExpressViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; it only carries the found view from findRequiredView to castView.
    View view;
    // findRequiredView fails instead of returning null when the id is absent, so every field
    // assigned below is non-null once bind returns.
    view = (View) finder.findRequiredView(source, R.id.tv_order_no, "field 'orderNoTv'");
    target.orderNoTv = (TextView) finder.castView(view, R.id.tv_order_no, "field 'orderNoTv'");
    view = (View) finder.findRequiredView(source, R.id.tv_order_state, "field 'orderStatusNameTv'");
    target.orderStatusNameTv = (TextView) finder.castView(view, R.id.tv_order_state, "field 'orderStatusNameTv'");
    view = (View) finder.findRequiredView(source, R.id.tv_order_num, "field 'orderExpressNumTv'");
    target.orderExpressNumTv = (TextView) finder.castView(view, R.id.tv_order_num, "field 'orderExpressNumTv'");
    // Despite the ll prefix in the id, this view is cast to RelativeLayout; the cast must match
    // the widget type in the layout or castView fails.
    view = (View) finder.findRequiredView(source, R.id.ll_order_sender_info, "field 'orderSenderInfoLL'");
    target.orderSenderInfoLL = (RelativeLayout) finder.castView(view, R.id.ll_order_sender_info, "field 'orderSenderInfoLL'");
    view = (View) finder.findRequiredView(source, R.id.tv_sender_name, "field 'orderSenderNameTv'");
    target.orderSenderNameTv = (TextView) finder.castView(view, R.id.tv_sender_name, "field 'orderSenderNameTv'");
    view = (View) finder.findRequiredView(source, R.id.tv_sender_call, "field 'orderSenderCallTv'");
    target.orderSenderCallTv = (TextView) finder.castView(view, R.id.tv_sender_call, "field 'orderSenderCallTv'");
    // The call button is held as a TextView, so any widget extending TextView in the layout passes
    // this cast.
    view = (View) finder.findRequiredView(source, R.id.btn_sender_call, "field 'orderSenderCallBtn'");
    target.orderSenderCallBtn = (TextView) finder.castView(view, R.id.btn_sender_call, "field 'orderSenderCallBtn'");
    view = (View) finder.findRequiredView(source, R.id.tv_order_create_time, "field 'orderCreateTimeTv'");
    target.orderCreateTimeTv = (TextView) finder.castView(view, R.id.tv_order_create_time, "field 'orderCreateTimeTv'");
    view = (View) finder.findRequiredView(source, R.id.tv_order_paymoney, "field 'orderPayMoneyTv'");
    target.orderPayMoneyTv = (TextView) finder.castView(view, R.id.tv_order_paymoney, "field 'orderPayMoneyTv'");
    view = (View) finder.findRequiredView(source, R.id.btn_topay, "field 'toPayBtn'");
    target.toPayBtn = (TextView) finder.castView(view, R.id.btn_topay, "field 'toPayBtn'");
    view = (View) finder.findRequiredView(source, R.id.btn_evaluation, "field 'toEvaluationBtn'");
    target.toEvaluationBtn = (TextView) finder.castView(view, R.id.btn_evaluation, "field 'toEvaluationBtn'");
    view = (View) finder.findRequiredView(source, R.id.btn_confirm_accept, "field 'toConfirmAcceptBtn'");
    target.toConfirmAcceptBtn = (TextView) finder.castView(view, R.id.btn_confirm_accept, "field 'toConfirmAcceptBtn'");
    view = (View) finder.findRequiredView(source, R.id.btn_cancle, "field 'toCancleOrderBtn'");
    target.toCancleOrderBtn = (TextView) finder.castView(view, R.id.btn_cancle, "field 'toCancleOrderBtn'");
    view = (View) finder.findRequiredView(source, R.id.ll_order_pay_cancle, "field 'orderPayCancleLL'");
    target.orderPayCancleLL = (RelativeLayout) finder.castView(view, R.id.ll_order_pay_cancle, "field 'orderPayCancleLL'");
    view = (View) finder.findRequiredView(source, R.id.ll_order_eval_confirm, "field 'orderEvalConfirmLL'");
    target.orderEvalConfirmLL = (RelativeLayout) finder.castView(view, R.id.ll_order_eval_confirm, "field 'orderEvalConfirmLL'");
    // parent_view is the row's clickable root, bound to orderDetailLL; OrderExpressAdapter
    // registers its click listener on it to open the order.
    view = (View) finder.findRequiredView(source, R.id.parent_view, "field 'orderDetailLL'");
    target.orderDetailLL = (RelativeLayout) finder.castView(view, R.id.parent_view, "field 'orderDetailLL'");
  }

  /**
   * Nulls the fields in the same order bind set them; after this the holder must be bound again
   * before its views are used.
   */
  @Override public void unbind(T target) {
    target.orderNoTv = null;
    target.orderStatusNameTv = null;
    target.orderExpressNumTv = null;
    target.orderSenderInfoLL = null;
    target.orderSenderNameTv = null;
    target.orderSenderCallTv = null;
    target.orderSenderCallBtn = null;
    target.orderCreateTimeTv = null;
    target.orderPayMoneyTv = null;
    target.toPayBtn = null;
    target.toEvaluationBtn = null;
    target.toConfirmAcceptBtn = null;
    target.toCancleOrderBtn = null;
    target.orderPayCancleLL = null;
    target.orderEvalConfirmLL = null;
    target.orderDetailLL = null;
  }
}
