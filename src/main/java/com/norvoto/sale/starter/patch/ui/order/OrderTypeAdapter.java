/*
 * A list adapter for a fixed menu of five order types, added in the constructor with types 0
 * through 4 in position order. Each entry carries a normal and a highlighted drawable and a label
 * string resource. getView shows the highlighted drawable and orange text for the entry whose type
 * equals currenttype, and the normal drawable and txt_666 text for the rest. setCurrenttype
 * changes the selection and redraws the rows.
 */
package com.norvoto.sale.starter.patch.ui.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.basic.ArrayAdapter;

public class OrderTypeAdapter extends ArrayAdapter<OrderTypeAdapter.OrderTypeItem>
{
  /**
   * Starts at 0, so the first entry is highlighted until setCurrenttype is called.
   */
  private int currenttype = 0;

  public OrderTypeAdapter(Context context)
  {
    // The entries are added in order, so position equals type: position 3 holds type 3.
    super(context, null);
    add(new OrderTypeItem(0, R.drawable.order_all_n, R.drawable.order_all_p, R.string.order_all));
    add(new OrderTypeItem(1, R.drawable.order_shop_n, R.drawable.order_shop_p, R.string.order_shop));
    add(new OrderTypeItem(2, R.drawable.order_night_n, R.drawable.order_night_p, R.string.order_night));
    add(new OrderTypeItem(3, R.drawable.order_grd_n, R.drawable.order_grd_p, R.string.order_grd));
    add(new OrderTypeItem(4, R.drawable.order_box_n, R.drawable.order_box_p, R.string.order_box));
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    ViewHolder viewHolder;
    if (convertView == null)
    {
      convertView = this.mInflater.inflate(R.layout.order_type_list_item, null);
      viewHolder = new ViewHolder(convertView);
      convertView.setTag(viewHolder);
    }
    else
    {
      viewHolder = (ViewHolder)convertView.getTag();
    }
    OrderTypeItem item = getItem(position);
    // After setCurrenttype(3), position 3 shows order_grd_p and every other row shows its _n
    // drawable.
    viewHolder.mOrderTypeImg.setImageResource(this.currenttype == item.type ? item.imgp : item.imgn);
    viewHolder.mOrderTypeTxt.setTextColor(this.context.getResources().getColor(this.currenttype == item.type ? R.color.orange : R.color.txt_666));
    viewHolder.mOrderTypeTxt.setText(item.txt);
    // No divider under the last entry
    viewHolder.mOrderTypeLine.setVisibility(position == getCount() - 1 ? 8 : 0);
    return convertView;
  }

  /**
   * Accepts any int; a value outside 0 to 4 matches no entry, so every row is drawn unhighlighted.
   */
  public void setCurrenttype(int type)
  {
    this.currenttype = type;
    notifyDataSetChanged();
  }

  /**
   * A non-static inner class, so each instance is created through an OrderTypeAdapter; imgn is
   * drawn when the entry is not selected and imgp when it is.
   */
  public class OrderTypeItem
  {
    public int imgn;
    public int imgp;
    public int txt;
    public int type;

    /**
     * Leaves type and all three resource ids at 0.
     */
    public OrderTypeItem()
    {
    }

    /**
     * Parameters n, p and t fill imgn, imgp and txt respectively.
     */
    public OrderTypeItem(int type, int n, int p, int t)
    {
      this.type = type;
      this.imgn = n;
      this.imgp = p;
      this.txt = t;
    }
  }

  /**
   * Fields are filled by ButterKnife.bind through the generated binder, which throws if any of the
   * three ids is missing from order_type_list_item.
   */
  static class ViewHolder
  {

    @Bind(R.id.order_type_img)
    ImageView mOrderTypeImg;

    @Bind(R.id.order_type_line)
    View mOrderTypeLine;

    @Bind(R.id.order_type_txt)
    TextView mOrderTypeTxt;

    ViewHolder(View view)
    {
      ButterKnife.bind(this, view);
    }
  }
}
