/*
 * Binds the top action grid holder's icon and title fields to views found in source, casting each
 * view, and sets both to null in unbind. ButterKnife.bind in the holder constructor finds this
 * binder by class name, so the ids and field names must match the holder's.
 */
package com.norvoto.sale.starter.patch.ui.home.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class HomeTopActionAdapter$ViewHolder$$ViewBinder<T extends HomeTopActionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_tab_iv, "field 'mHomeTabIv'");
    target.mHomeTabIv = finder.castView(view, R.id.home_tab_iv, "field 'mHomeTabIv'");
    view = finder.findRequiredView(source, R.id.home_tab_tv, "field 'mHomeTabTv'");
    target.mHomeTabTv = finder.castView(view, R.id.home_tab_tv, "field 'mHomeTabTv'");
  }

  @Override public void unbind(T target) {
    target.mHomeTabIv = null;
    target.mHomeTabTv = null;
  }
}
