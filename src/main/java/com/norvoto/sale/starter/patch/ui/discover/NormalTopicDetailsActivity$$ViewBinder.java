/*
 * Binds NormalTopicDetailsActivity's five view fields to views in its layout and clears them
 * again. bind looks up each id in source and stores the result, with a cast where the field's type
 * is narrower than View. unbind sets the same five fields back to null.
 */
package com.norvoto.sale.starter.patch.ui.discover;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;

public class NormalTopicDetailsActivity$$ViewBinder<T extends com.norvoto.sale.starter.patch.ui.discover.NormalTopicDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. If an id is missing, binding fails with an error naming the field,
   * so each of these ids must exist in the activity's layout.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pulllistview, "field 'mPulllistview'");
    target.mPulllistview = finder.castView(view, R.id.pulllistview, "field 'mPulllistview'");
    // parentView and Relay_comm are plain View fields, so they are stored without a cast.
    view = finder.findRequiredView(source, R.id.layout, "field 'parentView'");
    target.parentView = view;
    view = finder.findRequiredView(source, R.id.Relay_comm, "field 'Relay_comm'");
    target.Relay_comm = view;
    view = finder.findRequiredView(source, R.id.edtv_topic_comm, "field 'topicCommEdtv'");
    target.topicCommEdtv = finder.castView(view, R.id.edtv_topic_comm, "field 'topicCommEdtv'");
    view = finder.findRequiredView(source, R.id.btn_topic_send_comm, "field 'mBtnTopicComm'");
    target.mBtnTopicComm = finder.castView(view, R.id.btn_topic_send_comm, "field 'mBtnTopicComm'");
  }

  /**
   * Nulls the same fields bind set, so the activity stops holding its views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.mPulllistview = null;
    target.parentView = null;
    target.Relay_comm = null;
    target.topicCommEdtv = null;
    target.mBtnTopicComm = null;
  }
}
