/*
 * Binds the five views of a goods row holder to its fields by resource id: four are cast to their
 * widget types and one stays a plain View. unbind clears the same five fields.
 */
package com.norvoto.sale.starter.patch.ui.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class OrderConfirmActivity$GrdGoodsViewHolder$$ViewBinder<T extends OrderConfirmActivity.GrdGoodsViewHolder>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    View imageView = (View)finder.findRequiredView(source, R.id.grd_iv_ofm_image, "field 'mGrdIvOfmImage'");
    target.mGrdIvOfmImage = ((ImageView)finder.castView(imageView, R.id.grd_iv_ofm_image, "field 'mGrdIvOfmImage'"));
    // mLine is declared as a plain View, so no castView step is needed; a missing id still throws
    // from findRequiredView.
    target.mLine = ((View)finder.findRequiredView(source, R.id.line, "field 'mLine'"));
    View nameView = (View)finder.findRequiredView(source, R.id.grd_tv_ofm_name, "field 'mGrdTvOfmName'");
    target.mGrdTvOfmName = ((TextView)finder.castView(nameView, R.id.grd_tv_ofm_name, "field 'mGrdTvOfmName'"));
    View numTextView = (View)finder.findRequiredView(source, R.id.grd_tv_ofm_numText, "field 'mGrdTvOfmNumText'");
    target.mGrdTvOfmNumText = ((TextView)finder.castView(numTextView, R.id.grd_tv_ofm_numText, "field 'mGrdTvOfmNumText'"));
    View priceView = (View)finder.findRequiredView(source, R.id.grd_tv_ofm_Price, "field 'mGrdTvOfmPrice'");
    target.mGrdTvOfmPrice = ((TextView)finder.castView(priceView, R.id.grd_tv_ofm_Price, "field 'mGrdTvOfmPrice'"));
  }

  /**
   * Sets all five fields back to null; the holder must be bound again before any of them is read.
   */
  @Override
  public void unbind(T target)
  {
    target.mGrdIvOfmImage = null;
    target.mLine = null;
    target.mGrdTvOfmName = null;
    target.mGrdTvOfmNumText = null;
    target.mGrdTvOfmPrice = null;
  }
}
