/*
 * Wires the activity's two input fields and two buttons to the views in its inflated layout. bind
 * looks up each required view by id in source, casts it and stores it in the matching target
 * field. Both buttons get a listener that forwards to the same target.OnClick method. unbind
 * clears the fields again.
 */
package com.norvoto.sale.starter.patch.ui.mine.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;

public class UserAccountBoundActivity$$ViewBinder<T extends UserAccountBoundActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.edtv_mobile_phone, "field 'mobilePhoneEdtv'");
    target.mobilePhoneEdtv = (EditText) finder.castView(view, R.id.edtv_mobile_phone, "field 'mobilePhoneEdtv'");
    view = (View) finder.findRequiredView(source, R.id.edtv_verify_code, "field 'verifyCodeEdtv'");
    target.verifyCodeEdtv = (EditText) finder.castView(view, R.id.edtv_verify_code, "field 'verifyCodeEdtv'");
    // The bind button is stored as a field and also gets a click listener, so one lookup serves
    // both.
    view = (View) finder.findRequiredView(source, R.id.btn_bound_mobile, "field 'boundMobileBtn' and method 'OnClick'");
    target.boundMobileBtn = (Button) finder.castView(view, R.id.btn_bound_mobile, "field 'boundMobileBtn'");
    // DebouncingOnClickListener drops a click that arrives while a previous click is still being
    // dispatched, so a fast double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_refresh_verifycode, "field 'refreshCodeBtn' and method 'OnClick'");
    target.refreshCodeBtn = (Button) finder.castView(view, R.id.btn_refresh_verifycode, "field 'refreshCodeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mobilePhoneEdtv = null;
    target.verifyCodeEdtv = null;
    target.boundMobileBtn = null;
    target.refreshCodeBtn = null;
  }
}
