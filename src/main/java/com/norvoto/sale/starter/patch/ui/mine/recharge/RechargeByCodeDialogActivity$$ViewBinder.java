/*
 * Connects RechargeByCodeDialogActivity to its layout. bind looks up each view by id, stores four
 * of them in the target's fields, and sends clicks on the ok and cancel buttons to target.onClick.
 * unbind sets the stored fields back to null.
 */
package com.norvoto.sale.starter.patch.ui.mine.recharge;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;

public class RechargeByCodeDialogActivity$$ViewBinder<T extends com.norvoto.sale.starter.patch.ui.mine.recharge.RechargeByCodeDialogActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent from the
        // layout, so every bound view must exist.
        view = finder.findRequiredView(source, R.id.dm_tv_title, "field 'mDmTvTitle'");
        target.mDmTvTitle = finder.castView(view, R.id.dm_tv_title, "field 'mDmTvTitle'");
        view = finder.findRequiredView(source, R.id.dialog_edit, "field 'mDialogEdit'");
        target.mDialogEdit = finder.castView(view, R.id.dialog_edit, "field 'mDialogEdit'");
        view = finder.findRequiredView(source, R.id.dialog_notice, "field 'mDialogNotice'");
        target.mDialogNotice = finder.castView(view, R.id.dialog_notice, "field 'mDialogNotice'");
        view = finder.findRequiredView(source, R.id.dialog_btn_ok, "field 'mDialogBtnOk' and method 'onClick'");
        target.mDialogBtnOk = finder.castView(view, R.id.dialog_btn_ok, "field 'mDialogBtnOk'");
        // DebouncingOnClickListener ignores clicks that arrive right after an accepted one, so a
        // quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The cancel button gets a listener but no field, so unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.dialog_btn_cancel, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the listeners stay on the views.
        target.mDmTvTitle = null;
        target.mDialogEdit = null;
        target.mDialogNotice = null;
        target.mDialogBtnOk = null;
    }
}
