/*
 * Connects ParttimeBillFilterActivity's views. The two date labels are found, cast and stored in
 * target fields. The two date rows and the cancel and OK buttons are only looked up to attach
 * listeners that forward clicks to the activity's onClick. unbind clears the two stored fields.
 */
package com.norvoto.sale.starter.patch.ui.partTime;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;

public class ParttimeBillFilterActivity$$ViewBinder<T extends com.norvoto.sale.starter.patch.ui.partTime.ParttimeBillFilterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bf_start_date_tv, "field 'startDateTV'");
    target.startDateTV = finder.castView(view, R.id.bf_start_date_tv, "field 'startDateTV'");
    view = finder.findRequiredView(source, R.id.bf_end_date_tv, "field 'endDateTV'");
    target.endDateTV = finder.castView(view, R.id.bf_end_date_tv, "field 'endDateTV'");
    // The date rows are not kept in fields; the listener is their only link to the target, and
    // each lookup still fails at bind time if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.bf_start_date_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bf_end_date_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bf_cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bf_ok, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.startDateTV = null;
    target.endDateTV = null;
  }
}
