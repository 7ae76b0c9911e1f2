/*
 * Binds the activity's footer: bind finds the required view basic_tab_footer in the source through
 * the Finder, casts it and stores it in mBasicTabFooter, and unbind sets that field back to null.
 */
package com.norvoto.sale.starter.patch.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class MainTabActivity$$ViewBinder<T extends MainTabActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.basic_tab_footer, "field 'mBasicTabFooter'");
    target.mBasicTabFooter = finder.castView(view, R.id.basic_tab_footer, "field 'mBasicTabFooter'");
  }

  @Override public void unbind(T target) {
    target.mBasicTabFooter = null;
  }
}
