/*
 * Lists StockShoppingBean goods with an image, name, stock, sales and sale price, reading from a
 * list held by reference. Each row keeps a ViewHold in its tag, and setData reads the item at the
 * row's position and writes it into the views. One price listener, set from outside, is shared by
 * all rows. Each row's price area carries its position as a tag, so that listener can tell which
 * item was tapped.
 */
package com.norvoto.sale.starter.patch.ui.partTime.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.ui.partTime.bean.StockShoppingBean;

import java.util.List;

public class PTNight8GoodsAdapter extends BaseAdapter {
    private Context context;
    private List<StockShoppingBean> list;
    /**
     * Shared click handler for every row's price area. While it is null, price taps run no
     * handler.
     */
    private View.OnClickListener priceOnClickListener;


    public PTNight8GoodsAdapter(Context context, List<StockShoppingBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Only rows bound after this call get the new listener, because the listener is attached in
     * setData.
     */
    public void setPriceOnClickListener(View.OnClickListener priceOnClickListener) {
        this.priceOnClickListener = priceOnClickListener;
    }

    /**
     * 当前数据
     */
    public List<StockShoppingBean> getCurrentList() {
        // Returns the same list the adapter reads, so changes made to it show after
        // notifyDataSetChanged.
        return list;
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
        // Ids are just positions, so they do not stay tied to an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold viewHold;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.parttime_night8_goods_item, null);
            viewHold = new ViewHold(convertView);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        viewHold.setData(position, parent);
        return convertView;
    }

    class ViewHold {

        @Bind(R.id.shoppingImg)
        ImageView shoppingImg;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.gi_goods_my_stock)
        TextView stockTV;
        @Bind(R.id.gi_goods_my_sale)
        TextView saleTV;
        @Bind(R.id.gi_goods_price)
        TextView priceTV;
        @Bind(R.id.price_layout)
        View priceLayout;

        ViewHold(View view) {
            ButterKnife.bind(this, view);
        }

        public void setData(int position, ViewGroup parent) {
            StockShoppingBean buyBean = list.get(position);
            ImageUtil.displayGoodsImageWebP(context, shoppingImg, buyBean.getImg(), true);
            name.setText(buyBean.getName());
            stockTV.setText(buyBean.getStock() + "");
            saleTV.setText(buyBean.getSale() + "");
            priceTV.setText(buyBean.getSalePrice() + "");
            // The position is boxed as an Integer tag. The shared listener can read it back from
            // the clicked view to index into getCurrentList.
            priceLayout.setTag(Integer.valueOf(position));
            priceLayout.setOnClickListener(priceOnClickListener);
        }
    }
}
