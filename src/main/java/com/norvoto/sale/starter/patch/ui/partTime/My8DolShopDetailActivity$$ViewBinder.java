/*
 * Connects the shop detail activity to its layout: bind looks up each required view by id, stores
 * most of them in the activity's fields, and attaches click listeners that all call the activity's
 * single onClick method. unbind clears the same fields again. bind must run after the layout is
 * set, because every lookup is required and fails when the id is not in the view tree.
 */
package com.norvoto.sale.starter.patch.ui.partTime;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;

public class My8DolShopDetailActivity$$ViewBinder<T extends My8DolShopDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws with the quoted description when the id is missing, and
   * castView throws when the view is not of the field's declared type, so a layout mismatch fails
   * here rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pt_my8shop_storeName, "field 'ptMy8shopStoreName' and method 'onClick'");
    target.ptMy8shopStoreName = finder.castView(view, R.id.pt_my8shop_storeName, "field 'ptMy8shopStoreName'");
    // The debouncing listener ignores clicks that arrive too soon after one it has just handled,
    // so a quick double tap runs onClick once; onClick then switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pt_my8shop_buildingNames, "field 'ptMy8shopbuildingNames'");
    target.ptMy8shopbuildingNames = finder.castView(view, R.id.pt_my8shop_buildingNames, "field 'ptMy8shopbuildingNames'");
    view = finder.findRequiredView(source, R.id.pt_my8shop_logo, "field 'ptMy8shopLogo' and method 'onClick'");
    target.ptMy8shopLogo = finder.castView(view, R.id.pt_my8shop_logo, "field 'ptMy8shopLogo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pt_my8shop_renote, "field 'ptMy8shopRenote' and method 'onClick'");
    target.ptMy8shopRenote = finder.castView(view, R.id.pt_my8shop_renote, "field 'ptMy8shopRenote'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pt_my8shop_openOrClose, "field 'ptMy8shopOpenOrClose' and method 'onClick'");
    target.ptMy8shopOpenOrClose = finder.castView(view, R.id.pt_my8shop_openOrClose, "field 'ptMy8shopOpenOrClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // menbanView and parentView are declared as plain View, so the found view is assigned without
    // a cast.
    view = finder.findRequiredView(source, R.id.menbanView, "field 'menbanView'");
    target.menbanView = view;
    view = finder.findRequiredView(source, R.id.parent_view, "field 'parentView'");
    target.parentView = view;
    view = finder.findRequiredView(source, R.id.pbar, "field 'pbar'");
    target.pbar = finder.castView(view, R.id.pbar, "field 'pbar'");
    // This row has a click handler but no field; onClick treats its id the same as the open/close
    // toggle.
    view = finder.findRequiredView(source, R.id.pt_my8shop_oocLay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the eight fields that bind assigned; the click-only row has no field to clear.
   */
  @Override public void unbind(T target) {
    target.ptMy8shopStoreName = null;
    target.ptMy8shopbuildingNames = null;
    target.ptMy8shopLogo = null;
    target.ptMy8shopRenote = null;
    target.ptMy8shopOpenOrClose = null;
    target.menbanView = null;
    target.parentView = null;
    target.pbar = null;
  }
}
