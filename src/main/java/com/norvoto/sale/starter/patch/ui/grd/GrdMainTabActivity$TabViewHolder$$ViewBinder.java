/*
 * Binds a footer tab item's image, label and clickable container to a TabViewHolder by looking up
 * each required id in the source view and casting it; unbind nulls all three.
 */
package com.norvoto.sale.starter.patch.ui.grd;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class GrdMainTabActivity$TabViewHolder$$ViewBinder<T extends GrdMainTabActivity.TabViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails if an id is absent, so the inflated tab item layout must contain all
   * three views.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_img, "field 'mTabImg'");
    target.mTabImg = finder.castView(view, R.id.tab_img, "field 'mTabImg'");
    view = finder.findRequiredView(source, R.id.tab_txt, "field 'mTabTxt'");
    target.mTabTxt = finder.castView(view, R.id.tab_txt, "field 'mTabTxt'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
  }

  @Override public void unbind(T target) {
    target.mTabImg = null;
    target.mTabTxt = null;
    target.mTabLayout = null;
  }
}
