/*
 * Puts the views of the night-store address panel into the fields of a
 * NightStoreAddressViewHolder, and clears those fields again. bind finds each of the fourteen ids
 * on the source through the ButterKnife finder, casts the view to the field's declared type and
 * assigns it. unbind sets the same fourteen fields back to null, so the holder stops referring to
 * the views.
 */
package com.norvoto.sale.starter.patch.ui.order;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

/**
 * T is bounded to the holder type so that bind and unbind can reach its package-private fields
 * directly from this same package.
 */
public class NightStoreOrderConfirmActivity$NightStoreAddressViewHolder$$ViewBinder<T extends NightStoreOrderConfirmActivity.NightStoreAddressViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * Each id follows the same two steps: findRequiredView looks the id up on source, and castView
   * turns the view into the field's type. The quoted field name only feeds ButterKnife's error
   * message when the id is absent or the type does not match. The local view variable is reused
   * from one pair to the next.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add_address_curAreaName, "field 'mAddAddressCurAreaName'");
    target.mAddAddressCurAreaName = finder.castView(view, R.id.add_address_curAreaName, "field 'mAddAddressCurAreaName'");
    view = finder.findRequiredView(source, R.id.room_lab, "field 'mRoomLab'");
    target.mRoomLab = finder.castView(view, R.id.room_lab, "field 'mRoomLab'");
    view = finder.findRequiredView(source, R.id.room, "field 'mRoom'");
    target.mRoom = finder.castView(view, R.id.room, "field 'mRoom'");
    view = finder.findRequiredView(source, R.id.mobile_lab, "field 'mMobileLab'");
    target.mMobileLab = finder.castView(view, R.id.mobile_lab, "field 'mMobileLab'");
    view = finder.findRequiredView(source, R.id.mobile, "field 'mMobile'");
    target.mMobile = finder.castView(view, R.id.mobile, "field 'mMobile'");
    view = finder.findRequiredView(source, R.id.code_lab, "field 'mCodeLab'");
    target.mCodeLab = finder.castView(view, R.id.code_lab, "field 'mCodeLab'");
    view = finder.findRequiredView(source, R.id.btn_code, "field 'mBtnCode'");
    target.mBtnCode = finder.castView(view, R.id.btn_code, "field 'mBtnCode'");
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
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin'");
    target.mBtnLogin = finder.castView(view, R.id.btn_login, "field 'mBtnLogin'");
    view = finder.findRequiredView(source, R.id.address_btn_layout, "field 'mAddressBtnLayout'");
    target.mAddressBtnLayout = finder.castView(view, R.id.address_btn_layout, "field 'mAddressBtnLayout'");
  }

  /**
   * Clears the same fields that bind sets, in the same order. A field added to bind must also be
   * nulled here, or the holder keeps that view alive after unbinding.
   */
  @Override public void unbind(T target) {
    target.mAddAddressCurAreaName = null;
    target.mRoomLab = null;
    target.mRoom = null;
    target.mMobileLab = null;
    target.mMobile = null;
    target.mCodeLab = null;
    target.mBtnCode = null;
    target.mCode = null;
    target.mCodeLayout = null;
    target.mPasswordLab = null;
    target.mPassword = null;
    target.mPasswordLayout = null;
    target.mBtnLogin = null;
    target.mAddressBtnLayout = null;
  }
}
