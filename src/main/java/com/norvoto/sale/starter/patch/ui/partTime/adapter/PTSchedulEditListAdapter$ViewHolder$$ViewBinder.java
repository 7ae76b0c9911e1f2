/*
 * Binds the time-slot row's name text, time text, status text and choose checkbox onto a
 * PTSchedulEditListAdapter.ViewHolder by resource id. Each view is cast to its field's type. On
 * unbind, all four fields are set back to null. A layout missing any of these ids makes bind fail
 * instead of leaving a field unset.
 */
package com.norvoto.sale.starter.patch.ui.partTime.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class PTSchedulEditListAdapter$ViewHolder$$ViewBinder<T extends PTSchedulEditListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pt_edit_timeName, "field 'ptEditTimeName'");
    target.ptEditTimeName = finder.castView(view, R.id.pt_edit_timeName, "field 'ptEditTimeName'");
    view = finder.findRequiredView(source, R.id.pt_edit_time, "field 'ptEditTime'");
    target.ptEditTime = finder.castView(view, R.id.pt_edit_time, "field 'ptEditTime'");
    view = finder.findRequiredView(source, R.id.pt_edit_status, "field 'ptEditStatus'");
    target.ptEditStatus = finder.castView(view, R.id.pt_edit_status, "field 'ptEditStatus'");
    // The checkbox is cast to CheckBox here, which is what lets the adapter call setChecked on it.
    view = finder.findRequiredView(source, R.id.pt_edit_choose, "field 'ptEditChoose'");
    target.ptEditChoose = finder.castView(view, R.id.pt_edit_choose, "field 'ptEditChoose'");
  }

  @Override public void unbind(T target) {
    target.ptEditTimeName = null;
    target.ptEditTime = null;
    target.ptEditStatus = null;
    target.ptEditChoose = null;
  }
}
