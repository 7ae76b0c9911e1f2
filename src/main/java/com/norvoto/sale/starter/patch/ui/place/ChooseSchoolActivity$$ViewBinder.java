/*
 * Generated ButterKnife binder that looks up the letterList view and stores it in the activity's
 * letterListView field, then clears that field again on unbind.
 */
package com.norvoto.sale.starter.patch.ui.place;

import android.view.View;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class ChooseSchoolActivity$$ViewBinder<T extends com.norvoto.sale.starter.patch.ui.place.ChooseSchoolActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView fails when the layout has no letterList view.
    view = finder.findRequiredView(source, R.id.letterList, "field 'letterListView'");
    target.letterListView = finder.castView(view, R.id.letterList, "field 'letterListView'");
  }

  @Override public void unbind(T target) {
    target.letterListView = null;
  }
}
