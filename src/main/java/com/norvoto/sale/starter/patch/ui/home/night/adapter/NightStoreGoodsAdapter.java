/*
 * Drives a grid of night-store goods where tapping a cell adds one unit and a delete icon removes
 * one. Quantities are kept per goods id in a map apart from the goods list, bounded by zero and
 * the item's stock, and reconciled against fresh stock whenever addAll receives new data. Adds
 * reach the listener through addItem together with the tapped view. Removals and reloads reach it
 * through its notifyDataSetChanged. Holders are also recorded by position so callers can reach a
 * rendered cell through getViewHolder.
 */
package com.norvoto.sale.starter.patch.ui.home.night.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.Arith;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.ui.basic.ArrayAdapter;
import com.norvoto.sale.starter.patch.ui.home.night.bean.NightGoodsBean;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class NightStoreGoodsAdapter extends ArrayAdapter<NightGoodsBean> implements View.OnClickListener {

  private HashMap<String, Integer> map = new HashMap<>();
  /**
   * Holder last bound at each position. Recycling reuses holders, so one holder can be stored
   * under several positions, and only the latest getView for it matches what it shows.
   */
  private Map<Integer, ViewHolder> viewHolderMap = new HashMap<>();
  private boolean isSleeping = false;
  private OnNightStoreGoodsAdapterListener mOnNightStoreGoodsAdapterListener;


  public NightStoreGoodsAdapter(Context context, ArrayList<NightGoodsBean> objects) {
    super(context, objects);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder vh = null;
    if (convertView == null) {
      convertView = mInflater.inflate(R.layout.nightstore_goods_grid_item, null);
      vh = new ViewHolder(convertView);
      convertView.setTag(vh);
    } else {
      vh = (ViewHolder) convertView.getTag();
    }

    NightGoodsBean item = getItem(position);

    ImageUtil.displayGoodsImageWebP(context, vh.mImg, item.getImg(), true);
    vh.mItemLayout.setOnClickListener(this);
    vh.mDelete.setOnClickListener(this);
    // Position tags let onClick map the tapped view back to its item. Both are reset on every bind
    // because views are recycled.
    vh.mItemLayout.setTag(position);
    vh.mDelete.setTag(position);

    int num = getItemCount(item.getId());
    if (num > 0) {
      vh.mDelete.setVisibility(View.VISIBLE);
      vh.mNum.setBackgroundResource(R.drawable.bg_night_size);
    } else {
      vh.mDelete.setVisibility(View.GONE);
      vh.mNum.setBackgroundResource(R.drawable.bg_night_size_gray);
    }
    // Shows selected over stock, for example 2/5 with two of five picked. The badge is gray when
    // nothing is picked.
    vh.mNum.setText(String.format("%d/%d", num, item.getStock()));

    vh.mName.setText(item.getName());
    vh.mPrice.setText(TextUtils.concat("￥", String.valueOf(Arith.round(item.getSell_price(), 1))));
    // Hidden first so a recycled cell does not keep a label from its previous item. Sleeping then
    // overrides sold out.
    vh.mStatus.setVisibility(View.GONE);
    if (item.getStock() == 0) {
      vh.mStatus.setText("卖完了");
      vh.mStatus.setVisibility(View.VISIBLE);
    }
    if (isSleeping) {
      vh.mStatus.setText("酣睡中");
      vh.mStatus.setVisibility(View.VISIBLE);
    }

    viewHolderMap.put(position, vh);
    return convertView;
  }

  /**
   * An add is refused at stock with a short-inventory toast, and a remove at zero does nothing.
   * Only a successful add passes the clicked view to addItem.
   */
  private void changeNum(NightGoodsBean item, View view, boolean isAdd) {
    int num = getItemCount(item.getId());
    if (isAdd) {
      if (num < item.getStock()) {
        map.put(item.getId(), ++num);
        if (mOnNightStoreGoodsAdapterListener != null)
          mOnNightStoreGoodsAdapterListener.addItem(item, view);
      } else {
        CustomToast.showToast(context, R.string.in_a_short_inventory);
      }
    } else {
      if (num > 0) {
        map.put(item.getId(), --num);
        if (mOnNightStoreGoodsAdapterListener != null)
          mOnNightStoreGoodsAdapterListener.notifyDataSetChanged();
      }
    }
    // Redraws even when nothing changed.
    notifyDataSetChanged();
  }

  public int getItemCount(String goodsId) {
    if (map.containsKey(goodsId)) {
      return map.get(goodsId);
    } else {
      return 0;
    }
  }

  public int getTotalCount() {
    int totalCount = 0;
    for (NightGoodsBean bean : mObjects) {
      totalCount += getItemCount(bean.getId());
    }
    return totalCount;
  }

  @Override
  public void onClick(View view) {
    // Clicks are ignored entirely while sleeping.
    if (isSleeping) {
      return;
    }
    int position = (int) view.getTag();
    NightGoodsBean item = getItem(position);
    switch (view.getId()) {
      // A tap anywhere on the cell adds one unit, while the delete icon removes one.
      case R.id.item_layout:
        changeNum(item, view, true);
        break;
      case R.id.delete:
        changeNum(item, view, false);
        break;
    }
  }

  public void setSleeping(boolean sleeping) {
    isSleeping = sleeping;
    notifyDataSetChanged();
  }

  @Override
  public void addAll(Collection<? extends NightGoodsBean> collection) {
    // A first load takes the goods directly. Later loads match each current item by id. A count
    // above the new stock is cut to that stock (4 picked with stock 1 becomes 1), and items absent
    // from the new data lose their count. Only then does the base class receive the collection.
    if (mObjects.size() == 0) {
      mObjects.addAll(collection);
    } else {
      for (NightGoodsBean item : mObjects) {
        NightGoodsBean data = null;
        for (NightGoodsBean bean : collection) {
          if (bean.getId().equals(item.getId())) {
            data = bean;
            break;
          }
        }
        if (data != null) {
          int num = getItemCount(data.getId());
          if (num > data.getStock()) {
            map.put(data.getId(), data.getStock());
          }
        } else {
          map.remove(item.getId());
        }
      }
      super.addAll(collection, false);
    }
    notifyDataSetChanged();
    if (mOnNightStoreGoodsAdapterListener != null)
      mOnNightStoreGoodsAdapterListener.notifyDataSetChanged();
  }

  public ViewHolder getViewHolder(int positon) {
    return viewHolderMap.get(positon);
  }

  public void setOnNightStoreGoodsAdapterListener(OnNightStoreGoodsAdapterListener onNightStoreGoodsAdapterListener) {
    mOnNightStoreGoodsAdapterListener = onNightStoreGoodsAdapterListener;
  }

  /**
   * Callback for goods selection. GsdStoreGoodsAdapter also holds this type but calls only its
   * notifyDataSetChanged.
   */
  public interface OnNightStoreGoodsAdapterListener {
    void addItem(NightGoodsBean item, View view);

    void notifyDataSetChanged();
  }

  public static class ViewHolder {
    @Bind(R.id.img)
    public ImageView mImg;
    @Bind(R.id.delete)
    public ImageView mDelete;
    @Bind(R.id.num)
    public TextView mNum;
    @Bind(R.id.name)
    public TextView mName;
    @Bind(R.id.price)
    public TextView mPrice;
    @Bind(R.id.status)
    public TextView mStatus;
    @Bind(R.id.item_layout)
    public RelativeLayout mItemLayout;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }

}
