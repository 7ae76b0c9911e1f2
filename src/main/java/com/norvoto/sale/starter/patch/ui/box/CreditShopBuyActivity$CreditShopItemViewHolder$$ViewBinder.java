/*
 * Binds the five widgets of one goods slot (price, image, delete icon, count label and the slot
 * container) into a CreditShopItemViewHolder. The holder's constructor calls ButterKnife.bind with
 * the slot's inflated item view as source, and unbind nulls the same fields.
 */
package com.norvoto.sale.starter.patch.ui.box;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class CreditShopBuyActivity$CreditShopItemViewHolder$$ViewBinder<T extends com.norvoto.sale.starter.patch.ui.box.CreditShopBuyActivity.CreditShopItemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up inside that single item view, so the same ids can repeat in every slot
   * without clashing. A missing or wrongly typed view throws at once, while onCreate is building
   * the grid.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.price, "field 'mPrice'");
    target.mPrice = (TextView) finder.castView(view, R.id.price, "field 'mPrice'");
    view = finder.findRequiredView(source, R.id.img, "field 'mImg'");
    target.mImg = (ImageView) finder.castView(view, R.id.img, "field 'mImg'");
    view = finder.findRequiredView(source, R.id.delete, "field 'mDelete'");
    target.mDelete = (ImageView) finder.castView(view, R.id.delete, "field 'mDelete'");
    view = finder.findRequiredView(source, R.id.num, "field 'mNum'");
    target.mNum = (TextView) finder.castView(view, R.id.num, "field 'mNum'");
    view = finder.findRequiredView(source, R.id.item_layout, "field 'mItemLayout'");
    target.mItemLayout = (RelativeLayout) finder.castView(view, R.id.item_layout, "field 'mItemLayout'");
  }

  /**
   * Releases only the holder's references; the views stay attached to their rows.
   */
  @Override
  public void unbind(T target) {
    target.mPrice = null;
    target.mImg = null;
    target.mDelete = null;
    target.mNum = null;
    target.mItemLayout = null;
  }
}
