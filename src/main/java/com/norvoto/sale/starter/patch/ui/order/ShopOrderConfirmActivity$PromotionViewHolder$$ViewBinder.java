/*
 * Copies the five views of one promotion row into a PromotionViewHolder's fields, and clears them
 * again on unbind. The holder's constructor starts bind through ButterKnife, passing the inflated
 * row as the source.
 */
package com.norvoto.sale.starter.patch.ui.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class ShopOrderConfirmActivity$PromotionViewHolder$$ViewBinder<T extends ShopOrderConfirmActivity.PromotionViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView looks the view up by id in source, then castView
   * casts it to the field's type. The quoted text names the field, so a failed lookup or cast can
   * report which one it was.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.promotion_layout, "field 'mPromotionLayout'");
    target.mPromotionLayout = (RelativeLayout) finder.castView(view, R.id.promotion_layout, "field 'mPromotionLayout'");
    view = finder.findRequiredView(source, R.id.arrow, "field 'mArrow'");
    target.mArrow = (ImageView) finder.castView(view, R.id.arrow, "field 'mArrow'");
    view = finder.findRequiredView(source, R.id.promotion_name, "field 'mPromotionName'");
    target.mPromotionName = (TextView) finder.castView(view, R.id.promotion_name, "field 'mPromotionName'");
    view = finder.findRequiredView(source, R.id.promotion_des, "field 'mPromotionDes'");
    target.mPromotionDes = (TextView) finder.castView(view, R.id.promotion_des, "field 'mPromotionDes'");
    view = finder.findRequiredView(source, R.id.promotion_value, "field 'mPromotionValue'");
    target.mPromotionValue = (TextView) finder.castView(view, R.id.promotion_value, "field 'mPromotionValue'");
  }

  /**
   * Sets all five fields back to null so the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.mPromotionLayout = null;
    target.mArrow = null;
    target.mPromotionName = null;
    target.mPromotionDes = null;
    target.mPromotionValue = null;
  }
}
