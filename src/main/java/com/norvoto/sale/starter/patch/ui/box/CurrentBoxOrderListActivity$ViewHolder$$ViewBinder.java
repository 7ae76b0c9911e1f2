/*
 * Binds and releases the six views of one summary row holder. Each of the row's two halves has a
 * name text, a value text and the layout that encloses them. bind finds each id in the source,
 * casts the view to the field's declared type and assigns it to the target. unbind sets the same
 * six fields back to null so the holder no longer refers to the row's views.
 */
package com.norvoto.sale.starter.patch.ui.box;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class CurrentBoxOrderListActivity$ViewHolder$$ViewBinder<T extends CurrentBoxOrderListActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.summary1_name, "field 'mSummary1Name'");
    target.mSummary1Name = finder.castView(view, R.id.summary1_name, "field 'mSummary1Name'");
    view = finder.findRequiredView(source, R.id.summary1_value, "field 'mSummary1Value'");
    target.mSummary1Value = finder.castView(view, R.id.summary1_value, "field 'mSummary1Value'");
    // The enclosing layouts are bound as well as their texts, so a whole half can be hidden at
    // once, as the activity does with summary2 for an odd item count.
    view = finder.findRequiredView(source, R.id.summary1, "field 'mSummary1'");
    target.mSummary1 = finder.castView(view, R.id.summary1, "field 'mSummary1'");
    view = finder.findRequiredView(source, R.id.summary2_name, "field 'mSummary2Name'");
    target.mSummary2Name = finder.castView(view, R.id.summary2_name, "field 'mSummary2Name'");
    view = finder.findRequiredView(source, R.id.summary2_value, "field 'mSummary2Value'");
    target.mSummary2Value = finder.castView(view, R.id.summary2_value, "field 'mSummary2Value'");
    view = finder.findRequiredView(source, R.id.summary2, "field 'mSummary2'");
    target.mSummary2 = finder.castView(view, R.id.summary2, "field 'mSummary2'");
  }

  /**
   * Clears exactly the fields that bind filled.
   */
  @Override public void unbind(T target) {
    target.mSummary1Name = null;
    target.mSummary1Value = null;
    target.mSummary1 = null;
    target.mSummary2Name = null;
    target.mSummary2Value = null;
    target.mSummary2 = null;
  }
}
