/*
 * Connects a MessageTypeAdapter.ViewHolder to one message-type row. bind finds four views by id
 * under the source and casts each to its field's type, and unbind sets those fields back to null.
 */
package com.norvoto.sale.starter.patch.ui.mine.msgcenter.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class MessageTypeAdapter$ViewHolder$$ViewBinder<T extends MessageTypeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id, or a view of another type, makes the lookup fail with the quoted field name,
    // so the row layout must provide all four.
    view = finder.findRequiredView(source, R.id.iv_message_type, "field 'messageTypeIv'");
    target.messageTypeIv = finder.castView(view, R.id.iv_message_type, "field 'messageTypeIv'");
    view = finder.findRequiredView(source, R.id.tv_message_type, "field 'messageTypeTv'");
    target.messageTypeTv = finder.castView(view, R.id.tv_message_type, "field 'messageTypeTv'");
    view = finder.findRequiredView(source, R.id.tv_message_tip, "field 'messageTipTv'");
    target.messageTipTv = finder.castView(view, R.id.tv_message_tip, "field 'messageTipTv'");
    view = finder.findRequiredView(source, R.id.ll_message_type, "field 'messageTypeLL'");
    target.messageTypeLL = finder.castView(view, R.id.ll_message_type, "field 'messageTypeLL'");
  }

  @Override public void unbind(T target) {
    target.messageTypeIv = null;
    target.messageTypeTv = null;
    target.messageTipTv = null;
    target.messageTypeLL = null;
  }
}
