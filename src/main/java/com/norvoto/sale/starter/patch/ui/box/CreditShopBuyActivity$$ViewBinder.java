/*
 * Wires CreditShopBuyActivity's annotated view fields to its inflated layout and routes the clicks
 * of five of those views to its onMenuClick method. bind goes through the ids in a fixed order.
 * For each one it looks the view up in source through the Finder, casts it to the field's declared
 * widget type and stores it on the target. unbind later clears the same fifteen fields. The target
 * is the activity itself, so binding must happen after its content view is set and before onCreate
 * reads any of these fields.
 */
package com.norvoto.sale.starter.patch.ui.box;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.widget.BoxView;

public class CreditShopBuyActivity$$ViewBinder<T extends com.norvoto.sale.starter.patch.ui.box.CreditShopBuyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One reused local holds each looked-up view. findRequiredView throws with the quoted
   * description when an id is missing from source, and castView throws when the view has another
   * type. A layout change that drops or retypes any of these ids therefore fails here instead of
   * later.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_content, "field 'mItemContent'");
    target.mItemContent = (LinearLayout) finder.castView(view, R.id.item_content, "field 'mItemContent'");
    view = finder.findRequiredView(source, R.id.boxview, "field 'mBoxview'");
    target.mBoxview = (BoxView) finder.castView(view, R.id.boxview, "field 'mBoxview'");
    view = finder.findRequiredView(source, R.id.credit_des, "field 'mCreditDes'");
    target.mCreditDes = (TextView) finder.castView(view, R.id.credit_des, "field 'mCreditDes'");
    // The description also names onMenuClick because this one lookup serves both the field and the
    // click binding that follows.
    view = finder.findRequiredView(source, R.id.credit_layout, "field 'mCreditLayout' and method 'onMenuClick'");
    target.mCreditLayout = (RelativeLayout) finder.castView(view, R.id.credit_layout, "field 'mCreditLayout'");
    // The listener goes on the raw view right after the cast. The debouncing wrapper drops clicks
    // that arrive in rapid succession before it forwards to onMenuClick, which tells the five
    // views apart by id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onMenuClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.menu_gridview, "field 'mMenuGridview'");
    target.mMenuGridview = (GridView) finder.castView(view, R.id.menu_gridview, "field 'mMenuGridview'");
    view = finder.findRequiredView(source, R.id.menu_content, "field 'mMenuContent'");
    target.mMenuContent = (LinearLayout) finder.castView(view, R.id.menu_content, "field 'mMenuContent'");
    view = finder.findRequiredView(source, R.id.menu_layout, "field 'mMenuLayout' and method 'onMenuClick'");
    target.mMenuLayout = (LinearLayout) finder.castView(view, R.id.menu_layout, "field 'mMenuLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onMenuClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.menu_back, "field 'mMenuBack' and method 'onMenuClick'");
    target.mMenuBack = (ImageView) finder.castView(view, R.id.menu_back, "field 'mMenuBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onMenuClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.menu_open, "field 'mMenuOpen' and method 'onMenuClick'");
    target.mMenuOpen = (ImageView) finder.castView(view, R.id.menu_open, "field 'mMenuOpen'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onMenuClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.amount_num_txt, "field 'mSelectedPrice'");
    target.mSelectedPrice = (TextView) finder.castView(view, R.id.amount_num_txt, "field 'mSelectedPrice'");
    view = finder.findRequiredView(source, R.id.tv_left_badge, "field 'badgeView'");
    target.badgeView = (TextView) finder.castView(view, R.id.tv_left_badge, "field 'badgeView'");
    view = finder.findRequiredView(source, R.id.buy_submit_btn, "field 'mSubmitBtn' and method 'onMenuClick'");
    target.mSubmitBtn = (Button) finder.castView(view, R.id.buy_submit_btn, "field 'mSubmitBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onMenuClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bottom_buy_layout, "field 'mBottomBuyLayout'");
    target.mBottomBuyLayout = (RelativeLayout) finder.castView(view, R.id.bottom_buy_layout, "field 'mBottomBuyLayout'");
    view = finder.findRequiredView(source, R.id.root_view, "field 'mRootView'");
    target.mRootView = (RelativeLayout) finder.castView(view, R.id.root_view, "field 'mRootView'");
    view = finder.findRequiredView(source, R.id.menu_bg_img, "field 'mMenuBgImg'");
    target.mMenuBgImg = (ImageView) finder.castView(view, R.id.menu_bg_img, "field 'mMenuBgImg'");
  }

  /**
   * Only the field references are cleared; the click listeners stay set on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mItemContent = null;
    target.mBoxview = null;
    target.mCreditDes = null;
    target.mCreditLayout = null;
    target.mMenuGridview = null;
    target.mMenuContent = null;
    target.mMenuLayout = null;
    target.mMenuBack = null;
    target.mMenuOpen = null;
    target.mSelectedPrice = null;
    target.badgeView = null;
    target.mSubmitBtn = null;
    target.mBottomBuyLayout = null;
    target.mRootView = null;
    target.mMenuBgImg = null;
  }
}
