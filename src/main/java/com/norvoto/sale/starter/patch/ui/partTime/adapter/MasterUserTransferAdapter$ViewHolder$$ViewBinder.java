/*
 * Binds the five views of one step row into a MasterUserTransferAdapter.ViewHolder, finding each
 * by id through ButterKnife's Finder and casting it to the matching field type. findRequiredView
 * fails when an id is absent from the inflated layout, and its message names the field. unbind
 * sets all five fields back to null.
 */
package com.norvoto.sale.starter.patch.ui.partTime.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class MasterUserTransferAdapter$ViewHolder$$ViewBinder<T extends MasterUserTransferAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is followed by a cast to ImageView or TextView that matches the field, and the
   * quoted field name goes into any error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.finished, "field 'mFinished'");
    target.mFinished = (ImageView) finder.castView(view, R.id.finished, "field 'mFinished'");
    view = (View) finder.findRequiredView(source, R.id.step_title, "field 'mStepTitle'");
    target.mStepTitle = (TextView) finder.castView(view, R.id.step_title, "field 'mStepTitle'");
    view = (View) finder.findRequiredView(source, R.id.step_des, "field 'mStepDes'");
    target.mStepDes = (TextView) finder.castView(view, R.id.step_des, "field 'mStepDes'");
    view = (View) finder.findRequiredView(source, R.id.step_btn, "field 'mStepBtn'");
    target.mStepBtn = (TextView) finder.castView(view, R.id.step_btn, "field 'mStepBtn'");
    view = (View) finder.findRequiredView(source, R.id.arrow, "field 'mArrow'");
    target.mArrow = (ImageView) finder.castView(view, R.id.arrow, "field 'mArrow'");
  }

  /**
   * Clearing the fields lets the holder release its references to the row views.
   */
  @Override public void unbind(T target) {
    target.mFinished = null;
    target.mStepTitle = null;
    target.mStepDes = null;
    target.mStepBtn = null;
    target.mArrow = null;
  }
}
