/*
 * Wires the views of WithdrawCashActivity's layout into its fields and routes taps back to it.
 * bind looks each id up in source through the Finder, casts it to the field's declared type, and
 * for six clickable ids attaches a DebouncingOnClickListener that forwards to target.onClick, so
 * one method on the activity dispatches every tap by view id. unbind clears the twenty fields
 * again; it is meant to follow bind and leaves the click listeners in place on the views.
 */
package com.norvoto.sale.starter.patch.ui.partTime;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;

/**
 * T may be WithdrawCashActivity or a subclass; fields are written directly on the target, so they
 * must stay non-private in the activity.
 */
public class WithdrawCashActivity$$ViewBinder<T extends WithdrawCashActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * source is what the Finder searches, here the activity passed to ButterKnife.bind(this);
   * findRequiredView throws when an id is absent, and the quoted text names the field or method in
   * that error, so a layout that drops one of these ids fails at bind time instead of leaving a
   * null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup, and each listener is attached to the view found just before
    // it, so a lookup must stay directly ahead of its setOnClickListener.
    View view;
    view = finder.findRequiredView(source, R.id.commission, "field 'mCommission'");
    target.mCommission = finder.castView(view, R.id.commission, "field 'mCommission'");
    view = finder.findRequiredView(source, R.id.commission_tip, "field 'mCommissionTip'");
    target.mCommissionTip = finder.castView(view, R.id.commission_tip, "field 'mCommissionTip'");
    // This id is both a field and a click target, hence the combined description used in the error
    // if it is missing.
    view = finder.findRequiredView(source, R.id.btn_commission, "field 'mBtnCommission' and method 'onClick'");
    target.mBtnCommission = finder.castView(view, R.id.btn_commission, "field 'mBtnCommission'");
    // The debouncing listener ignores taps that arrive before it re-enables itself on the next
    // main-thread pass, so a rapid double tap reaches target.onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.salary_tip, "field 'mSalaryTip'");
    target.mSalaryTip = finder.castView(view, R.id.salary_tip, "field 'mSalaryTip'");
    view = finder.findRequiredView(source, R.id.salary, "field 'mSalary'");
    target.mSalary = finder.castView(view, R.id.salary, "field 'mSalary'");
    view = finder.findRequiredView(source, R.id.btn_salary, "field 'mBtnSalary' and method 'onClick'");
    target.mBtnSalary = finder.castView(view, R.id.btn_salary, "field 'mBtnSalary'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_commission, "field 'mImgCommission'");
    target.mImgCommission = finder.castView(view, R.id.img_commission, "field 'mImgCommission'");
    view = finder.findRequiredView(source, R.id.img_salary, "field 'mImgSalary'");
    target.mImgSalary = finder.castView(view, R.id.img_salary, "field 'mImgSalary'");
    view = finder.findRequiredView(source, R.id.wc_alipy_tv, "field 'mWcAlipyTv'");
    target.mWcAlipyTv = finder.castView(view, R.id.wc_alipy_tv, "field 'mWcAlipyTv'");
    view = finder.findRequiredView(source, R.id.wc_alipay_layout, "field 'mWcAlipayLayout' and method 'onClick'");
    target.mWcAlipayLayout = finder.castView(view, R.id.wc_alipay_layout, "field 'mWcAlipayLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.wc_truename_line, "field 'mWcTruenameLine'");
    // The field is declared as a plain View, so no cast is needed here.
    target.mWcTruenameLine = view;
    view = finder.findRequiredView(source, R.id.wc_truename_tv, "field 'mWcTruenameTv'");
    target.mWcTruenameTv = finder.castView(view, R.id.wc_truename_tv, "field 'mWcTruenameTv'");
    view = finder.findRequiredView(source, R.id.wc_truename_lay, "field 'mWcTruenameLay'");
    target.mWcTruenameLay = finder.castView(view, R.id.wc_truename_lay, "field 'mWcTruenameLay'");
    view = finder.findRequiredView(source, R.id.wc_money_title, "field 'mWcMoneyTitle'");
    target.mWcMoneyTitle = finder.castView(view, R.id.wc_money_title, "field 'mWcMoneyTitle'");
    view = finder.findRequiredView(source, R.id.wc_money_edit, "field 'mWcMoneyEdit'");
    target.mWcMoneyEdit = finder.castView(view, R.id.wc_money_edit, "field 'mWcMoneyEdit'");
    view = finder.findRequiredView(source, R.id.wc_xieyi_iv, "field 'mWcXieyiIv'");
    target.mWcXieyiIv = finder.castView(view, R.id.wc_xieyi_iv, "field 'mWcXieyiIv'");
    view = finder.findRequiredView(source, R.id.wc_xieyi_layout, "field 'mWcXieyiLayout' and method 'onClick'");
    target.mWcXieyiLayout = finder.castView(view, R.id.wc_xieyi_layout, "field 'mWcXieyiLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.wc_tixian_btn, "field 'mWcTixianBtn' and method 'onClick'");
    target.mWcTixianBtn = finder.castView(view, R.id.wc_tixian_btn, "field 'mWcTixianBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.commission_layout, "field 'mCommissionLayout'");
    target.mCommissionLayout = finder.castView(view, R.id.commission_layout, "field 'mCommissionLayout'");
    view = finder.findRequiredView(source, R.id.salary_layout, "field 'mSalaryLayout'");
    target.mSalaryLayout = finder.castView(view, R.id.salary_layout, "field 'mSalaryLayout'");
    // tv_right is looked up only to attach its listener; the activity has no field for it, which
    // is why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls every bound field so the activity stops holding its views; the field list here must
   * match the one in bind whenever a binding is added or removed.
   */
  @Override public void unbind(T target) {
    target.mCommission = null;
    target.mCommissionTip = null;
    target.mBtnCommission = null;
    target.mSalaryTip = null;
    target.mSalary = null;
    target.mBtnSalary = null;
    target.mImgCommission = null;
    target.mImgSalary = null;
    target.mWcAlipyTv = null;
    target.mWcAlipayLayout = null;
    target.mWcTruenameLine = null;
    target.mWcTruenameTv = null;
    target.mWcTruenameLay = null;
    target.mWcMoneyTitle = null;
    target.mWcMoneyEdit = null;
    target.mWcXieyiIv = null;
    target.mWcXieyiLayout = null;
    target.mWcTixianBtn = null;
    target.mCommissionLayout = null;
    target.mSalaryLayout = null;
  }
}
