/*
 * Connects the fourteen views of a PickUpInStoreFragment's pickup form to its fields by resource
 * id and attaches onClick to its two buttons, the code button and the confirm button. The fragment
 * calls bind from onCreateView and unbind from onDestroyView, so the fields are valid only between
 * those calls. unbind sets all fourteen to null, so the fragment no longer holds the views
 * afterward.
 */
package com.norvoto.sale.starter.patch.ui.mine.address.acty;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;

public class PickUpInStoreFragment$$ViewBinder<T extends PickUpInStoreFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so the inflated layout must provide each id, including the labels
    // and layouts that stay hidden for one kind of user.
    view = finder.findRequiredView(source, R.id.add_address_curAreaName, "field 'mAddAddressCurAreaName'");
    target.mAddAddressCurAreaName = finder.castView(view, R.id.add_address_curAreaName, "field 'mAddAddressCurAreaName'");
    view = finder.findRequiredView(source, R.id.name_lab, "field 'mNameLab'");
    target.mNameLab = finder.castView(view, R.id.name_lab, "field 'mNameLab'");
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.name_layout, "field 'mNameLayout'");
    target.mNameLayout = finder.castView(view, R.id.name_layout, "field 'mNameLayout'");
    view = finder.findRequiredView(source, R.id.mobile_lab, "field 'mMobileLab'");
    target.mMobileLab = finder.castView(view, R.id.mobile_lab, "field 'mMobileLab'");
    view = finder.findRequiredView(source, R.id.mobile, "field 'mMobile'");
    target.mMobile = finder.castView(view, R.id.mobile, "field 'mMobile'");
    view = finder.findRequiredView(source, R.id.code_lab, "field 'mCodeLab'");
    target.mCodeLab = finder.castView(view, R.id.code_lab, "field 'mCodeLab'");
    // btn_code both fills mBtnCode and gets a click listener; the fragment's onClick tells the two
    // buttons apart by view id.
    view = finder.findRequiredView(source, R.id.btn_code, "field 'mBtnCode' and method 'onClick'");
    target.mBtnCode = finder.castView(view, R.id.btn_code, "field 'mBtnCode'");
    // The debouncing wrapper keeps a quick double tap from reaching onClick twice, and this button
    // starts a code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.code, "field 'mCode'");
    target.mCode = finder.castView(view, R.id.code, "field 'mCode'");
    view = finder.findRequiredView(source, R.id.code_layout, "field 'mCodeLayout'");
    target.mCodeLayout = finder.castView(view, R.id.code_layout, "field 'mCodeLayout'");
    view = finder.findRequiredView(source, R.id.password_lab, "field 'mPasswordLab'");
    target.mPasswordLab = finder.castView(view, R.id.password_lab, "field 'mPasswordLab'");
    view = finder.findRequiredView(source, R.id.password, "field 'mPassword'");
    target.mPassword = finder.castView(view, R.id.password, "field 'mPassword'");
    view = finder.findRequiredView(source, R.id.password_layout, "field 'mPasswordLayout'");
    target.mPasswordLayout = finder.castView(view, R.id.password_layout, "field 'mPasswordLayout'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'onClick'");
    target.mBtnOk = finder.castView(view, R.id.btn_ok, "field 'mBtnOk'");
    // Same debounced routing for the confirm button, whose click either returns the pickup result
    // or starts registration.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every bound field, the two buttons included, so no view reference is left after the
   * view is destroyed.
   */
  @Override public void unbind(T target) {
    target.mAddAddressCurAreaName = null;
    target.mNameLab = null;
    target.mName = null;
    target.mNameLayout = null;
    target.mMobileLab = null;
    target.mMobile = null;
    target.mCodeLab = null;
    target.mBtnCode = null;
    target.mCode = null;
    target.mCodeLayout = null;
    target.mPasswordLab = null;
    target.mPassword = null;
    target.mPasswordLayout = null;
    target.mBtnOk = null;
  }
}
