/*
 * Connects the password dialog's fields to the views in its layout and sends clicks on three of
 * them to the activity's onClick. bind looks each view up by id in source, casts it to the field's
 * type and stores it on target. unbind clears every field it stored.
 */
package com.norvoto.sale.starter.patch.ui.grd;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.widget.gridpasswordview.GridPasswordView;

public class PasswordDialogActivity$$ViewBinder<T extends PasswordDialogActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is absent, and the quoted
        // description is the name ButterKnife reports in that failure.
        view = finder.findRequiredView(source, R.id.dialog_title, "field 'mDialogTitle'");
        target.mDialogTitle = finder.castView(view, R.id.dialog_title, "field 'mDialogTitle'");
        view = finder.findRequiredView(source, R.id.phone, "field 'mPhone'");
        target.mPhone = finder.castView(view, R.id.phone, "field 'mPhone'");
        view = finder.findRequiredView(source, R.id.edt_verification_code, "field 'mEdtVerificationCode'");
        target.mEdtVerificationCode = finder.castView(view, R.id.edt_verification_code, "field 'mEdtVerificationCode'");
        view = finder.findRequiredView(source, R.id.btn_switch, "field 'getVerifyBtn'");
        target.getVerifyBtn = finder.castView(view, R.id.btn_switch, "field 'getVerifyBtn'");
        view = finder.findRequiredView(source, R.id.dialog_setpasswordcode_layout, "field 'mDialogSetpasswordcodeLayout'");
        target.mDialogSetpasswordcodeLayout = finder.castView(view, R.id.dialog_setpasswordcode_layout, "field 'mDialogSetpasswordcodeLayout'");
        view = finder.findRequiredView(source, R.id.gpv_normal, "field 'mGpvNormal'");
        target.mGpvNormal = finder.castView(view, R.id.gpv_normal, "field 'mGpvNormal'");
        // This single view is both stored in a field and given a click handler, so its description
        // names the field and the method.
        view = finder.findRequiredView(source, R.id.dialog_forgetpassword, "field 'mDialogForgetpassword' and method 'onClick'");
        target.mDialogForgetpassword = finder.castView(view, R.id.dialog_forgetpassword, "field 'mDialogForgetpassword'");
        // ButterKnife's DebouncingOnClickListener drops a click that follows another too closely,
        // so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.onClick(p0);
            }
        });
        // mDialogViewLine is declared as a plain View, so it is assigned without castView.
        view = finder.findRequiredView(source, R.id.dialog_view_line, "field 'mDialogViewLine'");
        target.mDialogViewLine = view;
        view = finder.findRequiredView(source, R.id.dialog_ll_btns, "field 'mDialogLlBtns'");
        target.mDialogLlBtns = finder.castView(view, R.id.dialog_ll_btns, "field 'mDialogLlBtns'");
        // The cancel and OK buttons have no fields and are only hooked up for clicks, which
        // onClick tells apart by view id.
        view = finder.findRequiredView(source, R.id.dialog_btn_cancel, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.dialog_btn_ok, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the fields are nulled, so target stops holding the views; the click listeners stay
     * attached to the views themselves.
     */
    @Override public void unbind(T target) {
        target.mDialogTitle = null;
        target.mPhone = null;
        target.mEdtVerificationCode = null;
        target.getVerifyBtn = null;
        target.mDialogSetpasswordcodeLayout = null;
        target.mGpvNormal = null;
        target.mDialogForgetpassword = null;
        target.mDialogViewLine = null;
        target.mDialogLlBtns = null;
    }
}
