/*
 * Binds the fragment's list and share view fields from the inflated layout, failing if either view
 * is absent.
 */
package com.norvoto.sale.starter.patch.ui.partTime;

import android.view.View;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.widget.listview.PageListView;

public class ParttimeBaseFragment$$ViewBinder<T extends ParttimeBaseFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.partt_shareView, "field 'shareView'");
    target.shareView = view;
  }

  /**
   * Clears both view references so the fragment stops holding views after they are destroyed.
   */
  @Override public void unbind(T target) {
    target.list = null;
    target.shareView = null;
  }
}
