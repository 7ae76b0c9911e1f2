/*
 * Connects the TopicDetailReplyAdapter.ViewHolder fields to the views of a reply row. bind finds
 * seven required views by id in the source, and unbind sets the same seven fields back to null.
 */
package com.norvoto.sale.starter.patch.ui.discover.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.widget.autofittext.AutofitTextView;

public class TopicDetailReplyAdapter$ViewHolder$$ViewBinder<T extends TopicDetailReplyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * A required lookup fails with the quoted field description when an id is missing from the
   * layout. castView fails the same way when the view is not of the field's type, and this
   * includes the AutofitTextView used for the user name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.addri_iv_lab, "field 'addri_iv_lab'");
    target.addri_iv_lab = finder.castView(view, R.id.addri_iv_lab, "field 'addri_iv_lab'");
    view = finder.findRequiredView(source, R.id.addri_iv_head_img, "field 'addri_iv_head_img'");
    target.addri_iv_head_img = finder.castView(view, R.id.addri_iv_head_img, "field 'addri_iv_head_img'");
    view = finder.findRequiredView(source, R.id.addri_tv_content, "field 'addri_tv_content'");
    target.addri_tv_content = finder.castView(view, R.id.addri_tv_content, "field 'addri_tv_content'");
    view = finder.findRequiredView(source, R.id.addri_tv_user, "field 'addri_tv_user'");
    target.addri_tv_user = finder.castView(view, R.id.addri_tv_user, "field 'addri_tv_user'");
    view = finder.findRequiredView(source, R.id.addri_tv_createTime, "field 'addri_tv_createTime'");
    target.addri_tv_createTime = finder.castView(view, R.id.addri_tv_createTime, "field 'addri_tv_createTime'");
    view = finder.findRequiredView(source, R.id.addri_tv_zand, "field 'addri_tv_zand'");
    target.addri_tv_zand = finder.castView(view, R.id.addri_tv_zand, "field 'addri_tv_zand'");
    view = finder.findRequiredView(source, R.id.addri_view_bottom_line, "field 'addri_view_bottom_line'");
    // The bottom line is held as a plain View, so it is stored without a cast.
    target.addri_view_bottom_line = view;
  }

  /**
   * Keep this in step with bind so that every stored view is released.
   */
  @Override public void unbind(T target) {
    target.addri_iv_lab = null;
    target.addri_iv_head_img = null;
    target.addri_tv_content = null;
    target.addri_tv_user = null;
    target.addri_tv_createTime = null;
    target.addri_tv_zand = null;
    target.addri_view_bottom_line = null;
  }
}
