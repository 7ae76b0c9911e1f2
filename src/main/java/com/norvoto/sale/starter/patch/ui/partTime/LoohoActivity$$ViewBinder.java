/*
 * Copies the views named by LoohoActivity's @Bind fields out of an inflated layout into those
 * fields, and clears them again. bind resolves each id against the source object through the
 * Finder. Typed fields go through castView, while the three underline views and the overlay parent
 * are stored as plain View. unbind nulls the same nine fields.
 */
package com.norvoto.sale.starter.patch.ui.partTime;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;

public class LoohoActivity$$ViewBinder<T extends LoohoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the source, and the quoted field name
        // is carried into that error, so each lookup names the field it was meant to fill.
        view = finder.findRequiredView(source, R.id.pulllistview, "field 'list'");
        target.list = finder.castView(view, R.id.pulllistview, "field 'list'");
        view = finder.findRequiredView(source, R.id.looho_tv_paiming, "field 'loohoTvPaiming'");
        target.loohoTvPaiming = finder.castView(view, R.id.looho_tv_paiming, "field 'loohoTvPaiming'");
        view = finder.findRequiredView(source, R.id.looho_rg_count, "field 'loohoRgCount'");
        target.loohoRgCount = finder.castView(view, R.id.looho_rg_count, "field 'loohoRgCount'");
        view = finder.findRequiredView(source, R.id.looho_rg_local, "field 'loohoRgLocal'");
        target.loohoRgLocal = finder.castView(view, R.id.looho_rg_local, "field 'loohoRgLocal'");
        view = finder.findRequiredView(source, R.id.looho_rbline_songddcount, "field 'loohoRblineSD'");
        // No cast is needed here because the field is declared as View.
        target.loohoRblineSD = view;
        view = finder.findRequiredView(source, R.id.looho_rbline_tichengcount, "field 'loohoRblineTC'");
        target.loohoRblineTC = view;
        view = finder.findRequiredView(source, R.id.looho_rbline_banci, "field 'loohoRblineBC'");
        target.loohoRblineBC = view;
        view = finder.findRequiredView(source, R.id.looho_popShowAllParent, "field 'loohoPopShowAllParent'");
        target.loohoPopShowAllParent = view;
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right'");
        target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
    }

    @Override
    public void unbind(T target) {
        // Dropping every reference lets the layout's views be released once the activity no longer
        // holds them.
        target.list = null;
        target.loohoTvPaiming = null;
        target.loohoRgCount = null;
        target.loohoRgLocal = null;
        target.loohoRblineSD = null;
        target.loohoRblineTC = null;
        target.loohoRblineBC = null;
        target.loohoPopShowAllParent = null;
        target.tv_right = null;
    }
}
