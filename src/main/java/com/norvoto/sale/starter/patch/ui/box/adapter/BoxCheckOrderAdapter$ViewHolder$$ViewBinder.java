/*
 * Connects the eight TextViews of BoxCheckOrderAdapter.ViewHolder to their views in an order row.
 * bind fetches each view by its layout id and casts it into the matching field, and unbind sets
 * all eight fields back to null. The description passed with each id names the target field, and
 * an error reports it if the row layout lacks that id.
 */
package com.norvoto.sale.starter.patch.ui.box.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class BoxCheckOrderAdapter$ViewHolder$$ViewBinder<T extends BoxCheckOrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in field order, so the first missing id stops binding and leaves the later fields
   * unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_payway, "field 'mTvPayway'");
    target.mTvPayway = finder.castView(view, R.id.tv_payway, "field 'mTvPayway'");
    view = finder.findRequiredView(source, R.id.tv_order_status, "field 'mTvOrderStatus'");
    target.mTvOrderStatus = finder.castView(view, R.id.tv_order_status, "field 'mTvOrderStatus'");
    view = finder.findRequiredView(source, R.id.tv_order_amount, "field 'mTvOrderAmount'");
    target.mTvOrderAmount = finder.castView(view, R.id.tv_order_amount, "field 'mTvOrderAmount'");
    view = finder.findRequiredView(source, R.id.tv_real_amount, "field 'mTvRealAmount'");
    target.mTvRealAmount = finder.castView(view, R.id.tv_real_amount, "field 'mTvRealAmount'");
    view = finder.findRequiredView(source, R.id.tv_order_no, "field 'mTvOrderNo'");
    target.mTvOrderNo = finder.castView(view, R.id.tv_order_no, "field 'mTvOrderNo'");
    view = finder.findRequiredView(source, R.id.tv_create_time, "field 'mTvCreateTime'");
    target.mTvCreateTime = finder.castView(view, R.id.tv_create_time, "field 'mTvCreateTime'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'");
    target.mTvUserName = finder.castView(view, R.id.tv_user_name, "field 'mTvUserName'");
    view = finder.findRequiredView(source, R.id.tv_user_phone, "field 'mTvUserPhone'");
    target.mTvUserPhone = finder.castView(view, R.id.tv_user_phone, "field 'mTvUserPhone'");
  }

  /**
   * Clears exactly the fields that bind assigned, so the holder holds no view references until
   * bind is called again.
   */
  @Override public void unbind(T target) {
    target.mTvPayway = null;
    target.mTvOrderStatus = null;
    target.mTvOrderAmount = null;
    target.mTvRealAmount = null;
    target.mTvOrderNo = null;
    target.mTvCreateTime = null;
    target.mTvUserName = null;
    target.mTvUserPhone = null;
  }
}
