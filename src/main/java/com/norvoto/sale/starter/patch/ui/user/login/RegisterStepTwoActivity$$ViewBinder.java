/*
 * Connects the second registration screen's views to the fields of RegisterStepTwoActivity and
 * routes their events to its handlers. bind looks up each view by id in source, casts it into its
 * field and attaches listeners. unbind nulls the same eight fields. So bind must run before the
 * activity touches them, and any use after unbind meets null.
 */
package com.norvoto.sale.starter.patch.ui.user.login;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;

public class RegisterStepTwoActivity$$ViewBinder<T extends RegisterStepTwoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted description when the layout lacks that id, so
   * every id looked up here must exist in the layout passed as source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edtv_verify_code, "field 'verifyCodeEdtv'");
    target.verifyCodeEdtv = finder.castView(view, R.id.edtv_verify_code, "field 'verifyCodeEdtv'");
    view = finder.findRequiredView(source, R.id.iv_refresh_verifycode, "field 'refreshCodeIv' and method 'OnClick'");
    target.refreshCodeIv = finder.castView(view, R.id.iv_refresh_verifycode, "field 'refreshCodeIv'");
    // Three views share target.OnClick through debouncing listeners, which ignore a repeat click
    // arriving before the previous one is handled. OnClick tells the three apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_refresh_time, "field 'refreshCodeTimeTv'");
    target.refreshCodeTimeTv = finder.castView(view, R.id.tv_refresh_time, "field 'refreshCodeTimeTv'");
    view = finder.findRequiredView(source, R.id.edtv_password, "field 'passwordEdtv'");
    target.passwordEdtv = finder.castView(view, R.id.edtv_password, "field 'passwordEdtv'");
    view = finder.findRequiredView(source, R.id.togbtn_show_pwd, "field 'showPasswordTogBtn' and method 'onCheckedChanged'");
    target.showPasswordTogBtn = finder.castView(view, R.id.togbtn_show_pwd, "field 'showPasswordTogBtn'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Only the button, cast to ToggleButton, is forwarded. The checked flag p1 is dropped, so
        // the handler reads isChecked itself.
        target.onCheckedChanged(finder.<ToggleButton>castParam(p0, "onCheckedChanged", 0, "onCheckedChanged", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.edtv_nickname, "field 'nicknameEdtv'");
    target.nicknameEdtv = finder.castView(view, R.id.edtv_nickname, "field 'nicknameEdtv'");
    view = finder.findRequiredView(source, R.id.tv_register_agree, "field 'registerAgreeTv' and method 'OnClick'");
    target.registerAgreeTv = finder.castView(view, R.id.tv_register_agree, "field 'registerAgreeTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_register_two, "field 'registerBtn' and method 'OnClick'");
    target.registerBtn = finder.castView(view, R.id.btn_register_two, "field 'registerBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Clears exactly the fields bind assigned, dropping the activity's view references.
   */
  @Override public void unbind(T target) {
    target.verifyCodeEdtv = null;
    target.refreshCodeIv = null;
    target.refreshCodeTimeTv = null;
    target.passwordEdtv = null;
    target.showPasswordTogBtn = null;
    target.nicknameEdtv = null;
    target.registerAgreeTv = null;
    target.registerBtn = null;
  }
}
