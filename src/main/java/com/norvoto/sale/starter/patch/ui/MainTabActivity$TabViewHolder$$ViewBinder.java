/*
 * Fills the four view fields of a MainTabActivity.TabViewHolder from one inflated footer item.
 * Each id is looked up as a required view, cast to the field's type and assigned. unbind nulls all
 * four fields. The TabViewHolder constructor calls ButterKnife.bind(this, view), so its fields are
 * ready as soon as the holder is built.
 */
package com.norvoto.sale.starter.patch.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class MainTabActivity$TabViewHolder$$ViewBinder<T extends MainTabActivity.TabViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when an id is absent from the item layout,
    // so all four ids must exist in hometab_item.
    view = finder.findRequiredView(source, R.id.tab_img, "field 'mTabImg'");
    target.mTabImg = finder.castView(view, R.id.tab_img, "field 'mTabImg'");
    view = finder.findRequiredView(source, R.id.tab_badge, "field 'mTabBadge'");
    target.mTabBadge = finder.castView(view, R.id.tab_badge, "field 'mTabBadge'");
    view = finder.findRequiredView(source, R.id.tab_txt, "field 'mTabTxt'");
    target.mTabTxt = finder.castView(view, R.id.tab_txt, "field 'mTabTxt'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
  }

  @Override public void unbind(T target) {
    target.mTabImg = null;
    target.mTabBadge = null;
    target.mTabTxt = null;
    target.mTabLayout = null;
  }
}
