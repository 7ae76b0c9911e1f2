/*
 * Binds the holder's installment-label text view from its root view by id, cast to the field's
 * type, through the Finder passed to bind, and sets the field back to null in unbind.
 * findRequiredView fails when the id is absent, so the installment item layout must contain it.
 */
package com.norvoto.sale.starter.patch.ui.grd.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

@SuppressWarnings("all")
public class GrdPayGridViewAdapter$ViewHolder$$ViewBinder<T extends GrdPayGridViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grd_tv_fenqi, "field 'grd_tv_fenqi'");
    target.grd_tv_fenqi = finder.castView(view, R.id.grd_tv_fenqi, "field 'grd_tv_fenqi'");
  }

  @Override public void unbind(T target) {
    target.grd_tv_fenqi = null;
  }
}
