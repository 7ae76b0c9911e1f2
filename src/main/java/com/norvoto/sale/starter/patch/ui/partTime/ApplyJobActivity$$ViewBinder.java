/*
 * Connects the views of an ApplyJobActivity form to that activity. bind looks up each view by
 * resource id in the given source and casts it into the matching field. For the nine clickable
 * views, bind also installs a debouncing listener that forwards the click to target.onClick.
 * unbind clears all seventeen field references. bind must run before the target reads any of these
 * fields, and unbind is its counterpart at teardown.
 */
package com.norvoto.sale.starter.patch.ui.partTime;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;

/**
 * ButterKnife finds this binder by the activity's class name and drives it through the ViewBinder
 * interface; T is the activity or a subclass of it.
 */
public class ApplyJobActivity$$ViewBinder<T extends com.norvoto.sale.starter.patch.ui.partTime.ApplyJobActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description naming the field, and the method where one is bound, so a
   * missing id can be reported against that field. The single view local is reused: every step
   * reassigns it before the cast and before the listener is set, so each listener goes on the view
   * that was just found.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.aj_name_Edit, "field 'nameEdit'");
    target.nameEdit = finder.castView(view, R.id.aj_name_Edit, "field 'nameEdit'");
    view = finder.findRequiredView(source, R.id.aj_male_tv, "field 'maleTV' and method 'onClick'");
    target.maleTV = finder.castView(view, R.id.aj_male_tv, "field 'maleTV'");
    // DebouncingOnClickListener suppresses repeated clicks that arrive before the first one has
    // been handled, so a quick double tap does not open two dialogs or send the form twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Every clickable view routes to the same target.onClick, which tells them apart by view
          // id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.aj_female_tv, "field 'feMaleTV' and method 'onClick'");
    target.feMaleTV = finder.castView(view, R.id.aj_female_tv, "field 'feMaleTV'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.aj_birthday_tv, "field 'birthdayTV' and method 'onClick'");
    target.birthdayTV = finder.castView(view, R.id.aj_birthday_tv, "field 'birthdayTV'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.aj_school_tv, "field 'schoolTV' and method 'onClick'");
    target.schoolTV = finder.castView(view, R.id.aj_school_tv, "field 'schoolTV'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Views declared only as a field, such as this edit text, get no listener; only the entries
    // whose description also names method 'onClick' receive one.
    view = finder.findRequiredView(source, R.id.aj_department_Edit, "field 'academyEdit'");
    target.academyEdit = finder.castView(view, R.id.aj_department_Edit, "field 'academyEdit'");
    view = finder.findRequiredView(source, R.id.aj_region_tv, "field 'regioTV' and method 'onClick'");
    target.regioTV = finder.castView(view, R.id.aj_region_tv, "field 'regioTV'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.aj_building_tv, "field 'buildingTV' and method 'onClick'");
    target.buildingTV = finder.castView(view, R.id.aj_building_tv, "field 'buildingTV'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.aj_major_Edit, "field 'majorEdit'");
    target.majorEdit = finder.castView(view, R.id.aj_major_Edit, "field 'majorEdit'");
    view = finder.findRequiredView(source, R.id.aj_degree_tv, "field 'degreeTV' and method 'onClick'");
    target.degreeTV = finder.castView(view, R.id.aj_degree_tv, "field 'degreeTV'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.aj_enrolYear_tv, "field 'startYearTV' and method 'onClick'");
    target.startYearTV = finder.castView(view, R.id.aj_enrolYear_tv, "field 'startYearTV'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.aj_grade_Edit, "field 'gradeEdit'");
    target.gradeEdit = finder.castView(view, R.id.aj_grade_Edit, "field 'gradeEdit'");
    view = finder.findRequiredView(source, R.id.aj_studentNo_Edit, "field 'studentNoEdit'");
    target.studentNoEdit = finder.castView(view, R.id.aj_studentNo_Edit, "field 'studentNoEdit'");
    view = finder.findRequiredView(source, R.id.aj_idCard_Edit, "field 'idCardEdit'");
    target.idCardEdit = finder.castView(view, R.id.aj_idCard_Edit, "field 'idCardEdit'");
    view = finder.findRequiredView(source, R.id.aj_alipay_Edit, "field 'alipayEdit'");
    target.alipayEdit = finder.castView(view, R.id.aj_alipay_Edit, "field 'alipayEdit'");
    view = finder.findRequiredView(source, R.id.aj_mobile_Edit, "field 'mobileEdit'");
    target.mobileEdit = finder.castView(view, R.id.aj_mobile_Edit, "field 'mobileEdit'");
    view = finder.findRequiredView(source, R.id.aj_apply_btn, "field 'applyBtn' and method 'onClick'");
    target.applyBtn = finder.castView(view, R.id.aj_apply_btn, "field 'applyBtn'");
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
   * Sets each bound field back to null so the target no longer holds the views. The listeners stay
   * attached to the views themselves, and a field read after unbind yields null.
   */
  @Override public void unbind(T target) {
    target.nameEdit = null;
    target.maleTV = null;
    target.feMaleTV = null;
    target.birthdayTV = null;
    target.schoolTV = null;
    target.academyEdit = null;
    target.regioTV = null;
    target.buildingTV = null;
    target.majorEdit = null;
    target.degreeTV = null;
    target.startYearTV = null;
    target.gradeEdit = null;
    target.studentNoEdit = null;
    target.idCardEdit = null;
    target.alipayEdit = null;
    target.mobileEdit = null;
    target.applyBtn = null;
  }
}
