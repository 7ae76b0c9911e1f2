/*
 * Connects the night goods screen's two list fields to views in its layout: bind looks each view
 * up by resource id and casts it into the matching field, and unbind sets both fields back to
 * null.
 */
package com.norvoto.sale.starter.patch.ui.partTime.NightInStock;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;

public class ParttimeNightGoodsActivity$$ViewBinder<T extends ParttimeNightGoodsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's required lookup fails when the id is absent, so a layout without either list
    // cannot be bound.
    view = finder.findRequiredView(source, R.id.leftList, "field 'leftList'");
    target.leftList = finder.castView(view, R.id.leftList, "field 'leftList'");
    view = finder.findRequiredView(source, R.id.pulllistview, "field 'list'");
    target.list = finder.castView(view, R.id.pulllistview, "field 'list'");
  }

  @Override
  public void unbind(T target) {
    target.leftList = null;
    target.list = null;
  }
}
