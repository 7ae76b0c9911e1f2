/*
 * Connects the promotion screen's views to the activity's fields and click handler. bind looks up
 * each required view in the source by id, casts it into the matching field on the target, and
 * gives the four clickable views a debouncing listener that forwards to target.OnClick. unbind
 * clears the same nine fields, so bind must run before any of them is used.
 */
package com.norvoto.sale.starter.patch.ui.classification.acty;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;

public class PromotionZoneActivity$$ViewBinder<T extends PromotionZoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout has no view with this id, and the quoted text names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.pulllistview, "field 'mPulllistview'");
    target.mPulllistview = finder.castView(view, R.id.pulllistview, "field 'mPulllistview'");
    view = finder.findRequiredView(source, R.id.root, "field 'mRoot'");
    target.mRoot = finder.castView(view, R.id.root, "field 'mRoot'");
    view = finder.findRequiredView(source, R.id.tv_left_badge, "field 'mTvLeftBadge'");
    target.mTvLeftBadge = finder.castView(view, R.id.tv_left_badge, "field 'mTvLeftBadge'");
    view = finder.findRequiredView(source, R.id.amount_num_txt, "field 'mAmountNumTxt'");
    target.mAmountNumTxt = finder.castView(view, R.id.amount_num_txt, "field 'mAmountNumTxt'");
    // The description names both the field and the OnClick method, because a missing view here
    // breaks both the field binding and the click handling.
    view = finder.findRequiredView(source, R.id.img_top, "field 'mImgTop' and method 'OnClick'");
    target.mImgTop = finder.castView(view, R.id.img_top, "field 'mImgTop'");
    // The debouncing listener drops a click that arrives while a previous click is still being
    // handled, then passes the view on so OnClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_list, "field 'mImgList'");
    target.mImgList = finder.castView(view, R.id.img_list, "field 'mImgList'");
    view = finder.findRequiredView(source, R.id.buy_goShop_btn, "field 'mBuyGoShopBtn' and method 'OnClick'");
    target.mBuyGoShopBtn = finder.castView(view, R.id.buy_goShop_btn, "field 'mBuyGoShopBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buy_onekey_btn, "field 'mBuyOnekeyBtn' and method 'OnClick'");
    target.mBuyOnekeyBtn = finder.castView(view, R.id.buy_onekey_btn, "field 'mBuyOnekeyBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buy_submit_btn, "field 'mBuySubmitBtn' and method 'OnClick'");
    target.mBuySubmitBtn = finder.castView(view, R.id.buy_submit_btn, "field 'mBuySubmitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views and
   * still point at the target.
   */
  @Override
  public void unbind(T target) {
    target.mPulllistview = null;
    target.mRoot = null;
    target.mTvLeftBadge = null;
    target.mAmountNumTxt = null;
    target.mImgTop = null;
    target.mImgList = null;
    target.mBuyGoShopBtn = null;
    target.mBuyOnekeyBtn = null;
    target.mBuySubmitBtn = null;
  }
}
