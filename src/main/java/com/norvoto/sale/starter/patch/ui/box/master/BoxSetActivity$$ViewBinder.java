/*
 * Connects the box management screen to its views. bind fills the banner, box view and lock button
 * fields by id. It routes clicks on the lock, return and credit-change buttons to the single
 * onClick(View) method, which tells them apart by the clicked view. unbind nulls the three fields.
 */
package com.norvoto.sale.starter.patch.ui.box.master;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.widget.BoxView;

public class BoxSetActivity$$ViewBinder<T extends BoxSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner, "field 'mBanner'");
    target.mBanner = finder.castView(view, R.id.banner, "field 'mBanner'");
    view = finder.findRequiredView(source, R.id.boxview, "field 'mBoxView'");
    target.mBoxView = finder.castView(view, R.id.boxview, "field 'mBoxView'");
    // The lock button is both a field and a click source, so one lookup serves both, and its
    // description names both uses.
    view = finder.findRequiredView(source, R.id.btn_box_lock, "field 'mBtnBoxLock' and method 'onClick'");
    target.mBtnBoxLock = finder.castView(view, R.id.btn_box_lock, "field 'mBtnBoxLock'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The return and credit-change buttons are looked up only to attach listeners and are kept in
    // no field. Each listener passes the clicked view on so the target can switch on its id.
    view = finder.findRequiredView(source, R.id.btn_box_return, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_box_change_credit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mBanner = null;
    target.mBoxView = null;
    target.mBtnBoxLock = null;
  }
}
