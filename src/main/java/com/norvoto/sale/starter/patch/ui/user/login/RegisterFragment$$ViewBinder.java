/*
 * Binds RegisterFragment's views to its fields and click handler; ButterKnife runs this when the
 * fragment calls ButterKnife.bind and runs unbind on ButterKnife.unbind. bind looks up each id in
 * the source view and casts it into the matching target field. For four ids it installs a listener
 * that passes the clicked view to target.onClick, which branches on the id. unbind clears the same
 * six fields.
 */
package com.norvoto.sale.starter.patch.ui.user.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;

public class RegisterFragment$$ViewBinder<T extends RegisterFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, with a message naming the quoted field or method, when an id is
   * missing from the layout, so every id used here must exist in the inflated layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_account, "field 'mEdtAccount'");
    target.mEdtAccount = finder.castView(view, R.id.edt_account, "field 'mEdtAccount'");
    view = finder.findRequiredView(source, R.id.edt_verification_code, "field 'mEdtVerificationCode'");
    target.mEdtVerificationCode = finder.castView(view, R.id.edt_verification_code, "field 'mEdtVerificationCode'");
    view = finder.findRequiredView(source, R.id.btn_switch, "field 'getVerifyBtn' and method 'onClick'");
    target.getVerifyBtn = finder.castView(view, R.id.btn_switch, "field 'getVerifyBtn'");
    // ButterKnife's debouncing listener suppresses a rapid repeat click, so a double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_password, "field 'mEdtPassword'");
    target.mEdtPassword = finder.castView(view, R.id.edt_password, "field 'mEdtPassword'");
    view = finder.findRequiredView(source, R.id.togbtn_show_pwd, "field 'mTogbtnShowPwd' and method 'onClick'");
    target.mTogbtnShowPwd = finder.castView(view, R.id.togbtn_show_pwd, "field 'mTogbtnShowPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister' and method 'onClick'");
    target.mBtnRegister = finder.castView(view, R.id.btn_register, "field 'mBtnRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The agreement text gets only a click listener and no field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.tv_register_agree, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mEdtAccount = null;
    target.mEdtVerificationCode = null;
    target.getVerifyBtn = null;
    target.mEdtPassword = null;
    target.mTogbtnShowPwd = null;
    target.mBtnRegister = null;
  }
}
