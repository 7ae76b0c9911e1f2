/*
 * Puts the login screen's views into the fragment's fields and sends taps on five of them to the
 * fragment's one onClick(View) handler. unbind clears those fields again. bind finds each view by
 * resource id through the Finder, which fails with the given description if the view is missing.
 * It then casts the view to the field's type and, for clickable views, adds a debouncing listener.
 * unbind only makes sense after bind; it nulls the ten fields but leaves the listeners on the
 * views.
 */
package com.norvoto.sale.starter.patch.ui.user.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final because the anonymous listeners capture it. The local view is reused for each
   * lookup, so each setOnClickListener call must come right after the lookup of its own id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_account_input, "field 'mIvAccountInput'");
    target.mIvAccountInput = finder.castView(view, R.id.iv_account_input, "field 'mIvAccountInput'");
    view = finder.findRequiredView(source, R.id.edt_account, "field 'mEdtAccount'");
    target.mEdtAccount = finder.castView(view, R.id.edt_account, "field 'mEdtAccount'");
    view = finder.findRequiredView(source, R.id.iv_pwd_input, "field 'mIvPwdInput'");
    target.mIvPwdInput = finder.castView(view, R.id.iv_pwd_input, "field 'mIvPwdInput'");
    view = finder.findRequiredView(source, R.id.edt_password, "field 'mEdtPassword'");
    target.mEdtPassword = finder.castView(view, R.id.edt_password, "field 'mEdtPassword'");
    // The description names both the field and the handler, so a missing view reports both of its
    // uses.
    view = finder.findRequiredView(source, R.id.togbtn_show_pwd, "field 'mTogbtnShowPwd' and method 'onClick'");
    target.mTogbtnShowPwd = finder.castView(view, R.id.togbtn_show_pwd, "field 'mTogbtnShowPwd'");
    // A debouncing listener collapses quick repeated taps into one call, so one tap cannot, for
    // example, start two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like the toggle above: stored in a field and also sent to onClick.
    view = finder.findRequiredView(source, R.id.forgot_password_txt, "field 'mForgotPasswordTxt' and method 'onClick'");
    target.mForgotPasswordTxt = finder.castView(view, R.id.forgot_password_txt, "field 'mForgotPasswordTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.verificationCode_txt, "field 'mVerificationCodeTxt' and method 'onClick'");
    target.mVerificationCodeTxt = finder.castView(view, R.id.verificationCode_txt, "field 'mVerificationCodeTxt'");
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
    // This image and the text below are only stored in fields; no handler is attached to them.
    view = finder.findRequiredView(source, R.id.weixin_login_img, "field 'mWeixinLoginImg'");
    target.mWeixinLoginImg = finder.castView(view, R.id.weixin_login_img, "field 'mWeixinLoginImg'");
    view = finder.findRequiredView(source, R.id.wx_txt, "field 'mWxTxt'");
    target.mWxTxt = finder.castView(view, R.id.wx_txt, "field 'mWxTxt'");
    // This WeChat button has no field, only a click binding, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.btn_login_weixin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every field that bind set so the fragment does not hold on to a destroyed view tree; the
   * click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mIvAccountInput = null;
    target.mEdtAccount = null;
    target.mIvPwdInput = null;
    target.mEdtPassword = null;
    target.mTogbtnShowPwd = null;
    target.mForgotPasswordTxt = null;
    target.mVerificationCodeTxt = null;
    target.mBtnLogin = null;
    target.mWeixinLoginImg = null;
    target.mWxTxt = null;
  }
}
