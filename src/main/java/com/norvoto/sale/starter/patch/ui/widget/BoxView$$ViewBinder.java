/*
 * Binds BoxView's mBoxName field to the box_name view found in the source, and clears the field on
 * unbind; if the view is missing, findRequiredView fails and names the field.
 */
package com.norvoto.sale.starter.patch.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class BoxView$$ViewBinder<T extends BoxView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.box_name, "field 'mBoxName'");
    target.mBoxName = finder.castView(view, R.id.box_name, "field 'mBoxName'");
  }

  @Override public void unbind(T target) {
    target.mBoxName = null;
  }
}
