/*
 * Connects the ReplyListAdapter.ViewHolder fields to the views of an inflated row. bind looks up
 * six views by id in the source and stores each one, cast to its field's type, in the holder.
 * unbind clears the same six fields, so the holder stops referencing the views.
 */
package com.norvoto.sale.starter.patch.ui.discover.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class ReplyListAdapter$ViewHolder$$ViewBinder<T extends ReplyListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * Each step pairs a required lookup with a cast. The quoted description names the field, so a
   * missing id or a wrong view type fails with a message that points at that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_user_header, "field 'ivUserHeader'");
    target.ivUserHeader = finder.castView(view, R.id.iv_user_header, "field 'ivUserHeader'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_message_time, "field 'tvMessageTime'");
    target.tvMessageTime = finder.castView(view, R.id.tv_message_time, "field 'tvMessageTime'");
    view = finder.findRequiredView(source, R.id.tv_message_content, "field 'tvMessageContent'");
    target.tvMessageContent = finder.castView(view, R.id.tv_message_content, "field 'tvMessageContent'");
    view = finder.findRequiredView(source, R.id.iv_user_header_re, "field 'ivUserHeaderRe'");
    target.ivUserHeaderRe = finder.castView(view, R.id.iv_user_header_re, "field 'ivUserHeaderRe'");
    view = finder.findRequiredView(source, R.id.tv_message_reply, "field 'tvMessageReply'");
    target.tvMessageReply = finder.castView(view, R.id.tv_message_reply, "field 'tvMessageReply'");
  }

  /**
   * Must clear exactly the fields that bind sets, so a field added to bind needs a matching null
   * here.
   */
  @Override public void unbind(T target) {
    target.ivUserHeader = null;
    target.tvUserName = null;
    target.tvMessageTime = null;
    target.tvMessageContent = null;
    target.ivUserHeaderRe = null;
    target.tvMessageReply = null;
  }
}
