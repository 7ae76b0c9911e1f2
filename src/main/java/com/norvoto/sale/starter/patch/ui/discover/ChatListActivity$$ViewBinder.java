/*
 * Wires ChatListActivity's views after its layout is set: bind looks up each required view by id
 * in source, casts it to the field's type and stores it on the target, and hooks the two send
 * buttons to the target's onClick. unbind clears the same four fields so the activity no longer
 * holds the views.
 */
package com.norvoto.sale.starter.patch.ui.discover;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;

public class ChatListActivity$$ViewBinder<T extends com.norvoto.sale.starter.patch.ui.discover.ChatListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so each of these
    // ids must exist in the bound layout.
    view = (View) finder.findRequiredView(source, R.id.pulllistview, "field 'mListview'");
    target.mListview = (NdolPullToRefreshListView) finder.castView(view, R.id.pulllistview, "field 'mListview'");
    view = (View) finder.findRequiredView(source, R.id.btn_chat_send_img, "field 'sendImg' and method 'onClick'");
    target.sendImg = (ImageView) finder.castView(view, R.id.btn_chat_send_img, "field 'sendImg'");
    // Both send buttons share one handler, and target.onClick tells them apart by view id; the
    // debouncing wrapper drops a second tap that arrives before the first has been dispatched.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.edt_chat_msg, "field 'edtChatMsg'");
    target.edtChatMsg = (EditText) finder.castView(view, R.id.edt_chat_msg, "field 'edtChatMsg'");
    view = (View) finder.findRequiredView(source, R.id.btn_chat_send_msg, "field 'sendMsg' and method 'onClick'");
    target.sendMsg = (TextView) finder.castView(view, R.id.btn_chat_send_msg, "field 'sendMsg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.mListview = null;
    target.sendImg = null;
    target.edtChatMsg = null;
    target.sendMsg = null;
  }
}
