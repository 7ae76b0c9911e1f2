/*
 * Wires the login screen's views to the activity. Bind looks up each required view in the layout
 * and stores the two input fields and two buttons on the target. It gives five clickable views
 * listeners that all call the target's single onClick, which then branches on the view id. Unbind
 * clears the stored fields.
 */
package com.norvoto.sale.starter.patch.ui.user.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;

public class LoginByVerificationCodeActy$$ViewBinder<T extends com.norvoto.sale.starter.patch.ui.user.login.LoginByVerificationCodeActy> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the given description if the layout lacks
    // this id, so layout and binder ids must stay in sync.
    view = finder.findRequiredView(source, R.id.edt_account, "field 'edtAccount'");
    target.edtAccount = finder.castView(view, R.id.edt_account, "field 'edtAccount'");
    view = finder.findRequiredView(source, R.id.edt_verification_code, "field 'edtVerificationCode'");
    target.edtVerificationCode = finder.castView(view, R.id.edt_verification_code, "field 'edtVerificationCode'");
    // This view is both stored and clickable, so the description names the field and the method
    // for error messages.
    view = finder.findRequiredView(source, R.id.btn_switch, "field 'getVerifyBtn' and method 'onClick'");
    target.getVerifyBtn = finder.castView(view, R.id.btn_switch, "field 'getVerifyBtn'");
    // The debouncing listener drops a click that arrives in the same frame as one already handled,
    // so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onClick'");
    target.mBtnLogin = finder.castView(view, R.id.btn_login, "field 'mBtnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The close, password-login and WeChat views get only a listener and no field, so they have
    // nothing to clear in unbind.
    view = finder.findRequiredView(source, R.id.close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.password_login_txt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login_weixin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the four fields are nulled; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.edtAccount = null;
    target.edtVerificationCode = null;
    target.getVerifyBtn = null;
    target.mBtnLogin = null;
  }
}
