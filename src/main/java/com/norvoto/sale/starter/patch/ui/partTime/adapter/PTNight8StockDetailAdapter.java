/*
 * Feeds a list of night-order goods lines into rows of the parttime_nightinstock_detail_d layout,
 * one row per entry, showing name, unit price, count and line total. The list is held by
 * reference, so the constructor and setList share the caller's list instead of copying it, and
 * clearBeans empties that same list.
 */
package com.norvoto.sale.starter.patch.ui.partTime.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.Arith;
import com.norvoto.sale.starter.patch.ui.partTime.bean.NightInStockDetailBean.NightOrderGoodsListEntity;

import java.util.ArrayList;
import java.util.List;

public class PTNight8StockDetailAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts as an empty list so getCount returns 0 when no non-null list is ever supplied.
     */
    private List<NightOrderGoodsListEntity> beans = new ArrayList<>();

    public PTNight8StockDetailAdapter(Context context, List<NightOrderGoodsListEntity> goodsList) {
        mContext = context;
        if (goodsList != null) {
            beans = goodsList;
        }
    }

    /**
     * A null argument keeps the current list but still triggers a redraw.
     */
    public void setList(List<NightOrderGoodsListEntity> goodsList) {
        if (goodsList != null) {
            beans = goodsList;
        }
        notifyDataSetChanged();
    }

    public void clearBeans() {
        if (beans != null && beans.size() > 0) {
            beans.clear();
        }
    }

    private String status = "-2";

    public void setStatus(String status) {
        this.status = status;
    }

    private String ship_status = "0";

    public void setShip_status(String ship_status) {
        this.ship_status = ship_status;
    }

    public int getCount() {
        return beans.size();
    }

    public Object getItem(int item) {
        return beans.get(item);
    }

    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a row is inflated and its holder stored as the tag only the first
        // time, and later calls take the holder back from convertView's tag.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.parttime_nightinstock_detail_d, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final NightOrderGoodsListEntity bean = beans.get(position);
        if (bean != null) {
            holder.name.setText(bean.getGoodsName());//商品名
            holder.goodsPrice.setText("￥" + Arith.round(bean.getGoodsPrice(), 2) + "x");//商品价格
            // The total arrives as a string and is parsed here, so it must hold a number; a null
            // or non-numeric value makes parseDouble throw.
            holder.goodsPriceCount.setText("￥" + Arith.round(Double.parseDouble(bean.getGoodsTotalPrices()), 2));//商品总价
            // Joining the count to an empty string makes it text, so setText takes the
            // CharSequence overload rather than the int resource-id one.
            holder.goodsCount.setText("" + bean.getGoodsNums());//商品数量
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.goods_price)
        TextView goodsPrice;
        @Bind(R.id.goods_count)
        TextView goodsCount;
        @Bind(R.id.goods_price_count)
        TextView goodsPriceCount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
