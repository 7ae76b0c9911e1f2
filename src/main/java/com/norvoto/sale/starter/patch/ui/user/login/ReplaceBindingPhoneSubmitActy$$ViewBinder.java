/*
 * Connects ReplaceBindingPhoneSubmitActy to its layout with ButterKnife: bind looks up each
 * required view by id, casts it, and stores it in the matching field of the target activity. It
 * also attaches debouncing click listeners that forward taps to the activity's onClick handlers.
 * unbind clears the stored view fields.
 */
package com.norvoto.sale.starter.patch.ui.user.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;

@SuppressWarnings("all")
public class ReplaceBindingPhoneSubmitActy$$ViewBinder<T extends ReplaceBindingPhoneSubmitActy>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // A single local is reused for every lookup; each findRequiredView call is made against
        // the source passed in, so a missing id fails at bind time.
        View view;
        view = finder.findRequiredView(source, R.id.edt_account, "field 'edtAccount'");
        target.edtAccount = (EditText) finder.castView(view, R.id.edt_account, "field 'edtAccount'");

        view = finder.findRequiredView(source, R.id.edt_verification_code,
                "field 'edtVerificationCode'");
        target.edtVerificationCode = (EditText) finder.castView(view, R.id.edt_verification_code,
                "field 'edtVerificationCode'");

        view = finder.findRequiredView(source, R.id.btn_switch,
                "field 'getVerifyBtn' and method 'onClick'");
        target.getVerifyBtn = (Button) finder.castView(view, R.id.btn_switch, "field 'getVerifyBtn'");
        // btn_switch and btn_next both forward to the same onClick(View), which tells them apart
        // by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = finder.findRequiredView(source, R.id.re_phone_lay, "field 'rePhoneLay'");
        target.rePhoneLay = (RelativeLayout) finder.castView(view, R.id.re_phone_lay, "field 'rePhoneLay'");

        view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
        target.btnNext = (Button) finder.castView(view, R.id.btn_next, "field 'btnNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_binding_lab, "field 'tvBindingLab'");
        target.tvBindingLab = (TextView) finder.castView(view, R.id.tv_binding_lab, "field 'tvBindingLab'");

        // tv_service_tel is not stored in any field; its listener drops the view and calls the
        // no-argument onClick.
        view = finder.findRequiredView(source, R.id.tv_service_tel, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    /**
     * Only the six stored fields are cleared here. The click listeners set in bind stay attached
     * to their views.
     */
    @Override
    public void unbind(T target) {
        target.edtAccount = null;
        target.edtVerificationCode = null;
        target.getVerifyBtn = null;
        target.rePhoneLay = null;
        target.btnNext = null;
        target.tvBindingLab = null;
    }
}
