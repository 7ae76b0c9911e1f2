/*
 * Binds the eleven views of one chat row into a ChatAdapter.ViewHolder and releases them again.
 * bind looks up each id in the row view with findRequiredView, which fails naming the quoted field
 * when the layout lacks that id, then castView turns it into the field's declared type. unbind
 * nulls the same eleven fields. headiconr, contentr, photor, photoLayr and chatR form the
 * right-hand set used for the user's own messages; the rest, apart from msgTime, form the
 * left-hand set.
 */
package com.norvoto.sale.starter.patch.ui.discover.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class ChatAdapter$ViewHolder$$ViewBinder<T extends com.norvoto.sale.starter.patch.ui.discover.adapter.ChatAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only appears in the error raised when the id is missing or the cast
    // fails.
    view = finder.findRequiredView(source, R.id.msg_periodOfTime, "field 'msgTime'");
    target.msgTime = finder.castView(view, R.id.msg_periodOfTime, "field 'msgTime'");
    view = finder.findRequiredView(source, R.id.headicon, "field 'headicon'");
    target.headicon = finder.castView(view, R.id.headicon, "field 'headicon'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.photo, "field 'photo'");
    target.photo = finder.castView(view, R.id.photo, "field 'photo'");
    view = finder.findRequiredView(source, R.id.photo_lay, "field 'photoLay'");
    target.photoLay = finder.castView(view, R.id.photo_lay, "field 'photoLay'");
    view = finder.findRequiredView(source, R.id.chat_rl, "field 'chatRl'");
    target.chatRl = finder.castView(view, R.id.chat_rl, "field 'chatRl'");
    view = finder.findRequiredView(source, R.id.headiconr, "field 'headiconr'");
    target.headiconr = finder.castView(view, R.id.headiconr, "field 'headiconr'");
    view = finder.findRequiredView(source, R.id.contentr, "field 'contentr'");
    target.contentr = finder.castView(view, R.id.contentr, "field 'contentr'");
    view = finder.findRequiredView(source, R.id.photor, "field 'photor'");
    target.photor = finder.castView(view, R.id.photor, "field 'photor'");
    view = finder.findRequiredView(source, R.id.photo_layr, "field 'photoLayr'");
    target.photoLayr = finder.castView(view, R.id.photo_layr, "field 'photoLayr'");
    view = finder.findRequiredView(source, R.id.chat_r, "field 'chatR'");
    target.chatR = finder.castView(view, R.id.chat_r, "field 'chatR'");
  }

  @Override
  public void unbind(T target) {
    target.msgTime = null;
    target.headicon = null;
    target.content = null;
    target.photo = null;
    target.photoLay = null;
    target.chatRl = null;
    target.headiconr = null;
    target.contentr = null;
    target.photor = null;
    target.photoLayr = null;
    target.chatR = null;
  }
}
