/*
 * Binds the activity's views and click handlers to the layout. For each view id it looks up a
 * required view in the source, casts it, and stores it in the matching field of the target. For
 * the refresh icon and the next-step button it also attaches a debounced listener that forwards to
 * target.OnClick. unbind clears the same seven fields, so they are null until bind runs again.
 */
package com.norvoto.sale.starter.patch.ui.user.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;

public class RegisterStepOneActivity$$ViewBinder<T extends RegisterStepOneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, and the quoted description
    // is the name used in that error, so a renamed layout id fails at bind time rather than later
    // with a null field.
    view = finder.findRequiredView(source, R.id.edtv_mobile_phone, "field 'mobilePhoneEdtv'");
    target.mobilePhoneEdtv = finder.castView(view, R.id.edtv_mobile_phone, "field 'mobilePhoneEdtv'");
    view = finder.findRequiredView(source, R.id.edtv_verify_code, "field 'verifyCodeEdtv'");
    target.verifyCodeEdtv = finder.castView(view, R.id.edtv_verify_code, "field 'verifyCodeEdtv'");
    view = finder.findRequiredView(source, R.id.iv_verify_code, "field 'verifyCodeIv'");
    target.verifyCodeIv = finder.castView(view, R.id.iv_verify_code, "field 'verifyCodeIv'");
    // One view serves as both a field and a click source, so the description names both; the cast
    // that follows uses only the field name.
    view = finder.findRequiredView(source, R.id.iv_refresh_verifycode, "field 'refreshCodeIv' and method 'OnClick'");
    target.refreshCodeIv = finder.castView(view, R.id.iv_refresh_verifycode, "field 'refreshCodeIv'");
    // The debouncing listener ignores clicks that arrive before its reset runs, so a fast double
    // tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_get_verify_code, "field 'refreshCodeLL'");
    target.refreshCodeLL = finder.castView(view, R.id.ll_get_verify_code, "field 'refreshCodeLL'");
    view = finder.findRequiredView(source, R.id.ll_verifycode_field, "field 'verifyCodeFieldLL'");
    target.verifyCodeFieldLL = finder.castView(view, R.id.ll_verifycode_field, "field 'verifyCodeFieldLL'");
    view = finder.findRequiredView(source, R.id.btn_register_one, "field 'registerOneBtn' and method 'OnClick'");
    target.registerOneBtn = finder.castView(view, R.id.btn_register_one, "field 'registerOneBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay on the views.
    target.mobilePhoneEdtv = null;
    target.verifyCodeEdtv = null;
    target.verifyCodeIv = null;
    target.refreshCodeIv = null;
    target.refreshCodeLL = null;
    target.verifyCodeFieldLL = null;
    target.registerOneBtn = null;
  }
}
