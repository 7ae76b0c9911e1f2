/*
 * Binds and releases the list field of ReplyListActivity: bind looks up the required view with id
 * pulllistview, casts it to NdolPullToRefreshListView and stores it in mListview, and unbind sets
 * that field back to null.
 */
package com.norvoto.sale.starter.patch.ui.discover;

import android.view.View;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;

public class ReplyListActivity$$ViewBinder<T extends ReplyListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pulllistview, "field 'mListview'");
    target.mListview = (NdolPullToRefreshListView) finder.castView(view, R.id.pulllistview, "field 'mListview'");
  }

  @Override public void unbind(T target) {
    target.mListview = null;
  }
}
