/*
 * ButterKnife binder for HomeCategoryAdapter.ViewHolder. bind looks up category_img, category_name
 * and btn_category, each of them required, and casts them to the holder's ImageView, TextView and
 * RelativeLayout fields. Each lookup message names its field, so a missing id reports which one
 * failed. unbind sets all three fields back to null.
 */
package com.norvoto.sale.starter.patch.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class HomeCategoryAdapter$ViewHolder$$ViewBinder<T extends HomeCategoryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.category_img, "field 'mCategoryImg'");
    target.mCategoryImg = finder.castView(view, R.id.category_img, "field 'mCategoryImg'");
    view = finder.findRequiredView(source, R.id.category_name, "field 'mCategoryName'");
    target.mCategoryName = finder.castView(view, R.id.category_name, "field 'mCategoryName'");
    view = finder.findRequiredView(source, R.id.btn_category, "field 'mBtnCategory'");
    target.mBtnCategory = finder.castView(view, R.id.btn_category, "field 'mBtnCategory'");
  }

  @Override public void unbind(T target) {
    target.mCategoryImg = null;
    target.mCategoryName = null;
    target.mBtnCategory = null;
  }
}
