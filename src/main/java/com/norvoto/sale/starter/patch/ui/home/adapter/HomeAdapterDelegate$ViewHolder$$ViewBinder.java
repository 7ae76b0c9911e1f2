/*
 * ButterKnife binder for HomeAdapterDelegate.ViewHolder. bind fails through findRequiredView when
 * the layout has no R.id.icon, and unbind nulls the icon field again.
 */
package com.norvoto.sale.starter.patch.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class HomeAdapterDelegate$ViewHolder$$ViewBinder<T extends HomeAdapterDelegate.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
  }

  @Override public void unbind(T target) {
    target.icon = null;
  }
}
