/*
 * Binds the icon, label and divider views of an order-type row holder by resource id, casting the
 * icon and label to their widget classes. unbind clears all three fields.
 */
package com.norvoto.sale.starter.patch.ui.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class OrderTypeAdapter$ViewHolder$$ViewBinder<T extends OrderTypeAdapter.ViewHolder>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    View imgView = (View)finder.findRequiredView(source, R.id.order_type_img, "field 'mOrderTypeImg'");
    target.mOrderTypeImg = ((ImageView)finder.castView(imgView, R.id.order_type_img, "field 'mOrderTypeImg'"));
    View txtView = (View)finder.findRequiredView(source, R.id.order_type_txt, "field 'mOrderTypeTxt'");
    target.mOrderTypeTxt = ((TextView)finder.castView(txtView, R.id.order_type_txt, "field 'mOrderTypeTxt'"));
    // The divider is used only as a plain View, so it is stored without a castView check.
    target.mOrderTypeLine = ((View)finder.findRequiredView(source, R.id.order_type_line, "field 'mOrderTypeLine'"));
  }

  @Override
  public void unbind(T target)
  {
    target.mOrderTypeImg = null;
    target.mOrderTypeTxt = null;
    target.mOrderTypeLine = null;
  }
}
