/*
 * Connects the activity's views to its fields and wires click handling for some of them. bind
 * finds each required view by resource id in the source and casts it when the field's type is
 * narrower than View. It stores the view on the target, and for clickable ones attaches a listener
 * that forwards to the target's single OnClick method. unbind clears every field that bind set.
 * bind has to run before any of these fields is read, and the ids used here must exist in the
 * bound layout.
 */
package com.norvoto.sale.starter.patch.ui.classification.acty;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;

public class ClassificationActivity$$ViewBinder<T extends ClassificationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing from the source, and the description string names
   * the field (and the click method) in that error. Removing a view from the layout therefore
   * breaks binding unless its lines here are removed too.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.notice_Lay, "field 'notice_Lay'");
    target.notice_Lay = finder.castView(view, R.id.notice_Lay, "field 'notice_Lay'");
    view = finder.findRequiredView(source, R.id.notice_text, "field 'notice_text'");
    target.notice_text = finder.castView(view, R.id.notice_text, "field 'notice_text'");
    view = finder.findRequiredView(source, R.id.tv_freight_info, "field 'tv_freight_info'");
    target.tv_freight_info = finder.castView(view, R.id.tv_freight_info, "field 'tv_freight_info'");
    view = finder.findRequiredView(source, R.id.notice_del, "field 'notice_del' and method 'OnClick'");
    target.notice_del = finder.castView(view, R.id.notice_del, "field 'notice_del'");
    // ButterKnife's debouncing listener suppresses rapid repeat clicks, so one tap enters OnClick
    // once. All seven click-wired views share the same OnClick, which switches on the view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    // Fields typed as plain View are stored without castView because no narrower type needs
    // checking.
    view = finder.findRequiredView(source, R.id.buy_activity_black60, "field 'activityBlack60'");
    target.activityBlack60 = view;
    view = finder.findRequiredView(source, R.id.buy_activity_lay, "field 'activityLay' and method 'OnClick'");
    target.activityLay = finder.castView(view, R.id.buy_activity_lay, "field 'activityLay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.buy_activity_tv, "field 'activityTv' and method 'OnClick'");
    target.activityTv = finder.castView(view, R.id.buy_activity_tv, "field 'activityTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.buy_sort_transparent, "field 'mSortTransparent' and method 'OnClick'");
    target.mSortTransparent = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.buy_sortorder_all_lay, "field 'mSortAllLay' and method 'OnClick'");
    target.mSortAllLay = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.buy_sortorder_price_lay, "field 'mSortPriceLay' and method 'OnClick'");
    target.mSortPriceLay = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.buy_sortorder_all, "field 'mSortAll'");
    target.mSortAll = finder.castView(view, R.id.buy_sortorder_all, "field 'mSortAll'");
    view = finder.findRequiredView(source, R.id.buy_sortorder_sales, "field 'mSortSales' and method 'OnClick'");
    target.mSortSales = finder.castView(view, R.id.buy_sortorder_sales, "field 'mSortSales'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.buy_sortorder_price, "field 'mSortPrice'");
    target.mSortPrice = finder.castView(view, R.id.buy_sortorder_price, "field 'mSortPrice'");
    view = finder.findRequiredView(source, R.id.buy_sortorder_allGrid, "field 'mGridAll'");
    target.mGridAll = finder.castView(view, R.id.buy_sortorder_allGrid, "field 'mGridAll'");
    view = finder.findRequiredView(source, R.id.buy_sortLayout, "field 'mSortLayout'");
    target.mSortLayout = view;
  }

  /**
   * Nulls the same fifteen fields bind assigned, so the activity stops holding its views. The
   * click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.notice_Lay = null;
    target.notice_text = null;
    target.tv_freight_info = null;
    target.notice_del = null;
    target.activityBlack60 = null;
    target.activityLay = null;
    target.activityTv = null;
    target.mSortTransparent = null;
    target.mSortAllLay = null;
    target.mSortPriceLay = null;
    target.mSortAll = null;
    target.mSortSales = null;
    target.mSortPrice = null;
    target.mGridAll = null;
    target.mSortLayout = null;
  }
}
