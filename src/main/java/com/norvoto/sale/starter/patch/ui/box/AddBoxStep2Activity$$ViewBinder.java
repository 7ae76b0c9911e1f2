/*
 * ButterKnife view binder for AddBoxStep2Activity. bind finds each required view by id in source,
 * casts it to the field's type and assigns it to the activity's package-visible field. It also
 * gives the four RelativeLayout rows a click listener that forwards to target.onClick. unbind
 * nulls the same ten fields. The quoted descriptions label the field or method in the error the
 * finder raises when a view is missing or has the wrong type.
 */
package com.norvoto.sale.starter.patch.ui.box;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;

public class AddBoxStep2Activity$$ViewBinder<T extends AddBoxStep2Activity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a missing id in the inflated layout makes binding fail at once
   * instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fnu_tv_name, "field 'mFnuTvName'");
    target.mFnuTvName = (TextView) finder.castView(view, R.id.fnu_tv_name, "field 'mFnuTvName'");
    view = finder.findRequiredView(source, R.id.et_area, "field 'mEtArea'");
    target.mEtArea = (TextView) finder.castView(view, R.id.et_area, "field 'mEtArea'");
    // This view is both stored in a field and wired to onClick, which is why its description names
    // both.
    view = finder.findRequiredView(source, R.id.btn_area, "field 'mBtnArea' and method 'onClick'");
    target.mBtnArea = (RelativeLayout) finder.castView(view, R.id.btn_area, "field 'mBtnArea'");
    // ButterKnife's debouncing listener filters rapid repeated clicks before calling doClick, so a
    // double tap doesn't open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_builddingarea, "field 'mEtBuilddingarea'");
    target.mEtBuilddingarea = (TextView) finder.castView(view, R.id.et_builddingarea, "field 'mEtBuilddingarea'");
    view = finder.findRequiredView(source, R.id.btn_builddingarea, "field 'mBtnBuilddingarea' and method 'onClick'");
    target.mBtnBuilddingarea = (RelativeLayout) finder.castView(view, R.id.btn_builddingarea, "field 'mBtnBuilddingarea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_buildding, "field 'mEtBuildding'");
    target.mEtBuildding = (TextView) finder.castView(view, R.id.et_buildding, "field 'mEtBuildding'");
    view = finder.findRequiredView(source, R.id.btn_buildding, "field 'mBtnBuildding' and method 'onClick'");
    target.mBtnBuildding = (RelativeLayout) finder.castView(view, R.id.btn_buildding, "field 'mBtnBuildding'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_room, "field 'mEtRoom'");
    target.mEtRoom = (TextView) finder.castView(view, R.id.et_room, "field 'mEtRoom'");
    view = finder.findRequiredView(source, R.id.btn_room, "field 'mBtnRoom' and method 'onClick'");
    target.mBtnRoom = (RelativeLayout) finder.castView(view, R.id.btn_room, "field 'mBtnRoom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout, "field 'mLayout'");
    target.mLayout = (LinearLayout) finder.castView(view, R.id.layout, "field 'mLayout'");
  }

  /**
   * Only the field references are cleared. The click listeners stay on the views, which still hold
   * the target.
   */
  @Override public void unbind(T target) {
    target.mFnuTvName = null;
    target.mEtArea = null;
    target.mBtnArea = null;
    target.mEtBuilddingarea = null;
    target.mBtnBuilddingarea = null;
    target.mEtBuildding = null;
    target.mBtnBuildding = null;
    target.mEtRoom = null;
    target.mBtnRoom = null;
    target.mLayout = null;
  }
}
