/*
 * Binds the grid cell's two text views and its background view onto a
 * PTSchedulEditGridAdapter.ViewHolder by resource id, and clears those fields again on unbind. A
 * required view that cannot be found makes bind fail rather than leave the field null.
 */
package com.norvoto.sale.starter.patch.ui.partTime.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class PTSchedulEditGridAdapter$ViewHolder$$ViewBinder<T extends PTSchedulEditGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pt_tab_zhou, "field 'ptTabZhou'");
    target.ptTabZhou = finder.castView(view, R.id.pt_tab_zhou, "field 'ptTabZhou'");
    view = finder.findRequiredView(source, R.id.pt_tab_ri, "field 'ptTabRi'");
    target.ptTabRi = finder.castView(view, R.id.pt_tab_ri, "field 'ptTabRi'");
    // The background layout is kept as a plain View, so no cast to TextView is done for it.
    view = finder.findRequiredView(source, R.id.pt_tab_bglay, "field 'ptTabBglay'");
    target.ptTabBglay = view;
  }

  /**
   * Nulls every field that bind set so the holder no longer keeps the row's views.
   */
  @Override public void unbind(T target) {
    target.ptTabZhou = null;
    target.ptTabRi = null;
    target.ptTabBglay = null;
  }
}
