/*
 * Connects the credit-raising purchase screen's layout to its activity. It finds eleven views by
 * id, including notice views, the goods list, the amount labels and the submit button, and assigns
 * them to the target's fields. Only the submit button also gets a listener, which forwards taps to
 * the target's no-argument onClick.
 */
package com.norvoto.sale.starter.patch.ui.box;

import android.view.View;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class BoxSimpleBuyActivity$$ViewBinder<T extends com.norvoto.sale.starter.patch.ui.box.BoxSimpleBuyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.notice_img, "field 'mNoticeImg'");
    target.mNoticeImg = finder.castView(view, R.id.notice_img, "field 'mNoticeImg'");
    view = finder.findRequiredView(source, R.id.notice_content, "field 'mNoticeContent'");
    target.mNoticeContent = finder.castView(view, R.id.notice_content, "field 'mNoticeContent'");
    view = finder.findRequiredView(source, R.id.notice_content_sub, "field 'mNoticeContentSub'");
    target.mNoticeContentSub = finder.castView(view, R.id.notice_content_sub, "field 'mNoticeContentSub'");
    view = finder.findRequiredView(source, R.id.notice_line, "field 'mNoticeLine'");
    // The field is typed as a plain View, so no cast is needed.
    target.mNoticeLine = view;
    view = finder.findRequiredView(source, R.id.notice_layout, "field 'mNoticeLayout'");
    target.mNoticeLayout = finder.castView(view, R.id.notice_layout, "field 'mNoticeLayout'");
    view = finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.mList = finder.castView(view, R.id.list, "field 'mList'");
    view = finder.findRequiredView(source, R.id.amount_label1, "field 'mAmountLabel1'");
    target.mAmountLabel1 = finder.castView(view, R.id.amount_label1, "field 'mAmountLabel1'");
    view = finder.findRequiredView(source, R.id.amount, "field 'mAmount'");
    target.mAmount = finder.castView(view, R.id.amount, "field 'mAmount'");
    view = finder.findRequiredView(source, R.id.amount_label2, "field 'mAmountLabel2'");
    target.mAmountLabel2 = finder.castView(view, R.id.amount_label2, "field 'mAmountLabel2'");
    view = finder.findRequiredView(source, R.id.selected_describe, "field 'mSelectedDescribe'");
    target.mSelectedDescribe = finder.castView(view, R.id.selected_describe, "field 'mSelectedDescribe'");
    // This single lookup serves both the mSubmitBtn field and the click binding, so the
    // description names both.
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'onClick'");
    target.mSubmitBtn = finder.castView(view, R.id.submit_btn, "field 'mSubmitBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
  }

  /**
   * Only the field references are cleared. The click listener stays attached to the button.
   */
  @Override public void unbind(T target) {
    target.mNoticeImg = null;
    target.mNoticeContent = null;
    target.mNoticeContentSub = null;
    target.mNoticeLine = null;
    target.mNoticeLayout = null;
    target.mList = null;
    target.mAmountLabel1 = null;
    target.mAmount = null;
    target.mAmountLabel2 = null;
    target.mSelectedDescribe = null;
    target.mSubmitBtn = null;
  }
}
