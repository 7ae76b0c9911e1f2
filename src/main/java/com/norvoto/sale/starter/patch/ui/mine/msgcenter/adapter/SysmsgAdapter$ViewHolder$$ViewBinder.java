/*
 * Connects a SysmsgAdapter.ViewHolder to one system-message row. bind finds six views by id under
 * the source and stores them in the holder, and unbind clears them.
 */
package com.norvoto.sale.starter.patch.ui.mine.msgcenter.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class SysmsgAdapter$ViewHolder$$ViewBinder<T extends SysmsgAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field name when its id is missing from the row. castView
    // also fails when the view's type does not match the field.
    view = finder.findRequiredView(source, R.id.swipe, "field 'swipe'");
    target.swipe = finder.castView(view, R.id.swipe, "field 'swipe'");
    view = finder.findRequiredView(source, R.id.tv_sysmsg_title, "field 'sysMsgTitleTv'");
    target.sysMsgTitleTv = finder.castView(view, R.id.tv_sysmsg_title, "field 'sysMsgTitleTv'");
    view = finder.findRequiredView(source, R.id.tv_sysmsg_content, "field 'sysMsgContentTv'");
    target.sysMsgContentTv = finder.castView(view, R.id.tv_sysmsg_content, "field 'sysMsgContentTv'");
    view = finder.findRequiredView(source, R.id.tv_sysmsg_createtime, "field 'sysMsgCreatetimeTv'");
    target.sysMsgCreatetimeTv = finder.castView(view, R.id.tv_sysmsg_createtime, "field 'sysMsgCreatetimeTv'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'll_content'");
    target.ll_content = finder.castView(view, R.id.ll_content, "field 'll_content'");
    // The divider field is a plain View, so the found view is assigned without a cast.
    target.view_line = finder.findRequiredView(source, R.id.view_line, "field 'view_line'");
  }

  @Override public void unbind(T target) {
    target.swipe = null;
    target.sysMsgTitleTv = null;
    target.sysMsgContentTv = null;
    target.sysMsgCreatetimeTv = null;
    target.ll_content = null;
    target.view_line = null;
  }
}
