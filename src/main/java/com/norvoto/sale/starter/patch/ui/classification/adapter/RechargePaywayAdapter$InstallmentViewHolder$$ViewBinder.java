/*
 * Assigns the value, average-price and fee text views of a
 * RechargePaywayAdapter.InstallmentViewHolder from an inflated installment row, and unbind clears
 * them. Each lookup is required, so the row layout must contain all three ids.
 */
package com.norvoto.sale.starter.patch.ui.classification.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class RechargePaywayAdapter$InstallmentViewHolder$$ViewBinder<T extends RechargePaywayAdapter.InstallmentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.value, "field 'mValue'");
    target.mValue = finder.castView(view, R.id.value, "field 'mValue'");
    view = finder.findRequiredView(source, R.id.avgprice, "field 'mAvgprice'");
    target.mAvgprice = finder.castView(view, R.id.avgprice, "field 'mAvgprice'");
    view = finder.findRequiredView(source, R.id.fee, "field 'mFee'");
    target.mFee = finder.castView(view, R.id.fee, "field 'mFee'");
  }

  /**
   * Clears exactly the three fields that bind assigns.
   */
  @Override public void unbind(T target) {
    target.mValue = null;
    target.mAvgprice = null;
    target.mFee = null;
  }
}
