/*
 * Fills each field of a MyOrderAdapter.ViewHolder with the matching view from one order-list row,
 * and later clears those fields again. bind looks up each view in source by its resource id
 * through the Finder. It then casts the view to the field's declared type and stores it on the
 * target. The quoted "field '...'" text names the field in the Finder's error if a required view
 * is absent or has the wrong type. unbind nulls the same fields that bind sets, so the holder
 * stops referencing the row's views. ButterKnife.bind(this, view) in the ViewHolder constructor is
 * what reaches this binder.
 */
package com.norvoto.sale.starter.patch.ui.order;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

/**
 * The type bound T is MyOrderAdapter.ViewHolder, so every field written below must exist on that
 * holder with a type castView can produce from the found view.
 */
public class MyOrderAdapter$ViewHolder$$ViewBinder<T extends MyOrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so the row layout must contain all of these ids. The first missing
   * one makes the Finder throw, and the fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // One local is reused for every lookup, because each view is stored on the target right after
    // it is found.
    View view;
    view = finder.findRequiredView(source, R.id.order_type, "field 'mOrderType'");
    target.mOrderType = finder.castView(view, R.id.order_type, "field 'mOrderType'");
    view = finder.findRequiredView(source, R.id.order_type_des, "field 'mOrderTypeDes'");
    target.mOrderTypeDes = finder.castView(view, R.id.order_type_des, "field 'mOrderTypeDes'");
    view = finder.findRequiredView(source, R.id.order_booking, "field 'mOrderBooking'");
    target.mOrderBooking = finder.castView(view, R.id.order_booking, "field 'mOrderBooking'");
    view = finder.findRequiredView(source, R.id.call, "field 'mCall'");
    target.mCall = finder.castView(view, R.id.call, "field 'mCall'");
    // mCallLine is declared as a plain View, so the found view is stored directly, without the
    // castView step the other fields use.
    view = finder.findRequiredView(source, R.id.call_line, "field 'mCallLine'");
    target.mCallLine = view;
    view = finder.findRequiredView(source, R.id.order_status, "field 'mOrderStatus'");
    target.mOrderStatus = finder.castView(view, R.id.order_status, "field 'mOrderStatus'");
    // mLlProducts is the container that getView empties and refills with product images on every
    // bind, so it must be a LinearLayout in the layout.
    view = finder.findRequiredView(source, R.id.ll_products, "field 'mLlProducts'");
    target.mLlProducts = finder.castView(view, R.id.ll_products, "field 'mLlProducts'");
    // The strip around the products gets the adapter as its touch listener, so taps on the strip
    // can open the order.
    view = finder.findRequiredView(source, R.id.hsv_products, "field 'mHsvProducts'");
    target.mHsvProducts = finder.castView(view, R.id.hsv_products, "field 'mHsvProducts'");
    view = finder.findRequiredView(source, R.id.order_des, "field 'mOrderDes'");
    target.mOrderDes = finder.castView(view, R.id.order_des, "field 'mOrderDes'");
    view = finder.findRequiredView(source, R.id.cancel_reason, "field 'mCancelReason'");
    target.mCancelReason = finder.castView(view, R.id.cancel_reason, "field 'mCancelReason'");
    view = finder.findRequiredView(source, R.id.btn_gobugagain, "field 'mBtnGobugagain'");
    target.mBtnGobugagain = finder.castView(view, R.id.btn_gobugagain, "field 'mBtnGobugagain'");
    view = finder.findRequiredView(source, R.id.btn_evaluation, "field 'mBtnEvaluation'");
    target.mBtnEvaluation = finder.castView(view, R.id.btn_evaluation, "field 'mBtnEvaluation'");
    view = finder.findRequiredView(source, R.id.btn_confirm_accept, "field 'mBtnConfirmAccept'");
    target.mBtnConfirmAccept = finder.castView(view, R.id.btn_confirm_accept, "field 'mBtnConfirmAccept'");
    view = finder.findRequiredView(source, R.id.btn_cancle, "field 'mBtnCancle'");
    target.mBtnCancle = finder.castView(view, R.id.btn_cancle, "field 'mBtnCancle'");
    view = finder.findRequiredView(source, R.id.btn_topay, "field 'mBtnTopay'");
    target.mBtnTopay = finder.castView(view, R.id.btn_topay, "field 'mBtnTopay'");
    view = finder.findRequiredView(source, R.id.btn_cancelComplaint, "field 'mBtnCancelComplaint'");
    target.mBtnCancelComplaint = finder.castView(view, R.id.btn_cancelComplaint, "field 'mBtnCancelComplaint'");
    view = finder.findRequiredView(source, R.id.btn_addComplaint, "field 'mBtnAddComplaint'");
    target.mBtnAddComplaint = finder.castView(view, R.id.btn_addComplaint, "field 'mBtnAddComplaint'");
    view = finder.findRequiredView(source, R.id.btn_check_logistics, "field 'mBtnCheckLogistics'");
    target.mBtnCheckLogistics = finder.castView(view, R.id.btn_check_logistics, "field 'mBtnCheckLogistics'");
    view = finder.findRequiredView(source, R.id.btn_returnstip, "field 'mBtnReturnstip'");
    target.mBtnReturnstip = finder.castView(view, R.id.btn_returnstip, "field 'mBtnReturnstip'");
    view = finder.findRequiredView(source, R.id.btn_refund, "field 'mBtnRefund'");
    target.mBtnRefund = finder.castView(view, R.id.btn_refund, "field 'mBtnRefund'");
    view = finder.findRequiredView(source, R.id.ll_order_operation, "field 'mLlOrderOperation'");
    target.mLlOrderOperation = finder.castView(view, R.id.ll_order_operation, "field 'mLlOrderOperation'");
    // parent_view is the whole-row click target; getView tags it with the row position, just like
    // the buttons.
    view = finder.findRequiredView(source, R.id.parent_view, "field 'mParentView'");
    target.mParentView = finder.castView(view, R.id.parent_view, "field 'mParentView'");
    // The complaint badge is an ImageView whose drawable getView swaps by complaint status.
    view = finder.findRequiredView(source, R.id.ordercomplaint, "field 'mOrdercomplaint'");
    target.mOrdercomplaint = finder.castView(view, R.id.ordercomplaint, "field 'mOrdercomplaint'");
  }

  /**
   * unbind only drops the holder's references to the views. It does not detach the listeners or
   * tags that getView set on those views.
   */
  @Override public void unbind(T target) {
    target.mOrderType = null;
    target.mOrderTypeDes = null;
    target.mOrderBooking = null;
    target.mCall = null;
    target.mCallLine = null;
    target.mOrderStatus = null;
    target.mLlProducts = null;
    target.mHsvProducts = null;
    target.mOrderDes = null;
    target.mCancelReason = null;
    target.mBtnGobugagain = null;
    target.mBtnEvaluation = null;
    target.mBtnConfirmAccept = null;
    target.mBtnCancle = null;
    target.mBtnTopay = null;
    target.mBtnCancelComplaint = null;
    target.mBtnAddComplaint = null;
    target.mBtnCheckLogistics = null;
    target.mBtnReturnstip = null;
    target.mBtnRefund = null;
    target.mLlOrderOperation = null;
    target.mParentView = null;
    target.mOrdercomplaint = null;
  }
}
