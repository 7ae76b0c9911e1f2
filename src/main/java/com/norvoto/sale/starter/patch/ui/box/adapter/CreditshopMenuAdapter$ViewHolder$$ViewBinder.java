/*
 * Binds and clears the icon and text fields of a CreditshopMenuAdapter.ViewHolder, looking up each
 * required view by resource id through ButterKnife's Finder and casting it to the field's type.
 */
package com.norvoto.sale.starter.patch.ui.box.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class CreditshopMenuAdapter$ViewHolder$$ViewBinder<T extends CreditshopMenuAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.menu_icon, "field 'mMenuIcon'");
    target.mMenuIcon = finder.castView(view, R.id.menu_icon, "field 'mMenuIcon'");
    view = finder.findRequiredView(source, R.id.menu_text, "field 'mMenuText'");
    target.mMenuText = finder.castView(view, R.id.menu_text, "field 'mMenuText'");
  }

  @Override public void unbind(T target) {
    target. mMenuIcon = null;
    target. mMenuText = null;
  }
}
