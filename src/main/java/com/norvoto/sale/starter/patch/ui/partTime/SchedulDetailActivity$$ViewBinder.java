/*
 * Wires SchedulDetailActivity's back icon, title, right-hand text and vertical pager to their
 * layout views with ButterKnife. Every lookup is required, so an id missing from the layout, or a
 * view of another type, makes binding fail.
 */
package com.norvoto.sale.starter.patch.ui.partTime;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.widget.verticalViewpager.VerticalViewPager;

public class SchedulDetailActivity$$ViewBinder<T extends SchedulDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
    target.ivLeft = (ImageView) finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    view = (View) finder.findRequiredView(source, R.id.mid_title, "field 'midTitle'");
    target.midTitle = (TextView) finder.castView(view, R.id.mid_title, "field 'midTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = (View) finder.findRequiredView(source, R.id.verticalviewpager, "field 'verticalViewPager'");
    target.verticalViewPager = (VerticalViewPager) finder.castView(view, R.id.verticalviewpager, "field 'verticalViewPager'");
  }

  /**
   * Clears all four view fields so the activity stops holding them after unbinding.
   */
  @Override public void unbind(T target) {
    target.ivLeft = null;
    target.midTitle = null;
    target.tvRight = null;
    target.verticalViewPager = null;
  }
}
