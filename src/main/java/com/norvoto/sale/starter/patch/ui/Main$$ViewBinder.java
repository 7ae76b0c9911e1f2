/*
 * Binds the Main screen's views to its fields and clicks. bind looks up the two image views and
 * stores them in mImg and mAdImg, then routes clicks on the ad image and on the skip view to
 * target.onClick through debouncing listeners. unbind clears the two fields.
 */
package com.norvoto.sale.starter.patch.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;

public class Main$$ViewBinder<T extends com.norvoto.sale.starter.patch.ui.Main> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the layout lacks the view, so a
    // missing id shows up at bind time.
    view = finder.findRequiredView(source, R.id.img, "field 'mImg'");
    target.mImg = finder.castView(view, R.id.img, "field 'mImg'");
    view = finder.findRequiredView(source, R.id.ad_img, "field 'mAdImg' and method 'onClick'");
    target.mAdImg = finder.castView(view, R.id.ad_img, "field 'mAdImg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The skip view is not kept in a field; only its click is wired.
    view = finder.findRequiredView(source, R.id.skip, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * The listeners stay on the views; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.mImg = null;
    target.mAdImg = null;
  }
}
