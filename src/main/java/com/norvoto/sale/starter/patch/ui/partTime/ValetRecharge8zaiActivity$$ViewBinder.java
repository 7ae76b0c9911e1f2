/*
 * Connects the screen's views to the activity's fields and to its single click handler. bind looks
 * up each required view by id, stores three of them in the target's fields, and gives six views a
 * debouncing listener that forwards every click to target.onClick, which then picks the action by
 * view id. unbind clears only the three fields; the listeners stay on the views.
 */
package com.norvoto.sale.starter.patch.ui.partTime;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;

public class ValetRecharge8zaiActivity$$ViewBinder<T extends com.norvoto.sale.starter.patch.ui.partTime.ValetRecharge8zaiActivity>
        implements ButterKnife.ViewBinder<T> {

    /**
     * When a required id is missing from the layout, findRequiredView fails, and its message is
     * built from the description string, which names the field or method that needed the view.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each lookup is then either cast into a field,
        // given a listener, or both.
        View view;
        view = (View) finder.findRequiredView(source, R.id.vr8_balance_tv, "field 'balanceTv'");
        target.balanceTv = (TextView) finder.castView(view, R.id.vr8_balance_tv, "field 'balanceTv'");
        // The eye view is both a field and a click source, so it is looked up once and used for
        // both.
        view = (View) finder.findRequiredView(source, R.id.vr8_eye_iv, "field 'eyeIv' and method 'onClick'");
        target.eyeIv = (ImageView) finder.castView(view, R.id.vr8_eye_iv, "field 'eyeIv'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            // The debouncing base class drops a quick repeat click before doClick runs, so onClick
            // is not entered twice for one double tap.
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.vr8_money_edit, "field 'moneyEdit'");
        target.moneyEdit = (EditText) finder.castView(view, R.id.vr8_money_edit, "field 'moneyEdit'");
        // The preset amount views and the generate button have no field. Only their listener is
        // set, and onClick tells them apart by id.
        view = (View) finder.findRequiredView(source, R.id.vr8_30, "method 'onClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.vr8_50, "method 'onClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.vr8_100, "method 'onClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.vr8_200, "method 'onClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.vr8_generate_btn, "method 'onClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only field references are released. The listeners set in bind are not removed here.
     */
    @Override public void unbind(T target) {
        target.balanceTv = null;
        target.eyeIv = null;
        target.moneyEdit = null;
    }
}
