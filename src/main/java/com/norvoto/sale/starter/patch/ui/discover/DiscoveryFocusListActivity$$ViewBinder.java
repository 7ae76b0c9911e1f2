/*
 * bind finds the required pull-to-refresh list by id in source and stores it in the activity's
 * list field. unbind nulls that field.
 */
package com.norvoto.sale.starter.patch.ui.discover;

import android.view.View;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;

public class DiscoveryFocusListActivity$$ViewBinder<T extends DiscoveryFocusListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pulllistview, "field 'list'");
    target.list = finder.castView(view, R.id.pulllistview, "field 'list'");
  }

  @Override public void unbind(T target) {
    target.list = null;
  }
}
