/*
 * Binds the four views that NormalTopicAddActivity annotates to their fields by resource id, and
 * clears the same fields again on unbind.
 */
package com.norvoto.sale.starter.patch.ui.discover;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class NormalTopicAddActivity$$ViewBinder<T extends com.norvoto.sale.starter.patch.ui.discover.NormalTopicAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView looks up each id under source and throws when the view is missing; the quoted
   * text names the field in that error. Only the EditText and the GridView need a cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.edtv_topic_content, "field 'topicContentEdtv'");
    target.topicContentEdtv = (EditText) finder.castView(view, R.id.edtv_topic_content, "field 'topicContentEdtv'");
    view = (View) finder.findRequiredView(source, R.id.gv_normal_topicpic_add, "field 'normalTopicPicGv'");
    target.normalTopicPicGv = (GridView) finder.castView(view, R.id.gv_normal_topicpic_add, "field 'normalTopicPicGv'");
    view = (View) finder.findRequiredView(source, R.id.menbanView, "field 'menbanView'");
    target.menbanView = view;
    view = (View) finder.findRequiredView(source, R.id.parent_view, "field 'parentView'");
    target.parentView = view;
  }

  /**
   * Nulls exactly the fields that bind set, so the activity keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.topicContentEdtv = null;
    target.normalTopicPicGv = null;
    target.menbanView = null;
    target.parentView = null;
  }
}
