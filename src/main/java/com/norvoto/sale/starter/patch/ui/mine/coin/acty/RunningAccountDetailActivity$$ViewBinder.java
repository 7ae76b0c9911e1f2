/*
 * Binds RunningAccountDetailActivity's tab layout and pull-to-refresh list. bind finds each view
 * by id, casts it to the field's type and stores it; unbind sets both fields to null. No click
 * listeners are attached.
 */
package com.norvoto.sale.starter.patch.ui.mine.coin.acty;

import android.view.View;

import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;

public class RunningAccountDetailActivity$$ViewBinder<T extends RunningAccountDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView is used for both views, so the layout must contain list_type and
    // pulllistview.
    View view;
    view = finder.findRequiredView(source, R.id.list_type, "field 'mListType'");
    target.mListType = (CommonTabLayout) finder.castView(view, R.id.list_type, "field 'mListType'");
    view = finder.findRequiredView(source, R.id.pulllistview, "field 'mNdolPullToRefreshListView'");
    target.mNdolPullToRefreshListView = (NdolPullToRefreshListView) finder.castView(view, R.id.pulllistview, "field 'mNdolPullToRefreshListView'");
  }

  @Override
  public void unbind(T target) {
    target.mListType = null;
    target.mNdolPullToRefreshListView = null;
  }
}
