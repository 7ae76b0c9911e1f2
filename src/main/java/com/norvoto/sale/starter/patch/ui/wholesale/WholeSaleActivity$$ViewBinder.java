/*
 * Wires WholeSaleActivity's view fields and its submit-button click to the inflated layout through
 * ButterKnife. bind looks up each id in the source, casts the view into the matching field of the
 * target, and on the button attaches a debounced listener that forwards clicks to target.onClick.
 * unbind clears the same nine fields, so bind must run after the content view is set.
 */
package com.norvoto.sale.starter.patch.ui.wholesale;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;

public class WholeSaleActivity$$ViewBinder<T extends WholeSaleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the given field description when the id is
    // absent, so a layout missing any of these ids stops binding there instead of leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.pulllistview, "field 'mPulllistview'");
    target.mPulllistview = finder.castView(view, R.id.pulllistview, "field 'mPulllistview'");
    view = finder.findRequiredView(source, R.id.notice_img, "field 'mNoticeImg'");
    target.mNoticeImg = finder.castView(view, R.id.notice_img, "field 'mNoticeImg'");
    view = finder.findRequiredView(source, R.id.amount_num_txt, "field 'mAmountNumTxt'");
    target.mAmountNumTxt = finder.castView(view, R.id.amount_num_txt, "field 'mAmountNumTxt'");
    view = finder.findRequiredView(source, R.id.buy_submit_btn, "field 'mBuySubmitBtn' and method 'onClick'");
    target.mBuySubmitBtn = finder.castView(view, R.id.buy_submit_btn, "field 'mBuySubmitBtn'");
    // The listener goes on the same view found for the button. DebouncingOnClickListener ignores
    // extra clicks until it re-enables itself on a later main-thread pass, so a fast double tap
    // normally reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.bottom_buy_layout, "field 'mBottomBuyLayout'");
    target.mBottomBuyLayout = finder.castView(view, R.id.bottom_buy_layout, "field 'mBottomBuyLayout'");
    view = finder.findRequiredView(source, R.id.rootview, "field 'mRootView'");
    target.mRootView = finder.castView(view, R.id.rootview, "field 'mRootView'");
    view = finder.findRequiredView(source, R.id.notice_layout, "field 'mNoticeLayout'");
    target.mNoticeLayout = finder.castView(view, R.id.notice_layout, "field 'mNoticeLayout'");
    view = finder.findRequiredView(source, R.id.notice_content, "field 'mNoticeContent'");
    target.mNoticeContent = finder.castView(view, R.id.notice_content, "field 'mNoticeContent'");
    view = finder.findRequiredView(source, R.id.buy_count, "field 'mBuyCount'");
    target.mBuyCount = finder.castView(view, R.id.buy_count, "field 'mBuyCount'");
  }

  /**
   * Clears the nine view references so the target no longer holds them; the click listener
   * attached in bind stays on the button view.
   */
  @Override public void unbind(T target) {
    target.mPulllistview = null;
    target.mNoticeImg = null;
    target.mAmountNumTxt = null;
    target.mBuySubmitBtn = null;
    target.mBottomBuyLayout = null;
    target.mRootView = null;
    target.mNoticeLayout = null;
    target.mNoticeContent = null;
    target.mBuyCount = null;
  }
}
