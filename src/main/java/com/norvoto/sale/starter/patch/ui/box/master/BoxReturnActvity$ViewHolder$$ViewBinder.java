/*
 * Fills a summary row holder from one inflated row view. bind finds the name text, the value text
 * and the container of each of the two summary cells by id and stores them in the holder's six
 * fields. unbind sets all six back to null. Every one of these ids must be present in the row,
 * since each lookup is a required one.
 */
package com.norvoto.sale.starter.patch.ui.box.master;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class BoxReturnActvity$ViewHolder$$ViewBinder<T extends BoxReturnActvity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.summary1_name, "field 'mSummary1Name'");
    target.mSummary1Name = finder.castView(view, R.id.summary1_name, "field 'mSummary1Name'");
    view = finder.findRequiredView(source, R.id.summary1_value, "field 'mSummary1Value'");
    target.mSummary1Value = finder.castView(view, R.id.summary1_value, "field 'mSummary1Value'");
    // The cell container is kept apart from its two texts so the caller can hide the whole second
    // cell when a row carries only one item.
    view = finder.findRequiredView(source, R.id.summary1, "field 'mSummary1'");
    target.mSummary1 = finder.castView(view, R.id.summary1, "field 'mSummary1'");
    view = finder.findRequiredView(source, R.id.summary2_name, "field 'mSummary2Name'");
    target.mSummary2Name = finder.castView(view, R.id.summary2_name, "field 'mSummary2Name'");
    view = finder.findRequiredView(source, R.id.summary2_value, "field 'mSummary2Value'");
    target.mSummary2Value = finder.castView(view, R.id.summary2_value, "field 'mSummary2Value'");
    view = finder.findRequiredView(source, R.id.summary2, "field 'mSummary2'");
    target.mSummary2 = finder.castView(view, R.id.summary2, "field 'mSummary2'");
  }

  @Override
  public void unbind(T target) {
    target.mSummary1Name = null;
    target.mSummary1Value = null;
    target.mSummary1 = null;
    target.mSummary2Name = null;
    target.mSummary2Value = null;
    target.mSummary2 = null;
  }
}
