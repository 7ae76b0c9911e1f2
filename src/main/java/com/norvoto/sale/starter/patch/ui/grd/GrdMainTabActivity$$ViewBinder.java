/*
 * Looks up the required basic_tab_footer view in the source and stores it in the activity's
 * mBasicTabFooter field; unbind clears that field again.
 */
package com.norvoto.sale.starter.patch.ui.grd;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class GrdMainTabActivity$$ViewBinder<T extends GrdMainTabActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.basic_tab_footer, "field 'mBasicTabFooter'");
    target.mBasicTabFooter = finder.castView(view, R.id.basic_tab_footer, "field 'mBasicTabFooter'");
  }

  /**
   * Nulling the field drops the activity's reference to the footer view.
   */
  @Override public void unbind(T target) {
    target.mBasicTabFooter = null;
  }
}
