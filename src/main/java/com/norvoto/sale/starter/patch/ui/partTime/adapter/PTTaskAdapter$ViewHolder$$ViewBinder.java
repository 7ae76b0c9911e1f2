/*
 * Wires a PTTaskAdapter ViewHolder to the views inside one inflated item layout through
 * ButterKnife's Finder. bind looks up each id in source, casts the view to the field's declared
 * type and stores it. unbind clears those same fields. Once ButterKnife.bind has run in the
 * holder's constructor, every field is set before setViewData reads it.
 */
package com.norvoto.sale.starter.patch.ui.partTime.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class PTTaskAdapter$ViewHolder$$ViewBinder<T extends PTTaskAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time instead of returning null when the id is missing from
    // the layout; the quoted field name only serves to describe that failure.
    view = finder.findRequiredView(source, R.id.partt_promot_task_jdNum, "field 'taskJdNum'");
    // castView converts the view to the field's type (TextView here), so a layout element of
    // another type fails here rather than at first use.
    target.taskJdNum = finder.castView(view, R.id.partt_promot_task_jdNum, "field 'taskJdNum'");
    view = finder.findRequiredView(source, R.id.partt_promot_task_title, "field 'taskTitle'");
    target.taskTitle = finder.castView(view, R.id.partt_promot_task_title, "field 'taskTitle'");
    view = finder.findRequiredView(source, R.id.partt_promot_task_price, "field 'taskPrice'");
    target.taskPrice = finder.castView(view, R.id.partt_promot_task_price, "field 'taskPrice'");
    view = finder.findRequiredView(source, R.id.partt_promot_task_fxprice, "field 'taskFxprice'");
    target.taskFxprice = finder.castView(view, R.id.partt_promot_task_fxprice, "field 'taskFxprice'");
    view = finder.findRequiredView(source, R.id.partt_promot_task_time, "field 'taskTime'");
    target.taskTime = finder.castView(view, R.id.partt_promot_task_time, "field 'taskTime'");
    view = finder.findRequiredView(source, R.id.partt_promot_task_share_iv, "field 'taskShareIv'");
    target.taskShareIv = finder.castView(view, R.id.partt_promot_task_share_iv, "field 'taskShareIv'");
    view = finder.findRequiredView(source, R.id.partt_promot_titleImg, "field 'titleImg'");
    target.titleImg = finder.castView(view, R.id.partt_promot_titleImg, "field 'titleImg'");
    view = finder.findRequiredView(source, R.id.partt_promot_task_empty, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.partt_promot_task_empty, "field 'emptyView'");
    // promotMain is declared as a plain View, so it needs no cast; setViewData only toggles its
    // visibility.
    view = finder.findRequiredView(source, R.id.partt_promot_main, "field 'promotMain'");
    target.promotMain = view;
  }

  @Override
  public void unbind(T target) {
    // Nulls every field bound above so the holder no longer references the item's views.
    target.taskJdNum = null;
    target.taskTitle = null;
    target.taskPrice = null;
    target.taskFxprice = null;
    target.taskTime = null;
    target.taskShareIv = null;
    target.titleImg = null;
    target.emptyView = null;
    target.promotMain = null;
  }
}
