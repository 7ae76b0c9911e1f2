/*
 * Connects the nine view fields of a ChooseBoxAdapter.ViewHolder to the views of one inflated row
 * through ButterKnife's Finder. bind resolves each view by resource id from the source and casts
 * it to the type of its field. unbind sets the same nine fields back to null, so an unbound holder
 * no longer refers to its row's views.
 */
package com.norvoto.sale.starter.patch.ui.box.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class ChooseBoxAdapter$ViewHolder$$ViewBinder<T extends ChooseBoxAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: an id absent from the source makes findRequiredView fail, with the
    // quoted field name in its message, and the fields after it are not set.
    view = finder.findRequiredView(source, R.id.box_state_image, "field 'mBoxStateImage'");
    target.mBoxStateImage = finder.castView(view, R.id.box_state_image, "field 'mBoxStateImage'");
    view = finder.findRequiredView(source, R.id.box_common_img, "field 'mBoxCommonImg'");
    target.mBoxCommonImg = finder.castView(view, R.id.box_common_img, "field 'mBoxCommonImg'");
    view = finder.findRequiredView(source, R.id.box_common_txt, "field 'mBoxCommonTxt'");
    target.mBoxCommonTxt = finder.castView(view, R.id.box_common_txt, "field 'mBoxCommonTxt'");
    view = finder.findRequiredView(source, R.id.btn_box_default, "field 'mBtnBoxDefault'");
    target.mBtnBoxDefault = finder.castView(view, R.id.btn_box_default, "field 'mBtnBoxDefault'");
    view = finder.findRequiredView(source, R.id.box_state_txt, "field 'mBoxStateTxt'");
    target.mBoxStateTxt = finder.castView(view, R.id.box_state_txt, "field 'mBoxStateTxt'");
    view = finder.findRequiredView(source, R.id.box_name, "field 'mBoxName'");
    target.mBoxName = finder.castView(view, R.id.box_name, "field 'mBoxName'");
    view = finder.findRequiredView(source, R.id.box_name_layout, "field 'mBoxNameLayout'");
    target.mBoxNameLayout = finder.castView(view, R.id.box_name_layout, "field 'mBoxNameLayout'");
    view = finder.findRequiredView(source, R.id.box_add, "field 'mBoxAdd'");
    target.mBoxAdd = finder.castView(view, R.id.box_add, "field 'mBoxAdd'");
    view = finder.findRequiredView(source, R.id.current, "field 'mCurrent'");
    target.mCurrent = finder.castView(view, R.id.current, "field 'mCurrent'");
  }

  /**
   * Only the field references are cleared here. The views themselves, including any listener the
   * adapter set on them, are left as they are.
   */
  @Override public void unbind(T target) {
    target. mBoxStateImage = null;
    target. mBoxCommonImg = null;
    target. mBoxCommonTxt = null;
    target. mBtnBoxDefault = null;
    target. mBoxStateTxt = null;
    target. mBoxName = null;
    target. mBoxNameLayout = null;
    target. mBoxAdd = null;
    target. mCurrent = null;
  }
}
