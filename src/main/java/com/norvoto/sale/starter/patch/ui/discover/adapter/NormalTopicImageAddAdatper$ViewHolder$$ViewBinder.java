/*
 * Fills the four view fields of a NormalTopicImageAddAdatper.ViewHolder from a row view by
 * resource id, and unbind nulls the same four fields.
 */
package com.norvoto.sale.starter.patch.ui.discover.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class NormalTopicImageAddAdatper$ViewHolder$$ViewBinder<T extends NormalTopicImageAddAdatper.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // The adapter later finds tv_normal_topic_add beneath this outer layout instead of having it
    // bound here, so that view must sit inside ll_normal_topic_all.
    view = (View)finder.findRequiredView(source, R.id.ll_normal_topic_all, "field 'normalTopicAllLL'");
    target.normalTopicAllLL = finder.castView(view, R.id.ll_normal_topic_all, "field 'normalTopicAllLL'");
    view = (View)finder.findRequiredView(source, R.id.ll_normal_topic, "field 'normalTopicIvLL'");
    target.normalTopicIvLL = finder.castView(view, R.id.ll_normal_topic, "field 'normalTopicIvLL'");
    view = (View)finder.findRequiredView(source, R.id.iv_normal_topic, "field 'normalTopicIv'");
    target.normalTopicIv = finder.castView(view, R.id.iv_normal_topic, "field 'normalTopicIv'");
    view = (View)finder.findRequiredView(source, R.id.iv_delete_image, "field 'deleteImageIv'");
    target.deleteImageIv = finder.castView(view, R.id.iv_delete_image, "field 'deleteImageIv'");
  }

  /**
   * Clears the fields in the same set that bind fills.
   */
  @Override 
  public void unbind(T target) {

    target.normalTopicAllLL = null;
    target.normalTopicIvLL = null;
    target.normalTopicIv = null;
    target.deleteImageIv = null;
  }
}
