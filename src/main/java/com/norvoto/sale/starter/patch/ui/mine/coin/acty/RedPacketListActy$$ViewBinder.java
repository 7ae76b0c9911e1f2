/*
 * Binds the activity's code-redemption views to its fields and clicks. bind looks up five required
 * views by id, casts each into the matching field on the target, and sends clicks on the code
 * label and the code button to the same onCodeClick handler. unbind sets those fields back to
 * null.
 */
package com.norvoto.sale.starter.patch.ui.mine.coin.acty;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;

public class RedPacketListActy$$ViewBinder<T extends RedPacketListActy> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each lookup. The description string passed with each id names
        // the field and method, for the error raised when a required view is missing.
        View view;
        view = (View) finder.findRequiredView(source, R.id.code_label, "field 'mCodeLabel' and method 'onCodeClick'");
        target.mCodeLabel = (TextView) finder.castView(view, R.id.code_label, "field 'mCodeLabel'");
        // ButterKnife's debouncing listener ignores a click that arrives while an earlier one is
        // still being handled, so a quick double tap calls onCodeClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCodeClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.code_btn, "field 'mCodeBtn' and method 'onCodeClick'");
        target.mCodeBtn = (TextView) finder.castView(view, R.id.code_btn, "field 'mCodeBtn'");
        // Both clickable views share one handler, and onCodeClick tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCodeClick(p0);
            }
        });
        // The edit box and the two layouts are only assigned to fields; no listener is attached to
        // them.
        view = (View) finder.findRequiredView(source, R.id.code_edit, "field 'mCodeEdit'");
        target.mCodeEdit = (EditText) finder.castView(view, R.id.code_edit, "field 'mCodeEdit'");
        view = (View) finder.findRequiredView(source, R.id.code_layout, "field 'mCodeLayout'");
        target.mCodeLayout = (RelativeLayout) finder.castView(view, R.id.code_layout, "field 'mCodeLayout'");
        view = (View) finder.findRequiredView(source, R.id.code_input_layout, "field 'mCodeInputLayout'");
        target.mCodeInputLayout = (RelativeLayout) finder.castView(view, R.id.code_input_layout, "field 'mCodeInputLayout'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the listeners set in bind stay on the views
        // themselves.
        target.mCodeLabel = null;
        target.mCodeBtn = null;
        target.mCodeEdit = null;
        target.mCodeLayout = null;
        target.mCodeInputLayout = null;
    }
}
