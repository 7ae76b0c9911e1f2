/*
 * ButterKnife view binder for ConfirmDeliveryActivity. bind looks up the two required EditTexts
 * and stores them in the target's noEdit and codeEdit, then routes clicks on the delivery button
 * to target.onClick through a DebouncingOnClickListener. unbind clears the two fields. The quoted
 * descriptions name the field or method in the error raised when a required view is missing or has
 * the wrong type.
 */
package com.norvoto.sale.starter.patch.ui.partTime;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;

public class ConfirmDeliveryActivity$$ViewBinder<T extends ConfirmDeliveryActivity> implements ButterKnife.ViewBinder<T> {
    public ConfirmDeliveryActivity$$ViewBinder() {
    }

    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view = (View)finder.findRequiredView(source, R.id.cd_no_Edit, "field \'noEdit\'");
        target.noEdit = (EditText)finder.castView(view, R.id.cd_no_Edit, "field \'noEdit\'");
        view = (View)finder.findRequiredView(source, R.id.cd_code_Edit, "field \'codeEdit\'");
        target.codeEdit = (EditText)finder.castView(view, R.id.cd_code_Edit, "field \'codeEdit\'");
        view = (View)finder.findRequiredView(source, R.id.cd_delivery_btn, "method \'onClick\'");
        // The debouncing listener ignores further clicks that arrive in quick succession, so one
        // tap sends one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    public void unbind(T target) {
        target.noEdit = null;
        target.codeEdit = null;
    }
}
