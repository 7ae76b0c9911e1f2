/*
 * Connects an ActivitymsgAdapter.ViewHolder to the views of one activity-message row. bind looks
 * up seven views by id under the given source and stores them in the holder's fields, and unbind
 * clears those fields again.
 */
package com.norvoto.sale.starter.patch.ui.mine.msgcenter.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class ActivitymsgAdapter$ViewHolder$$ViewBinder<T extends ActivitymsgAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, and
    // castView fails when the found view is not of the field's type. The row layout must therefore
    // contain all seven ids, each with a matching view type.
    view = finder.findRequiredView(source, R.id.swipe, "field 'swipe'");
    target.swipe = finder.castView(view, R.id.swipe, "field 'swipe'");
    view = finder.findRequiredView(source, R.id.tv_actymsg_createtime, "field 'actyMsgCreatetimeTv'");
    target.actyMsgCreatetimeTv = finder.castView(view, R.id.tv_actymsg_createtime, "field 'actyMsgCreatetimeTv'");
    view = finder.findRequiredView(source, R.id.iv_actymsg_content, "field 'actyMsgContentIv'");
    target.actyMsgContentIv = finder.castView(view, R.id.iv_actymsg_content, "field 'actyMsgContentIv'");
    view = finder.findRequiredView(source, R.id.tv_actymsg_content, "field 'actyMsgContentTv'");
    target.actyMsgContentTv = finder.castView(view, R.id.tv_actymsg_content, "field 'actyMsgContentTv'");
    view = finder.findRequiredView(source, R.id.tv_actytime, "field 'actyMsgTimeTv'");
    target.actyMsgTimeTv = finder.castView(view, R.id.tv_actytime, "field 'actyMsgTimeTv'");
    view = finder.findRequiredView(source, R.id.ll_time, "field 'll_time'");
    target.ll_time = finder.castView(view, R.id.ll_time, "field 'll_time'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'll_content'");
    target.ll_content = finder.castView(view, R.id.ll_content, "field 'll_content'");
  }

  /**
   * Nulls every bound field so the holder no longer references the row's views.
   */
  @Override public void unbind(T target) {
    target.swipe = null;
    target.actyMsgCreatetimeTv = null;
    target.actyMsgContentIv = null;
    target.actyMsgContentTv = null;
    target.actyMsgTimeTv = null;
    target.ll_time = null;
    target.ll_content = null;
  }
}
