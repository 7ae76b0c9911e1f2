/*
 * Wires a MyOrderFragment to its inflated layout: bind looks up ten views by id and stores each,
 * cast to its field's type, in the target, and unbind sets those same ten fields back to null. Two
 * of the views, the title-type header and the popup backdrop, also get click listeners that
 * forward to the target's onClick. bind must run after the layout exists, and unbind once the view
 * is destroyed.
 */
package com.norvoto.sale.starter.patch.ui.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;

public class MyOrderFragment$$ViewBinder<T extends MyOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair fetches a required view, which ButterKnife reports as an error when absent, then
    // casts it to the field's type; the quoted text only names the field in that error.
    view = finder.findRequiredView(source, R.id.tv_title_tip, "field 'mTvTitleTip'");
    target.mTvTitleTip = finder.castView(view, R.id.tv_title_tip, "field 'mTvTitleTip'");
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    view = finder.findRequiredView(source, R.id.iv_title_status, "field 'mIvTitleStatus'");
    target.mIvTitleStatus = finder.castView(view, R.id.iv_title_status, "field 'mIvTitleStatus'");
    // The description names both the field and the click method because this one view fills the
    // field and also gets a listener.
    view = finder.findRequiredView(source, R.id.lay_title_type, "field 'mLayTitleType' and method 'onClick'");
    target.mLayTitleType = finder.castView(view, R.id.lay_title_type, "field 'mLayTitleType'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // DebouncingOnClickListener drops rapid repeat clicks, so a double tap toggles the popup
          // only once.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.order_tab, "field 'mOrderTab'");
    target.mOrderTab = finder.castView(view, R.id.order_tab, "field 'mOrderTab'");
    view = finder.findRequiredView(source, R.id.tab_order_container, "field 'mTabOrderContainer'");
    target.mTabOrderContainer = finder.castView(view, R.id.tab_order_container, "field 'mTabOrderContainer'");
    view = finder.findRequiredView(source, R.id.pop_up, "field 'mPopUp'");
    target.mPopUp = finder.castView(view, R.id.pop_up, "field 'mPopUp'");
    view = finder.findRequiredView(source, R.id.pop_list, "field 'mPopList'");
    target.mPopList = finder.castView(view, R.id.pop_list, "field 'mPopList'");
    // Same field-plus-listener pattern as the title header; taps on the popup backdrop also reach
    // onClick.
    view = finder.findRequiredView(source, R.id.pop_parent_layout, "field 'mPopParentLayout' and method 'onClick'");
    target.mPopParentLayout = finder.castView(view, R.id.pop_parent_layout, "field 'mPopParentLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Listeners set in bind are not removed here; only the view references are dropped.
    target.mTvTitleTip = null;
    target.ivLeft = null;
    target.mIvTitleStatus = null;
    target.mLayTitleType = null;
    target.mTitle = null;
    target.mOrderTab = null;
    target.mTabOrderContainer = null;
    target.mPopUp = null;
    target.mPopList = null;
    target.mPopParentLayout = null;
  }
}
