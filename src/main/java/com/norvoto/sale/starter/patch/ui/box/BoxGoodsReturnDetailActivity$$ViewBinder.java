/*
 * Binds the list view of the return-order detail screen to its list field, failing when the layout
 * lacks that id, and clears the field again in unbind.
 */
package com.norvoto.sale.starter.patch.ui.box;

import android.view.View;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class BoxGoodsReturnDetailActivity$$ViewBinder<T extends com.norvoto.sale.starter.patch.ui.box.BoxGoodsReturnDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
  }

  @Override public void unbind(T target) {
    target.list = null;
  }
}
