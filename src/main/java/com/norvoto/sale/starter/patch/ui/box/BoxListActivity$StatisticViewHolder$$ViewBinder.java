/*
 * Binds the name and value text views of one inflated statistic item onto a StatisticViewHolder,
 * and unbind clears both fields again.
 */
package com.norvoto.sale.starter.patch.ui.box;

import android.view.View;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class BoxListActivity$StatisticViewHolder$$ViewBinder<T extends BoxListActivity.StatisticViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Both lookups are required, so a statistic item layout without either id fails at bind.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.summary1_name, "field 'mSummary1Name'");
        target.mSummary1Name = finder.castView(view, R.id.summary1_name, "field 'mSummary1Name'");
        view = finder.findRequiredView(source, R.id.summary1_value, "field 'mSummary1Value'");
        target.mSummary1Value = finder.castView(view, R.id.summary1_value, "field 'mSummary1Value'");
    }

    @Override public void unbind(T target) {
        target.mSummary1Name = null;
        target.mSummary1Value = null;
    }
}
