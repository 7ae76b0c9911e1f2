/*
 * Connects the pull-to-refresh list view in the tally history layout to the activity's field, and
 * clears the field on unbind.
 */
package com.norvoto.sale.starter.patch.ui.box;

import android.view.View;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class BoxTallyListActivity$$ViewBinder<T extends com.norvoto.sale.starter.patch.ui.box.BoxTallyListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pulllistview, "field 'mPulllistview'");
    target.mPulllistview = finder.castView(view, R.id.pulllistview, "field 'mPulllistview'");
  }

  @Override public void unbind(T target) {
    target.mPulllistview = null;
  }
}
