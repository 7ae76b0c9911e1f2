/*
 * Connects the activity's annotated view fields to the views in its inflated layout and routes
 * clicks to its single click handler. The bind method looks up each required id, casts it to the
 * field's type and stores it on the target. Four of those views (school, degree, enrolment year
 * and the apply button) also get a click listener that forwards to the target's onClick. The
 * unbind method clears the same ten fields, so it should run only after bind.
 */
package com.norvoto.sale.starter.patch.ui.partTime;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;

public class UserRealCertificateActivity$$ViewBinder<T extends com.norvoto.sale.starter.patch.ui.partTime.UserRealCertificateActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.aj_name_Edit, "field 'nameEdit'");
        target.nameEdit = finder.castView(view, R.id.aj_name_Edit, "field 'nameEdit'");
        view = finder.findRequiredView(source, R.id.aj_school_tv, "field 'schoolTV' and method 'onClick'");
        target.schoolTV = finder.castView(view, R.id.aj_school_tv, "field 'schoolTV'");
        // The debouncing listener drops a repeated click that arrives before the previous one has
        // been handled, and then hands the view to the activity's onClick, which switches on its
        // id.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.aj_major_Edit, "field 'majorEdit'");
        target.majorEdit = finder.castView(view, R.id.aj_major_Edit, "field 'majorEdit'");
        view = finder.findRequiredView(source, R.id.aj_degree_tv, "field 'degreeTV' and method 'onClick'");
        target.degreeTV = finder.castView(view, R.id.aj_degree_tv, "field 'degreeTV'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.aj_enrolYear_tv, "field 'startYearTV' and method 'onClick'");
        target.startYearTV = finder.castView(view, R.id.aj_enrolYear_tv, "field 'startYearTV'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.aj_idCard_Edit, "field 'idCardEdit'");
        target.idCardEdit = finder.castView(view, R.id.aj_idCard_Edit, "field 'idCardEdit'");
        view = finder.findRequiredView(source, R.id.aj_apply_btn, "field 'applyBtn' and method 'onClick'");
        target.applyBtn = finder.castView(view, R.id.aj_apply_btn, "field 'applyBtn'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        // The toggle gets no click listener here; its checked-change listener is attached later in
        // the activity's initView.
        view = finder.findRequiredView(source, R.id.aj_isstudents_toggle, "field 'studentToggle'");
        target.studentToggle = finder.castView(view, R.id.aj_isstudents_toggle, "field 'studentToggle'");
        view = finder.findRequiredView(source, R.id.aj_student_layout, "field 'studentInfoLay'");
        // The field is declared as a plain View, so no cast is needed.
        target.studentInfoLay = view;
        view = finder.findRequiredView(source, R.id.tv_user_certificate_tips, "field 'certificateips'");
        target.certificateips = finder.castView(view, R.id.tv_user_certificate_tips, "field 'certificateips'");
    }

    @Override
    public void unbind(T target) {
        target.nameEdit = null;
        target.schoolTV = null;
        target.majorEdit = null;
        target.degreeTV = null;
        target.startYearTV = null;
        target.idCardEdit = null;
        target.applyBtn = null;
        target.studentToggle = null;
        target.studentInfoLay = null;
        target.certificateips = null;
    }
}
