/*
 * Wires the box recycling screen's views to its fields. bind looks up the box view, the summary
 * container and the creation-time text by id and casts each into the target's field. It also
 * attaches a debouncing click listener on the confirm button that calls onClick(). unbind clears
 * the three fields again.
 */
package com.norvoto.sale.starter.patch.ui.box.master;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.widget.BoxView;

public class BoxReturnActvity$$ViewBinder<T extends BoxReturnActvity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.boxview, "field 'mBoxview'");
    target.mBoxview = finder.castView(view, R.id.boxview, "field 'mBoxview'");
    view = finder.findRequiredView(source, R.id.boxsummary, "field 'mBoxSummary'");
    target.mBoxSummary = finder.castView(view, R.id.boxsummary, "field 'mBoxSummary'");
    view = finder.findRequiredView(source, R.id.box_create_time, "field 'mBoxCreateTime'");
    target.mBoxCreateTime = finder.castView(view, R.id.box_create_time, "field 'mBoxCreateTime'");
    // The confirm button only gets a listener and is kept in no field, so unbind has nothing of it
    // to clear.
    view = finder.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mBoxview = null;
    target.mBoxSummary = null;
    target.mBoxCreateTime = null;
  }
}
