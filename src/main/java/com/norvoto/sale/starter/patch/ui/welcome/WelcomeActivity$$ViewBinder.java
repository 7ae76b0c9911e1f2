/*
 * Butter Knife binder for WelcomeActivity: bind finds the two pagers, the bottom bar, the next
 * text and the skip image by id and stores them in the target's fields, routes clicks on next and
 * skip to the one target.onClick, and unbind nulls the same fields.
 */
package com.norvoto.sale.starter.patch.ui.welcome;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;

public class WelcomeActivity$$ViewBinder<T extends com.norvoto.sale.starter.patch.ui.welcome.WelcomeActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is absent from the inflated layout, so the welcome layout
    // must contain all five views.
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.pager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.main_scrolllayout, "field 'mFramePager'");
    target.mFramePager = finder.castView(view, R.id.main_scrolllayout, "field 'mFramePager'");
    view = finder.findRequiredView(source, R.id.bottom, "field 'bottom'");
    target.bottom = finder.castView(view, R.id.bottom, "field 'bottom'");
    view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'onClick'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.skip, "field 'skip' and method 'onClick'");
    target.skip = finder.castView(view, R.id.skip, "field 'skip'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
  }

  @Override public void unbind(T target) {
    target.mPager = null;
    target.mFramePager = null;
    target.bottom = null;
    target.next = null;
    target.skip = null;
  }
}
