/*
 * Wires the views of the credit-note fill screen into the fields of a CreditNoteFillActivity and
 * clears them again. bind looks up each view by id in the source through the ButterKnife finder,
 * casts it to the field's type and stores it on the target. Only the commit button also gets a
 * click listener, which forwards to the target's onClick. unbind drops the target's references
 * once the views are no longer needed; the binder keeps no state of its own.
 */
package com.norvoto.sale.starter.patch.ui.partTime.creditnote;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;

public class CreditNoteFillActivity$$ViewBinder<T extends CreditNoteFillActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field when the id is missing from the
    // layout, so binding stops at the first absent view. The description string only feeds that
    // error message.
    view = finder.findRequiredView(source, R.id.credit_note_tvName, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.credit_note_tvName, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.credit_note_tvCard, "field 'mTvCard'");
    target.mTvCard = finder.castView(view, R.id.credit_note_tvCard, "field 'mTvCard'");
    view = finder.findRequiredView(source, R.id.credit_note_tvPhone, "field 'mTvPhone'");
    target.mTvPhone = finder.castView(view, R.id.credit_note_tvPhone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.credit_note_tvSchool, "field 'mTvSchool'");
    target.mTvSchool = finder.castView(view, R.id.credit_note_tvSchool, "field 'mTvSchool'");
    view = finder.findRequiredView(source, R.id.credit_note_etNameParent, "field 'mParentName'");
    target.mParentName = finder.castView(view, R.id.credit_note_etNameParent, "field 'mParentName'");
    view = finder.findRequiredView(source, R.id.credit_note_etPhoneParent, "field 'mParentMobile'");
    target.mParentMobile = finder.castView(view, R.id.credit_note_etPhoneParent, "field 'mParentMobile'");
    view = finder.findRequiredView(source, R.id.credit_note_etNameFamily, "field 'mFamileName'");
    target.mFamileName = finder.castView(view, R.id.credit_note_etNameFamily, "field 'mFamileName'");
    view = finder.findRequiredView(source, R.id.credit_note_etPhoneFamily2, "field 'mFamilyMobile'");
    target.mFamilyMobile = finder.castView(view, R.id.credit_note_etPhoneFamily2, "field 'mFamilyMobile'");
    view = finder.findRequiredView(source, R.id.credit_note_etName1, "field 'mEtName1'");
    target.mEtName1 = finder.castView(view, R.id.credit_note_etName1, "field 'mEtName1'");
    view = finder.findRequiredView(source, R.id.credit_note_etPhone1, "field 'mEtPhone1'");
    target.mEtPhone1 = finder.castView(view, R.id.credit_note_etPhone1, "field 'mEtPhone1'");
    view = finder.findRequiredView(source, R.id.credit_note_etName2, "field 'mEtName2'");
    target.mEtName2 = finder.castView(view, R.id.credit_note_etName2, "field 'mEtName2'");
    view = finder.findRequiredView(source, R.id.credit_note_etPhone2, "field 'mEtPhone2'");
    target.mEtPhone2 = finder.castView(view, R.id.credit_note_etPhone2, "field 'mEtPhone2'");
    view = finder.findRequiredView(source, R.id.credit_note_commit, "field 'mCommit' and method 'onClick'");
    target.mCommit = finder.castView(view, R.id.credit_note_commit, "field 'mCommit'");
    // The debouncing listener drops repeat clicks that arrive in quick succession, which helps
    // keep one tap from submitting the form twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets back to null the same thirteen fields that bind fills. The click listener stays on the
   * button view itself.
   */
  @Override public void unbind(T target) {
    target.mTvName = null;
    target.mTvCard = null;
    target.mTvPhone = null;
    target.mTvSchool = null;
    target.mParentName = null;
    target.mParentMobile = null;
    target.mFamileName = null;
    target.mFamilyMobile = null;
    target.mEtName1 = null;
    target.mEtPhone1 = null;
    target.mEtName2 = null;
    target.mEtPhone2 = null;
    target.mCommit = null;
  }
}
