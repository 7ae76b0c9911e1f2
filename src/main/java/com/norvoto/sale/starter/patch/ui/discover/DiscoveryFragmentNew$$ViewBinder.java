/*
 * Binds the fragment's pull-to-refresh list, with id pulllistview, into its mListView field and
 * clears that field on unbind, failing with the quoted field name if the view is missing.
 */
package com.norvoto.sale.starter.patch.ui.discover;

import android.view.View;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;

public class DiscoveryFragmentNew$$ViewBinder<T extends com.norvoto.sale.starter.patch.ui.discover.DiscoveryFragmentNew> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pulllistview, "field 'mListView'");
    target.mListView = (NdolPullToRefreshListView) finder.castView(view, R.id.pulllistview, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
