/*
 * Assigns the topic centre's title bar from the layout to the activity's mTitle field and clears
 * it on unbind. A missing view id fails at bind time.
 */
package com.norvoto.sale.starter.patch.ui.discover;

import android.view.View;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class DiscoveryCenterActivity$$ViewBinder<T extends DiscoveryCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
  }
}
