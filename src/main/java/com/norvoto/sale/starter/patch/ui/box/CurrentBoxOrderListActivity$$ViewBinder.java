/*
 * Binds and releases the activity's pull-to-refresh list: bind finds the pulllistview view in the
 * source, casts it and stores it in the target's field, and unbind sets that field back to null.
 */
package com.norvoto.sale.starter.patch.ui.box;

import android.view.View;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;

public class CurrentBoxOrderListActivity$$ViewBinder<T extends CurrentBoxOrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView stops binding here if pulllistview is absent, and its error names the
    // quoted field.
    view = finder.findRequiredView(source, R.id.pulllistview, "field 'mNdolPullToRefreshListView'");
    target.mNdolPullToRefreshListView = finder.castView(view, R.id.pulllistview, "field 'mNdolPullToRefreshListView'");
  }

  @Override public void unbind(T target) {
    target.mNdolPullToRefreshListView = null;
  }
}
