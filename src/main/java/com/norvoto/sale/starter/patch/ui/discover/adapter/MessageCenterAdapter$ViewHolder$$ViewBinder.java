/*
 * Fills the seven view fields of a MessageCenterAdapter.ViewHolder from a row view by resource id,
 * and unbind nulls the same seven fields so the holder drops its view references.
 */
package com.norvoto.sale.starter.patch.ui.discover.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class MessageCenterAdapter$ViewHolder$$ViewBinder<T extends MessageCenterAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // Each pair looks the view up, failing if the id is absent from the row, and then casts it to
    // the type the holder declares for that field.
    view = (View)finder.findRequiredView(source, R.id.user_header, "field 'userHeader'");
    target.userHeader = finder.castView(view, R.id.user_header, "field 'userHeader'");
    view = (View)finder.findRequiredView(source, R.id.tv_message_count, "field 'tvMessageCount'");
    target.tvMessageCount = finder.castView(view, R.id.tv_message_count, "field 'tvMessageCount'");
    view = (View)finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    // The field name and the id differ here: tvUserContent is bound to tv_message_content, and the
    // quoted description uses the field name.
    view = (View)finder.findRequiredView(source, R.id.tv_message_content, "field 'tvUserContent'");
    target.tvUserContent = finder.castView(view, R.id.tv_message_content, "field 'tvUserContent'");
    // llSessionListBean is bound to ll_message_content. The view at that id must be an instance of
    // the field's declared type, or castView fails.
    view = (View)finder.findRequiredView(source, R.id.ll_message_content, "field 'llSessionListBean'");
    target.llSessionListBean = finder.castView(view, R.id.ll_message_content, "field 'llSessionListBean'");
    view = (View)finder.findRequiredView(source, R.id.tv_message_time, "field 'tvMessageTime'");
    target.tvMessageTime = finder.castView(view, R.id.tv_message_time, "field 'tvMessageTime'");
    view = (View)finder.findRequiredView(source, R.id.message_layout,"field 'messageLayout'");
    target.messageLayout = finder.castView(view, R.id.message_layout,"field 'messageLayout'");

  }

  /**
   * Nulls every field set in bind, so a holder kept past its row does not hold on to the row's
   * views.
   */
  @Override 
  public void unbind(T target) {

    target.userHeader = null;
    target.tvMessageCount = null;
    target.tvUserName = null;
    target.tvUserContent = null;
    target.llSessionListBean = null;
    target.tvMessageTime = null;
    target.messageLayout = null;
  }
}
