/*
 * Fills the six fields of a CViewHolder from the header the activity inflates from
 * box_tally_detail_header for a non-master user. These are the order-state, tally number, time and
 * state labels, plus the edit and cancel buttons. unbind clears the same six fields.
 */
package com.norvoto.sale.starter.patch.ui.box;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

// Generated code from Butter Knife. Do not modify!
public class BoxTallyDetailActivity$CViewHolder$$ViewBinder<T extends BoxTallyDetailActivity.CViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Both buttons are cast to Button, so the layout must give those ids Button views or castView
   * throws. The activity attaches its own onClick to both buttons right after this bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.box_order_state, "field 'mBoxOrderState'");
    target.mBoxOrderState = (TextView) finder.castView(view, R.id.box_order_state, "field 'mBoxOrderState'");
    view = (View) finder.findRequiredView(source, R.id.box_tally_num, "field 'mBoxTallyNum'");
    target.mBoxTallyNum = (TextView) finder.castView(view, R.id.box_tally_num, "field 'mBoxTallyNum'");
    view = (View) finder.findRequiredView(source, R.id.box_tally_time, "field 'mBoxTallyTime'");
    target.mBoxTallyTime = (TextView) finder.castView(view, R.id.box_tally_time, "field 'mBoxTallyTime'");
    view = (View) finder.findRequiredView(source, R.id.box_tally_state, "field 'mBoxTallyState'");
    target.mBoxTallyState = (TextView) finder.castView(view, R.id.box_tally_state, "field 'mBoxTallyState'");
    // These two buttons act only when the status int value is 1. For any other value, onClick
    // shows a toast instead.
    view = (View) finder.findRequiredView(source, R.id.box_tally_edit, "field 'mBoxTallyEdit'");
    target.mBoxTallyEdit = (Button) finder.castView(view, R.id.box_tally_edit, "field 'mBoxTallyEdit'");
    view = (View) finder.findRequiredView(source, R.id.box_tally_cancel, "field 'mBoxTallyCancel'");
    target.mBoxTallyCancel = (Button) finder.castView(view, R.id.box_tally_cancel, "field 'mBoxTallyCancel'");
  }

  @Override public void unbind(T target) {
    target.mBoxOrderState = null;
    target.mBoxTallyNum = null;
    target.mBoxTallyTime = null;
    target.mBoxTallyState = null;
    target.mBoxTallyEdit = null;
    target.mBoxTallyCancel = null;
  }
}
