/*
 * Binds the header views of the box purchase screen into a BoxCreditViewHolder and later releases
 * them. bind looks up each view by its resource id under the given source and stores it in the
 * holder field with the matching name. Each lookup is a required one, so ButterKnife fails with
 * the quoted field description if that id is absent from the inflated layout. unbind clears the
 * same fields, so the holder keeps no view references after it runs.
 */
package com.norvoto.sale.starter.patch.ui.box;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

/**
 * ButterKnife pairs this binder with BoxBuyActivity.BoxCreditViewHolder by its name, so the name
 * must keep this exact form for ButterKnife.bind in the holder constructor to find it.
 */
public class BoxBuyActivity$BoxCreditViewHolder$$ViewBinder<T extends BoxBuyActivity.BoxCreditViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text is only used in the failure message when the view cannot be found, so it
    // should match the target field's name.
    view = finder.findRequiredView(source, R.id.box_state_img, "field 'mBoxStateImg'");
    // castView converts the found view to the field's declared type, such as ImageView here, and
    // reports the same description if the cast fails.
    target.mBoxStateImg = finder.castView(view, R.id.box_state_img, "field 'mBoxStateImg'");
    view = finder.findRequiredView(source, R.id.box_name, "field 'mBoxName'");
    target.mBoxName = finder.castView(view, R.id.box_name, "field 'mBoxName'");
    view = finder.findRequiredView(source, R.id.box_add, "field 'mBoxAdd'");
    target.mBoxAdd = finder.castView(view, R.id.box_add, "field 'mBoxAdd'");
    view = finder.findRequiredView(source, R.id.box_credit_state_img, "field 'mBoxCreditStateImg'");
    target.mBoxCreditStateImg = finder.castView(view, R.id.box_credit_state_img, "field 'mBoxCreditStateImg'");
    view = finder.findRequiredView(source, R.id.box_credit_state_des, "field 'mBoxCreditStateDes'");
    target.mBoxCreditStateDes = finder.castView(view, R.id.box_credit_state_des, "field 'mBoxCreditStateDes'");
    view = finder.findRequiredView(source, R.id.box_credit_img, "field 'mBoxCreditImg'");
    target.mBoxCreditImg = finder.castView(view, R.id.box_credit_img, "field 'mBoxCreditImg'");
    view = finder.findRequiredView(source, R.id.box_credit_state, "field 'mBoxCreditState'");
    target.mBoxCreditState = finder.castView(view, R.id.box_credit_state, "field 'mBoxCreditState'");
    view = finder.findRequiredView(source, R.id.box_credit_layout, "field 'mBoxCreditLayout'");
    target.mBoxCreditLayout = finder.castView(view, R.id.box_credit_layout, "field 'mBoxCreditLayout'");
    view = finder.findRequiredView(source, R.id.notice_img, "field 'mNoticeImg'");
    target.mNoticeImg = finder.castView(view, R.id.notice_img, "field 'mNoticeImg'");
    view = finder.findRequiredView(source, R.id.notice_content, "field 'mNoticeContent'");
    target.mNoticeContent = finder.castView(view, R.id.notice_content, "field 'mNoticeContent'");
    view = finder.findRequiredView(source, R.id.notice_content_sub, "field 'mNoticeContentSub'");
    target.mNoticeContentSub = finder.castView(view, R.id.notice_content_sub, "field 'mNoticeContentSub'");
    view = finder.findRequiredView(source, R.id.notice_line, "field 'mNoticeLine'");
    // mNoticeLine is declared as a plain View, so the found view is stored directly and no cast is
    // needed.
    target.mNoticeLine = view;
    view = finder.findRequiredView(source, R.id.notice_layout, "field 'mNoticeLayout'");
    target.mNoticeLayout = finder.castView(view, R.id.notice_layout, "field 'mNoticeLayout'");
    view = finder.findRequiredView(source, R.id.box_header_upanddown, "field 'mBoxHeaderUpanddown'");
    target.mBoxHeaderUpanddown = finder.castView(view, R.id.box_header_upanddown, "field 'mBoxHeaderUpanddown'");
    view = finder.findRequiredView(source, R.id.box_credit_state_layout, "field 'mBoxCreditStateLayout'");
    target.mBoxCreditStateLayout = finder.castView(view, R.id.box_credit_state_layout, "field 'mBoxCreditStateLayout'");
  }

  /**
   * Clears the fields in the same order they were bound; a field added to bind should also be
   * nulled here.
   */
  @Override public void unbind(T target) {
    target.mBoxStateImg = null;
    target.mBoxName = null;
    target.mBoxAdd = null;
    target.mBoxCreditStateImg = null;
    target.mBoxCreditStateDes = null;
    target.mBoxCreditImg = null;
    target.mBoxCreditState = null;
    target.mBoxCreditLayout = null;
    target.mNoticeImg = null;
    target.mNoticeContent = null;
    target.mNoticeContentSub = null;
    target.mNoticeLine = null;
    target.mNoticeLayout = null;
    target.mBoxHeaderUpanddown = null;
    target.mBoxCreditStateLayout = null;
  }
}
