/*
 * Binds SchedulDetailFragment's list field to its layout view by id through ButterKnife and clears
 * it on unbind, after which the fragment's callbacks find the list null.
 */
package com.norvoto.sale.starter.patch.ui.partTime;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class SchedulDetailFragment$$ViewBinder<T extends SchedulDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = (ListView) finder.castView(view, R.id.list, "field 'list'");
  }

  @Override public void unbind(T target) {
    target.list = null;
  }
}
