/*
 * Connects RunningAccountActivity's view fields to its layout and routes clicks from btn1 and
 * btn2. bind looks up each view by id in source with findRequiredView, casts it into the matching
 * target field, and gives both buttons a DebouncingOnClickListener that forwards to the target's
 * onClick. unbind later sets the same nine fields back to null. bind has to run before any code
 * that reads these fields.
 */
package com.norvoto.sale.starter.patch.ui.mine.coin.acty;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;

public class RunningAccountActivity$$ViewBinder<T extends RunningAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused for every lookup, so each listener is attached right after its own
    // lookup and before the next findRequiredView overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.runningaccount_title, "field 'mRunningaccountTitle'");
    target.mRunningaccountTitle = finder.castView(view, R.id.runningaccount_title, "field 'mRunningaccountTitle'");
    view = finder.findRequiredView(source, R.id.runningaccount_value, "field 'mRunningaccountValue'");
    target.mRunningaccountValue = finder.castView(view, R.id.runningaccount_value, "field 'mRunningaccountValue'");
    view = finder.findRequiredView(source, R.id.runningaccount_title_layout, "field 'mRunningaccountTitleLayout'");
    target.mRunningaccountTitleLayout = finder.castView(view, R.id.runningaccount_title_layout, "field 'mRunningaccountTitleLayout'");
    view = finder.findRequiredView(source, R.id.btn1_tv1, "field 'mBtn1Tv1'");
    target.mBtn1Tv1 = finder.castView(view, R.id.btn1_tv1, "field 'mBtn1Tv1'");
    view = finder.findRequiredView(source, R.id.btn1_tv2, "field 'mBtn1Tv2'");
    target.mBtn1Tv2 = finder.castView(view, R.id.btn1_tv2, "field 'mBtn1Tv2'");
    view = finder.findRequiredView(source, R.id.btn1, "field 'mBtn1' and method 'onClick'");
    target.mBtn1 = finder.castView(view, R.id.btn1, "field 'mBtn1'");
    // The listener goes on the raw btn1 view just found, and doClick passes that view on, so
    // onClick can tell the two buttons apart by id; DebouncingOnClickListener filters repeated
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn2_tv1, "field 'mBtn2Tv1'");
    target.mBtn2Tv1 = finder.castView(view, R.id.btn2_tv1, "field 'mBtn2Tv1'");
    view = finder.findRequiredView(source, R.id.btn2_tv2, "field 'mBtn2Tv2'");
    target.mBtn2Tv2 = finder.castView(view, R.id.btn2_tv2, "field 'mBtn2Tv2'");
    view = finder.findRequiredView(source, R.id.btn2, "field 'mBtn2' and method 'onClick'");
    target.mBtn2 = finder.castView(view, R.id.btn2, "field 'mBtn2'");
    // Same forwarding for btn2; onClick compares this view's id with R.id.btn2.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners stay on the views. Any later showAccountViews call would
    // throw.
    target.mRunningaccountTitle = null;
    target.mRunningaccountValue = null;
    target.mRunningaccountTitleLayout = null;
    target.mBtn1Tv1 = null;
    target.mBtn1Tv2 = null;
    target.mBtn1 = null;
    target.mBtn2Tv1 = null;
    target.mBtn2Tv2 = null;
    target.mBtn2 = null;
  }
}
