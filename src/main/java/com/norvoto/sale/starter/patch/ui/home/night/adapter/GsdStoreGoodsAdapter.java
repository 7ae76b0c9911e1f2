/*
 * Drives a list of night-store goods rows where the user picks a quantity for each item with add
 * and reduce buttons. Picked quantities live in a map keyed by goods id, kept apart from the goods
 * list, so they survive redraws and are reconciled when addAll delivers fresh data. Each click
 * reads the row position from the button's tag and changes the quantity within zero to stock. The
 * adapter then redraws and tells the optional listener. A sleeping flag labels every row as
 * sleeping and ignores clicks.
 */
package com.norvoto.sale.starter.patch.ui.home.night.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class GsdStoreGoodsAdapter extends ArrayAdapter<NightGoodsBean> implements View.OnClickListener {

  /**
   * Selected quantity per goods id. An id without an entry counts as zero, and changeNum and
   * addAll keep each entry from going above the item's stock.
   */
  private HashMap<String, Integer> map = new HashMap<>();
  private boolean isSleeping = false;
  private NightStoreGoodsAdapter.OnNightStoreGoodsAdapterListener mOnNightStoreGoodsAdapterListener;

  public GsdStoreGoodsAdapter(Context context, ArrayList<NightGoodsBean> objects) {
    super(context, objects);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder vh = null;
    if (convertView == null) {
      convertView = mInflater.inflate(R.layout.jsd_store_goods_item, null);
      vh = new ViewHolder(convertView);
      convertView.setTag(vh);
    } else {
      vh = (ViewHolder) convertView.getTag();
    }

    NightGoodsBean item = getItem(position);

    ImageUtil.displayGoodsImageWebP(context, vh.mImg, item.getImg(), true);
    vh.mImgAdd.setOnClickListener(this);
    vh.mImgReduce.setOnClickListener(this);
    // The position tag is how onClick finds the tapped item, so it is reset on every bind of a
    // recycled row.
    vh.mImgAdd.setTag(position);
    vh.mImgReduce.setTag(position);

    // The reduce button and the count appear only once at least one unit is selected.
    int num = getItemCount(item.getId());
    if (num > 0) {
      vh.mImgReduce.setVisibility(View.VISIBLE);
      vh.mNum.setVisibility(View.VISIBLE);
      vh.mNum.setText(num + "");
    } else {
      vh.mImgReduce.setVisibility(View.GONE);
      vh.mNum.setVisibility(View.GONE);
      vh.mNum.setText(num + "");
    }

    vh.mName.setText(item.getName());
    vh.mPrice.setText(TextUtils.concat("￥", String.valueOf(Arith.round(item.getSell_price(), 1))));
    if (item.getStock() == 0) {
      vh.mStatus.setText("卖完了");
      vh.mStatus.setVisibility(View.VISIBLE);
    } else {
      vh.mStatus.setVisibility(View.GONE);
    }
    // Checked after the stock test so the sleeping label replaces the sold-out label when both
    // apply.
    if (isSleeping) {
      vh.mStatus.setText("酣睡中");
      vh.mStatus.setVisibility(View.VISIBLE);
    }

    return convertView;
  }

  /**
   * Adding stops at stock: with stock 3 and 3 selected, a tap shows the short-inventory toast and
   * the count stays 3. Reducing at zero does nothing. The listener hears only about real changes,
   * while this adapter redraws after every call.
   */
  private void changeNum(NightGoodsBean item, View view, boolean isAdd) {
    int num = getItemCount(item.getId());
    if (isAdd) {
      if (num < item.getStock()) {
        map.put(item.getId(), ++num);
        if (mOnNightStoreGoodsAdapterListener != null)
          mOnNightStoreGoodsAdapterListener.notifyDataSetChanged();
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
    notifyDataSetChanged();
  }

  public int getItemCount(String goodsId) {
    if (map.containsKey(goodsId)) {
      return map.get(goodsId);
    } else {
      return 0;
    }
  }

  /**
   * Sums only the ids of goods currently listed, so map entries for other ids add nothing.
   */
  public int getTotalCount() {
    int totalCount = 0;
    for (NightGoodsBean bean : mObjects) {
      totalCount += getItemCount(bean.getId());
    }
    return totalCount;
  }

  @Override
  public void onClick(View view) {
    // While sleeping, no quantity can change.
    if (isSleeping) {
      return;
    }
    int position = (int) view.getTag();
    NightGoodsBean item = getItem(position);
    switch (view.getId()) {
      case R.id.reduce:
        changeNum(item, view, false);
        break;
      case R.id.add:
        changeNum(item, view, true);
        break;
    }
  }

  public void setSleeping(boolean sleeping) {
    isSleeping = sleeping;
    notifyDataSetChanged();
  }

  @Override
  public void addAll(Collection<? extends NightGoodsBean> collection) {
    // With an empty list, the new goods are taken as they are. Otherwise each existing item is
    // matched by id in the new data. If found, its count is lowered to the new stock (5 selected
    // with stock now 2 gives 2). If not found, its count is dropped.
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
      // The collection reaches the base class only after the counts are reconciled against the old
      // list.
      super.addAll(collection, false);
    }
    notifyDataSetChanged();
    if (mOnNightStoreGoodsAdapterListener != null)
      mOnNightStoreGoodsAdapterListener.notifyDataSetChanged();
  }

  public void setOnNightStoreGoodsAdapterListener(NightStoreGoodsAdapter.OnNightStoreGoodsAdapterListener onNightStoreGoodsAdapterListener) {
    mOnNightStoreGoodsAdapterListener = onNightStoreGoodsAdapterListener;
  }

  public static class ViewHolder {
    @Bind(R.id.image)
    public ImageView mImg;
    @Bind(R.id.reduce)
    public ImageView mImgReduce;
    @Bind(R.id.add)
    public ImageView mImgAdd;
    @Bind(R.id.numText)
    public TextView mNum;
    @Bind(R.id.projuctTitle)
    public TextView mName;
    @Bind(R.id.projuctPrice)
    public TextView mPrice;
    @Bind(R.id.tv_crazy_)
    public TextView mStatus;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }

}
