/*
 * Binds and releases the seven views of one box row holder. They are the mBoxBuhuoLab image, the
 * state image, the arrow, the state text, the box name, its layout and mBoxAdd. bind finds each id
 * in the source, casts the view to the field's declared type and stores it. unbind sets each of
 * these fields back to null.
 */
package com.norvoto.sale.starter.patch.ui.box.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class BoxAdapter$ViewHolder$$ViewBinder<T extends BoxAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.box_iv_buhuoLab, "field 'mBoxBuhuoLab'");
    target.mBoxBuhuoLab = finder.castView(view, R.id.box_iv_buhuoLab, "field 'mBoxBuhuoLab'");
    view = finder.findRequiredView(source, R.id.box_state_image, "field 'mBoxStateImage'");
    target.mBoxStateImage = finder.castView(view, R.id.box_state_image, "field 'mBoxStateImage'");
    view = finder.findRequiredView(source, R.id.arrow, "field 'mArrow'");
    target.mArrow = finder.castView(view, R.id.arrow, "field 'mArrow'");
    view = finder.findRequiredView(source, R.id.box_state_txt, "field 'mBoxStateTxt'");
    target.mBoxStateTxt = finder.castView(view, R.id.box_state_txt, "field 'mBoxStateTxt'");
    view = finder.findRequiredView(source, R.id.box_name, "field 'mBoxName'");
    target.mBoxName = finder.castView(view, R.id.box_name, "field 'mBoxName'");
    view = finder.findRequiredView(source, R.id.box_name_layout, "field 'mBoxNameLayout'");
    target.mBoxNameLayout = finder.castView(view, R.id.box_name_layout, "field 'mBoxNameLayout'");
    // mBoxAdd is bound as a TextView; BoxAdapter writes the box's status description and its
    // colour into it.
    view = finder.findRequiredView(source, R.id.box_add, "field 'mBoxAdd'");
    target.mBoxAdd = finder.castView(view, R.id.box_add, "field 'mBoxAdd'");
  }

  /**
   * Clears the same seven fields that bind filled.
   */
  @Override public void unbind(T target) {
    target.mBoxBuhuoLab = null;
    target.mBoxStateImage = null;
    target.mArrow = null;
    target.mBoxStateTxt = null;
    target.mBoxName = null;
    target.mBoxNameLayout = null;
    target.mBoxAdd = null;
  }
}
