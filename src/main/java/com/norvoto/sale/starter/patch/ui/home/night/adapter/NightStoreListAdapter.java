/*
 * Shows a list of night stores. Each row has an image, name, description and a status image whose
 * placeholder depends on whether the store's status name is "Opening". Rows are plain BaseAdapter
 * views with a hand-filled holder. The list can be swapped with setList, and a current position is
 * stored and exposed for callers.
 */
package com.norvoto.sale.starter.patch.ui.home.night.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.ui.home.night.bean.StoreListItem;

import java.util.ArrayList;
import java.util.List;

public class NightStoreListAdapter extends BaseAdapter {
  private List<StoreListItem> list;
  private Context context;
  private int currentPosition;

  public NightStoreListAdapter(List<StoreListItem> list, Context context) {
    // A null list becomes an empty one so getCount works before any data arrives.
    if (list == null) {
      this.list = new ArrayList<>();
    } else {
      this.list = list;
    }
    this.context = context;
  }

  public List<StoreListItem> getCurrentList() {
    return list;
  }

  /**
   * Keeps the passed list reference itself, so later changes the caller makes to that list show on
   * the next redraw.
   */
  public void setList(List<StoreListItem> list) {
    this.list = list;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return list.size();
  }

  @Override
  public Object getItem(int position) {
    return list.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Row ids are just positions and change whenever the list changes order.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHold hold;
    StoreListItem item = list.get(position);
    if (convertView == null) {
      hold = new ViewHold();
      convertView = LayoutInflater.from(context).inflate(R.layout.night_bundle_goods_item, null);
      hold.tv_bundle_goodsItem_desc = (TextView) convertView.findViewById(R.id.tv_bundle_goodsItem_desc);
      hold.tv_bundle_goodsItem_title = (TextView) convertView.findViewById(R.id.tv_bundle_goodsItem_title);
      hold.iv_bundle_goodsItem_img = (ImageView) convertView.findViewById(R.id.iv_bundle_goodsItem_img);
      hold.iv_bundle_goodsItem_status_img = (ImageView) convertView.findViewById(R.id.iv_bundle_goodsItem_status_img);
      convertView.setTag(hold);
    } else {
      hold = (ViewHold) convertView.getTag();
    }
    if (convertView != null && item != null) {

      // Set on every bind so each row, new or recycled, is white.
      convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
      // A missing description is shown as empty text.
      hold.tv_bundle_goodsItem_desc.setText(item.getStore_desc() == null ? "" : item.getStore_desc());
      hold.tv_bundle_goodsItem_title.setText(item.getStore_name());
      ImageUtil.displayImage(context, hold.iv_bundle_goodsItem_img,
          item.getStore_img(), true, R.drawable.goods_loading);
      // A null status name takes the waiting branch. Both branches show the status image; only the
      // placeholder drawable differs.
      if ("Opening".equals(item.getStatus_name())) {
        hold.iv_bundle_goodsItem_status_img.setVisibility(View.VISIBLE);
        ImageUtil.displayImage(context, hold.iv_bundle_goodsItem_status_img,
            item.getStatus_img(), true, R.drawable.ic_ye8_opening);
      } else {
        hold.iv_bundle_goodsItem_status_img.setVisibility(View.VISIBLE);
        ImageUtil.displayImage(context, hold.iv_bundle_goodsItem_status_img,
            item.getStatus_img(), true, R.drawable.ic_ye8_waiting);
      }
    }
    return convertView;
  }

  class ViewHold {
    ImageView iv_bundle_goodsItem_img;
    TextView tv_bundle_goodsItem_title;
    TextView tv_bundle_goodsItem_desc;
    TextView tv_bundle_goodsItem_phone;
    ImageView iv_bundle_goodsItem_status_img;
  }

  /**
   * Stores the position and redraws the whole list.
   */
  public void setCurrentPosition(int position) {

    this.currentPosition = position;
    notifyDataSetChanged();
  }

  public int getCurrentPosition() {
    return this.currentPosition;
  }


}
