/*
 * Binds the credit-change screen's views to BoxChangeCreditActivity's fields by resource id,
 * casting each to its field type. It hooks the OK button to the no-argument onClick through a
 * debouncing listener, and unbind nulls the six view fields that bind set.
 */
package com.norvoto.sale.starter.patch.ui.box.master;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.widget.BoxView;

public class BoxChangeCreditActivity$$ViewBinder<T extends BoxChangeCreditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a missing id in the layout makes bind fail with a message naming
    // the quoted field.
    view = finder.findRequiredView(source, R.id.boxview, "field 'mBoxview'");
    target.mBoxview = finder.castView(view, R.id.boxview, "field 'mBoxview'");
    view = finder.findRequiredView(source, R.id.current_credit, "field 'mCurrentCredit'");
    target.mCurrentCredit = finder.castView(view, R.id.current_credit, "field 'mCurrentCredit'");
    view = finder.findRequiredView(source, R.id.et_change_credit, "field 'mEtChangeCredit'");
    target.mEtChangeCredit = finder.castView(view, R.id.et_change_credit, "field 'mEtChangeCredit'");
    view = finder.findRequiredView(source, R.id.credit_limit, "field 'mCreditLimit'");
    target.mCreditLimit = finder.castView(view, R.id.credit_limit, "field 'mCreditLimit'");
    view = finder.findRequiredView(source, R.id.unused_creditline, "field 'mUnusedCreditLine'");
    target.mUnusedCreditLine = finder.castView(view, R.id.unused_creditline, "field 'mUnusedCreditLine'");
    view = finder.findRequiredView(source, R.id.progressbar_credit, "field 'mProgressbarCredit'");
    target.mProgressbarCredit = finder.castView(view, R.id.progressbar_credit, "field 'mProgressbarCredit'");
    // The OK button is bound only for its click, not to a field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    // The debouncing listener suppresses repeat taps in quick succession, which limits duplicate
    // submissions from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mBoxview = null;
    target.mCurrentCredit = null;
    target.mEtChangeCredit = null;
    target.mCreditLimit = null;
    target.mUnusedCreditLine = null;
    target.mProgressbarCredit = null;
  }
}
