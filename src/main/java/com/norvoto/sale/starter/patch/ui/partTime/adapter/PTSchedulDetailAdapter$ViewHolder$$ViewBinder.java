/*
 * Binds the fields of PTSchedulDetailAdapter's ViewHolder to the child views of one list row. bind
 * finds each required view by id, casting the text fields and keeping the line and content
 * container as plain View. unbind nulls the same six fields afterwards.
 */
package com.norvoto.sale.starter.patch.ui.partTime.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.widget.autofittext.AutofitTextView;

public class PTSchedulDetailAdapter$ViewHolder$$ViewBinder<T extends PTSchedulDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted field names only label ButterKnife's error when a required id is absent from the
   * row layout.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pt_detail_lab_time, "field 'ptDetailLabTime'");
    target.ptDetailLabTime = finder.castView(view, R.id.pt_detail_lab_time, "field 'ptDetailLabTime'");
    view = finder.findRequiredView(source, R.id.pt_detail_lab_timeLine, "field 'ptDetailLabTimeLine'");
    target.ptDetailLabTimeLine = view;
    view = finder.findRequiredView(source, R.id.pt_detail_timeName, "field 'ptDetailTimeName'");
    target.ptDetailTimeName = finder.castView(view, R.id.pt_detail_timeName, "field 'ptDetailTimeName'");
    view = finder.findRequiredView(source, R.id.pt_detail_time, "field 'ptDetailTime'");
    target.ptDetailTime = finder.castView(view, R.id.pt_detail_time, "field 'ptDetailTime'");
    view = finder.findRequiredView(source, R.id.pt_detail_people, "field 'ptDetailPeople'");
    target.ptDetailPeople = finder.castView(view, R.id.pt_detail_people, "field 'ptDetailPeople'");
    view = finder.findRequiredView(source, R.id.pt_detail_contentLay, "field 'ptDetailContentLay'");
    target.ptDetailContentLay = view;
  }

  /**
   * Releases exactly the six references set in bind.
   */
  @Override
  public void unbind(T target) {
    target.ptDetailLabTime = null;
    target.ptDetailLabTimeLine = null;
    target.ptDetailTimeName = null;
    target.ptDetailTime = null;
    target.ptDetailPeople = null;
    target.ptDetailContentLay = null;
  }
}
