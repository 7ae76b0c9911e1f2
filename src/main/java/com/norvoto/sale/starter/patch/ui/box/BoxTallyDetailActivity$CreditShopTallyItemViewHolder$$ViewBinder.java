/*
 * Binds the three views of one cell in the direct-sale shelf grid: the clickable cell layout, its
 * quantity label and its goods image. unbind clears them again.
 */
package com.norvoto.sale.starter.patch.ui.box;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

// Generated code from Butter Knife. Do not modify!
public class BoxTallyDetailActivity$CreditShopTallyItemViewHolder$$ViewBinder<T extends BoxTallyDetailActivity.CreditShopTallyItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The activity stores the cell's grid index as the tag of mItemLayout and sends its clicks to
    // onClick, which opens the large-image popup for that index.
    view = (View) finder.findRequiredView(source, R.id.item_layout, "field 'mItemLayout'");
    target.mItemLayout = (RelativeLayout) finder.castView(view, R.id.item_layout, "field 'mItemLayout'");
    view = (View) finder.findRequiredView(source, R.id.quantity, "field 'mQuantity'");
    target.mQuantity = (TextView) finder.castView(view, R.id.quantity, "field 'mQuantity'");
    view = (View) finder.findRequiredView(source, R.id.img, "field 'mImg'");
    target.mImg = (ImageView) finder.castView(view, R.id.img, "field 'mImg'");
  }

  @Override public void unbind(T target) {
    target.mItemLayout = null;
    target.mQuantity = null;
    target.mImg = null;
  }
}
