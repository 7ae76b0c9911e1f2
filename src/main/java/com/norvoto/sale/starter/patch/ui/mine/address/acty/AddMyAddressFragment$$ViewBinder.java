/*
 * ButterKnife binder for AddMyAddressFragment. bind finds each view in the inflated source, casts
 * it into the fragment's package-visible field and routes four clickable views to the fragment's
 * onClick; unbind nulls those fields again. findRequiredView throws when an id is missing, and the
 * quoted text names the field in that error, so every id used here must exist in the fragment's
 * layout. The fragment calls ButterKnife.bind in onCreateView and ButterKnife.unbind in
 * onDestroyView, so the fields hold views only between those two calls.
 */
package com.norvoto.sale.starter.patch.ui.mine.address.acty;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;

public class AddMyAddressFragment$$ViewBinder<T extends AddMyAddressFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are bound in the fragment's field order; a clickable view gets its listener right after
   * its cast, reusing the same view variable.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add_address_curAreaName, "field 'mAddAddressCurAreaName'");
    target.mAddAddressCurAreaName = finder.castView(view, R.id.add_address_curAreaName, "field 'mAddAddressCurAreaName'");
    // The description names both the field and onClick because this view fills a field and also
    // takes clicks.
    view = finder.findRequiredView(source, R.id.btn_builddingarea, "field 'mBtnBuilddingarea' and method 'onClick'");
    target.mBtnBuilddingarea = finder.castView(view, R.id.btn_builddingarea, "field 'mBtnBuilddingarea'");
    // DebouncingOnClickListener ignores a click that follows too soon after the previous one, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_builddingarea, "field 'mEtBuilddingarea'");
    target.mEtBuilddingarea = finder.castView(view, R.id.et_builddingarea, "field 'mEtBuilddingarea'");
    view = finder.findRequiredView(source, R.id.btn_buildding, "field 'mBtnBuildding' and method 'onClick'");
    target.mBtnBuildding = finder.castView(view, R.id.btn_buildding, "field 'mBtnBuildding'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_buildding, "field 'mEtBuildding'");
    target.mEtBuildding = finder.castView(view, R.id.et_buildding, "field 'mEtBuildding'");
    view = finder.findRequiredView(source, R.id.address, "field 'mAddress'");
    target.mAddress = finder.castView(view, R.id.address, "field 'mAddress'");
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.mobile, "field 'mMobile'");
    target.mMobile = finder.castView(view, R.id.mobile, "field 'mMobile'");
    view = finder.findRequiredView(source, R.id.code_layout, "field 'mCodeLayout'");
    target.mCodeLayout = finder.castView(view, R.id.code_layout, "field 'mCodeLayout'");
    view = finder.findRequiredView(source, R.id.code, "field 'mCode'");
    target.mCode = finder.castView(view, R.id.code, "field 'mCode'");
    view = finder.findRequiredView(source, R.id.btn_code, "field 'mBtnCode' and method 'onClick'");
    target.mBtnCode = finder.castView(view, R.id.btn_code, "field 'mBtnCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.password_layout, "field 'mPasswordLayout'");
    target.mPasswordLayout = finder.castView(view, R.id.password_layout, "field 'mPasswordLayout'");
    view = finder.findRequiredView(source, R.id.password, "field 'mPassword'");
    target.mPassword = finder.castView(view, R.id.password, "field 'mPassword'");
    view = finder.findRequiredView(source, R.id.cb_default, "field 'mCbDefault'");
    target.mCbDefault = finder.castView(view, R.id.cb_default, "field 'mCbDefault'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'onClick'");
    target.mBtnOk = finder.castView(view, R.id.btn_ok, "field 'mBtnOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners are not removed here.
   */
  @Override public void unbind(T target) {
    target.mAddAddressCurAreaName = null;
    target.mBtnBuilddingarea = null;
    target.mEtBuilddingarea = null;
    target.mBtnBuildding = null;
    target.mEtBuildding = null;
    target.mAddress = null;
    target.mName = null;
    target.mMobile = null;
    target.mCodeLayout = null;
    target.mCode = null;
    target.mBtnCode = null;
    target.mPasswordLayout = null;
    target.mPassword = null;
    target.mCbDefault = null;
    target.mBtnOk = null;
  }
}
