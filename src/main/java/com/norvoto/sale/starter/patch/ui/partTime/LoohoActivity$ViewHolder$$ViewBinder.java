/*
 * Fills the four TextView fields of LoohoActivity.ViewHolder from the popup layout and clears them
 * on unbind. Each id is looked up with findRequiredView, so a popup layout lacking one fails here
 * at binding rather than later at setOnClickListener, and castView turns the found View into the
 * field's TextView type.
 */
package com.norvoto.sale.starter.patch.ui.partTime;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class LoohoActivity$ViewHolder$$ViewBinder<T extends LoohoActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pt_looho_jintian, "field 'ptLoohoJintian'");
        target.ptLoohoJintian = finder.castView(view, R.id.pt_looho_jintian, "field 'ptLoohoJintian'");
        view = finder.findRequiredView(source, R.id.pt_looho_benzhou, "field 'ptLoohoBenzhou'");
        target.ptLoohoBenzhou = finder.castView(view, R.id.pt_looho_benzhou, "field 'ptLoohoBenzhou'");
        view = finder.findRequiredView(source, R.id.pt_looho_jinsanyue, "field 'ptLoohoJinsanyue'");
        target.ptLoohoJinsanyue = finder.castView(view, R.id.pt_looho_jinsanyue, "field 'ptLoohoJinsanyue'");
        view = finder.findRequiredView(source, R.id.pt_looho_zhidingTime, "field 'ptLoohoZhidingTime'");
        target.ptLoohoZhidingTime = finder.castView(view, R.id.pt_looho_zhidingTime, "field 'ptLoohoZhidingTime'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the holder's references to the popup's period options.
        target.ptLoohoJintian = null;
        target.ptLoohoBenzhou = null;
        target.ptLoohoJinsanyue = null;
        target.ptLoohoZhidingTime = null;
    }
}
