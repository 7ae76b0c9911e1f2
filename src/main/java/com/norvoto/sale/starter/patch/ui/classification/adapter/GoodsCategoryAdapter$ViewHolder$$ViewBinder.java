/*
 * Binds the four category-tab views of GoodsCategoryAdapter's holder by id through ButterKnife's
 * Finder. unbind then nulls those same fields.
 */
package com.norvoto.sale.starter.patch.ui.classification.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

// Injector for com.norvoto.sale.starter.patch.ui.classification.adapter.GoodsCategoryAdapter$ViewHolder
public class GoodsCategoryAdapter$ViewHolder$$ViewBinder<T extends GoodsCategoryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id is required; a missing view stops binding with an error naming the field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.type_tab_left, "field 'mTypeTabLeft'");
    target.mTypeTabLeft = (TextView) finder.castView(view, R.id.type_tab_left, "field 'mTypeTabLeft'");
    view = (View) finder.findRequiredView(source, R.id.type_tab_img, "field 'mTypeTabImg'");
    target.mTypeTabImg = (ImageView) finder.castView(view, R.id.type_tab_img, "field 'mTypeTabImg'");
    view = (View) finder.findRequiredView(source, R.id.type_tab_title, "field 'mTypeTabTitle'");
    target.mTypeTabTitle = (TextView) finder.castView(view, R.id.type_tab_title, "field 'mTypeTabTitle'");
    // The right-hand marker is kept as a plain View, so it needs no cast.
    view = (View) finder.findRequiredView(source, R.id.type_tab_right, "field 'mTypeTabRight'");
    target.mTypeTabRight = view;
  }

  /**
   * All four fields are cleared so the holder drops its views.
   */
  @Override
  public void unbind(T target) {
    target.mTypeTabLeft = null;
    target.mTypeTabImg = null;
    target.mTypeTabTitle = null;
    target.mTypeTabRight = null;
  }
}
