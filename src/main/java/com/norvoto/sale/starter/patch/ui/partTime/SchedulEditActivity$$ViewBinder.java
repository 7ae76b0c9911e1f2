/*
 * Looks up the grid, list and button of a SchedulEditActivity by resource id and stores them in
 * its fields. It also routes button clicks to the activity's OnClick method, and unbind clears the
 * same three fields.
 */
package com.norvoto.sale.starter.patch.ui.partTime;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;

public class SchedulEditActivity$$ViewBinder<T extends com.norvoto.sale.starter.patch.ui.partTime.SchedulEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_schedul_edit_grid, "field 'actSchedulEditGrid'");
    target.actSchedulEditGrid = finder.castView(view, R.id.act_schedul_edit_grid, "field 'actSchedulEditGrid'");
    view = finder.findRequiredView(source, R.id.act_schedul_edit_list, "field 'actSchedulEditList'");
    target.actSchedulEditList = finder.castView(view, R.id.act_schedul_edit_list, "field 'actSchedulEditList'");
    // The button view found here serves both the field and the click listener, so OnClick receives
    // that view and its id matches the switch case there.
    view = finder.findRequiredView(source, R.id.act_schedul_edit_btn, "field 'actSchedulEditBtn' and method 'OnClick'");
    target.actSchedulEditBtn = finder.castView(view, R.id.act_schedul_edit_btn, "field 'actSchedulEditBtn'");
    // A debouncing listener drops clicks that arrive in quick succession, which keeps rapid taps
    // from sending several apply requests.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.actSchedulEditGrid = null;
    target.actSchedulEditList = null;
    target.actSchedulEditBtn = null;
  }
}
