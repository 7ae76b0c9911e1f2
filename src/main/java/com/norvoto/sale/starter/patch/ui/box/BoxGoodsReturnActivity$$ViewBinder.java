/*
 * Binds the return-goods screen's views to the activity's fields and wires its submit button. bind
 * looks up each view by resource id in source, casts it to the field's type and stores it on the
 * target. The notice divider is stored as a plain View without a cast. unbind clears the same
 * eleven fields so the activity no longer holds the views.
 */
package com.norvoto.sale.starter.patch.ui.box;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;

public class BoxGoodsReturnActivity$$ViewBinder<T extends com.norvoto.sale.starter.patch.ui.box.BoxGoodsReturnActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when an id is absent, so every id below
    // must exist in the inflated content view.
    view = finder.findRequiredView(source, R.id.notice_img, "field 'mNoticeImg'");
    target.mNoticeImg = finder.castView(view, R.id.notice_img, "field 'mNoticeImg'");
    view = finder.findRequiredView(source, R.id.notice_content, "field 'mNoticeContent'");
    target.mNoticeContent = finder.castView(view, R.id.notice_content, "field 'mNoticeContent'");
    view = finder.findRequiredView(source, R.id.notice_content_sub, "field 'mNoticeContentSub'");
    target.mNoticeContentSub = finder.castView(view, R.id.notice_content_sub, "field 'mNoticeContentSub'");
    view = finder.findRequiredView(source, R.id.notice_line, "field 'mNoticeLine'");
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
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'onClick'");
    target.mSubmitBtn = finder.castView(view, R.id.submit_btn, "field 'mSubmitBtn'");
    // Clicks on the submit button pass through DebouncingOnClickListener, which suppresses rapid
    // repeat clicks, and then call the activity's no-argument onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
  }

  /**
   * Only the fields are nulled; the click listener set in bind stays on the button view.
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
