/*
 * Renders order-detail goods rows on top of the project's ArrayAdapter. Each row reads one Goods
 * item and shows its name, its price and quantity or a gift label, and a gift icon with underline.
 * The type field picks which name getter is used. An arrow shows only for bundle goods.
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
import com.norvoto.sale.starter.patch.model.B2CShoppingOrderDetail;
import com.norvoto.sale.starter.patch.ui.basic.ArrayAdapter;

import java.util.ArrayList;

public class OrderDetailGoodsAdapter extends ArrayAdapter<B2CShoppingOrderDetail.Goods> {
    /**
     * Defaults to 0, so getGoodName() supplies the name unless setType(1) was called.
     */
    private int type;

    public OrderDetailGoodsAdapter(Context ctx, ArrayList list) {
        super(ctx, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // New rows are inflated with the base-class inflater and bound through ViewHolder.
        // Recycled rows reuse the holder stored as the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.order_detail_goods_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        B2CShoppingOrderDetail.Goods goods = getItem(position);
        if (type == 1) {
            viewHolder.mTvGoodsName.setText(goods.getGoods_name());
        } else {
            viewHolder.mTvGoodsName.setText(goods.getGoodName());
        }
        // Goods type "2" marks a gift: the total shows "赠品", the unit price is blanked, and the
        // gift icon and line are shown.
        if ("2".equals(goods.getGoods_type())) {
            viewHolder.mTvGoodsTotalPrice.setText("赠品");
            viewHolder.mTvGoodsPrice.setText("");
            viewHolder.mIvGoodsGift.setVisibility(View.VISIBLE);
            viewHolder.mLine.setVisibility(View.VISIBLE); //赠品->显示下划线
        } else {
            goods.getReal_price();
            // Unit price and count are joined with "×", so a price of 12.5 and a count of 2 show
            // as "12.5×2".
            viewHolder.mTvGoodsPrice.setText(goods.getReal_price() + "×" + goods.getGoods_nums());
            viewHolder.mTvGoodsTotalPrice.setText(goods.getTotalPrice());
            viewHolder.mIvGoodsGift.setVisibility(View.GONE);
            viewHolder.mLine.setVisibility(View.GONE);
        }
        // Resetting the arrow first keeps a recycled row from keeping an earlier bundle's arrow.
        // Only goods type "BUNDLE" turns it back on.
        viewHolder.mArrow.setVisibility(View.GONE);
        if ("BUNDLE".equals(goods.getGoods_type())) {
            viewHolder.mArrow.setVisibility(View.VISIBLE);
        } else if ("NORMAL".equals(goods.getGoods_type())) {
            viewHolder.mArrow.setVisibility(View.GONE);
        }
        return convertView;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    static class ViewHolder {
        @Bind(R.id.iv_goods_gift)
        ImageView mIvGoodsGift;
        @Bind(R.id.tv_goods_price)
        TextView mTvGoodsPrice;
        @Bind(R.id.tv_goods_name)
        TextView mTvGoodsName;
        @Bind(R.id.tv_goods_total_price)
        TextView mTvGoodsTotalPrice;
        @Bind(R.id.line)
        View mLine;
        @Bind(R.id.arrow)
        ImageView mArrow;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
