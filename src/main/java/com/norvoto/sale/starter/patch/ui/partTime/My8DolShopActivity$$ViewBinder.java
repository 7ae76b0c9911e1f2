/*
 * Butter Knife binder for My8DolShopActivity: bind finds the required view R.id.pulllistview in
 * source, casts it to NdolPullToRefreshListView and stores it in target.list, and unbind clears
 * that field.
 */
package com.norvoto.sale.starter.patch.ui.partTime;

import android.view.View;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;

public class My8DolShopActivity$$ViewBinder<T extends com.norvoto.sale.starter.patch.ui.partTime.My8DolShopActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pulllistview, "field 'list'");
    target.list = (NdolPullToRefreshListView) finder.castView(view, R.id.pulllistview, "field 'list'");
  }

  @Override public void unbind(T target) {
    target.list = null;
  }
}
