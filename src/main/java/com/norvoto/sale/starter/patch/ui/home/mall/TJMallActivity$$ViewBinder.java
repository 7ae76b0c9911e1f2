/*
 * Wires the mall activity's annotated view fields and its click handler to the inflated layout.
 * bind looks up each view by resource id, casts it to the field's declared type and stores it on
 * the target. It then attaches a debouncing click listener to four views, and each one forwards to
 * the target's single onClick, which tells them apart by view id. unbind nulls only the eight view
 * fields and leaves the listeners on the views. bind must run after the layout is set, because
 * every lookup is required.
 */
package com.norvoto.sale.starter.patch.ui.home.mall;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.widget.autoscrollviewpager.AutoScrollViewPager;
import com.norvoto.sale.starter.patch.ui.widget.tabpage.CirclePageIndicator;
import com.norvoto.sale.starter.patch.ui.widget.tabpage.TabPageIndicator;

public class TJMallActivity$$ViewBinder<T extends TJMallActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is missing from the
    // source, so a layout that drops any of these ids breaks binding instead of leaving a null
    // field. castView reuses the same text when the view's type does not match the field.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'adViewPager'");
    target.adViewPager = finder.castView(view, R.id.viewPager, "field 'adViewPager'");
    view = finder.findRequiredView(source, R.id.ad_layout, "field 'adLayout'");
    target.adLayout = finder.castView(view, R.id.ad_layout, "field 'adLayout'");
    view = finder.findRequiredView(source, R.id.tj_count, "field 'tj_count'");
    target.tj_count = finder.castView(view, R.id.tj_count, "field 'tj_count'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.mallviewpager, "field 'mallviewpager'");
    target.mallviewpager = finder.castView(view, R.id.mallviewpager, "field 'mallviewpager'");
    view = finder.findRequiredView(source, R.id.tabindicator, "field 'tabindicator'");
    target.tabindicator = finder.castView(view, R.id.tabindicator, "field 'tabindicator'");
    view = finder.findRequiredView(source, R.id.aof_tv_needToPay, "field 'aof_tv_needToPay'");
    target.aof_tv_needToPay = finder.castView(view, R.id.aof_tv_needToPay, "field 'aof_tv_needToPay'");
    // The confirm button is the only view that is both stored in a field and given a click
    // listener, so one lookup serves both uses, and the description names both.
    view = finder.findRequiredView(source, R.id.confirm_order_mall_btn, "field 'confirm_order_mall_btn' and method 'onClick'");
    target.confirm_order_mall_btn = finder.castView(view, R.id.confirm_order_mall_btn, "field 'confirm_order_mall_btn'");
    // The debouncing listener drops a click that arrives before the earlier click is re-enabled on
    // the next main-thread post, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // These three views only need a click listener, so they are looked up without being stored.
    view = finder.findRequiredView(source, R.id.btn_exchange_record, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tj_count_lay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tj_zpan, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases the activity's references to the bound views; the three listener-only views were
   * never stored, so nothing is cleared for them.
   */
  @Override public void unbind(T target) {
    target.adViewPager = null;
    target.adLayout = null;
    target.tj_count = null;
    target.indicator = null;
    target.mallviewpager = null;
    target.tabindicator = null;
    target.aof_tv_needToPay = null;
    target.confirm_order_mall_btn = null;
  }
}
