/*
 * Shows a list of BoxGoods rows, each with an image, a name, a price and a count whose text
 * depends on one display mode set through setType. getView reuses a recycled row when one is
 * given, reading the ViewHolder stored in its tag, and passes the item to setView. setView resets
 * or rewrites the row's fields so values from an item shown earlier do not remain. The mode is
 * shared by all rows, so rows already on screen change only when they are drawn again.
 */
package com.norvoto.sale.starter.patch.ui.box.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.model.box.BoxGoods;
import com.norvoto.sale.starter.patch.ui.basic.ArrayAdapter;

import java.util.ArrayList;

public class BoxTallyGoodsAdapter extends ArrayAdapter<BoxGoods> {


    /**
     * These are the display modes for the count column. An int outside these three leaves the
     * count text as the recycled row last had it.
     */
    public static final int TYPE_STOCK = 0;
    public static final int TYPE_QUANTITY = 1;
    public static final int TYPE_BACKDETAIL = 2;

    private int type = TYPE_STOCK;

    public BoxTallyGoodsAdapter(Context ctx, ArrayList<BoxGoods> l) {
        super(ctx, l);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.box_goods_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BoxGoods goods = getItem(position);
        setView(viewHolder, goods);
        return convertView;
    }

    protected void setView(ViewHolder viewHolder, BoxGoods goods) {

        viewHolder.mGoodsTitle.setText(goods.getGoodsName());
        viewHolder.mGoodsDes.setText("￥" + goods.getSellPrice());
        // The status line is hidden first so that a row reused from the back-detail mode stops
        // showing it. Only that mode turns it back on.
        viewHolder.mChangeCount.setVisibility(View.GONE);
        switch (type) {
            case TYPE_STOCK:
                // Positive values get a leading plus sign, while zero and negatives print as they
                // are: stock 3 shows +3, 0 shows 0 and -2 shows -2.
                viewHolder.mCount.setText(goods.getStock() > 0 ? "+" + goods.getStock() : "" + goods.getStock());
                break;
            case TYPE_QUANTITY:
                viewHolder.mCount.setText(goods.getQuantity() > 0 ? "+" + goods.getQuantity() : "" + goods.getQuantity());
                break;
            case TYPE_BACKDETAIL:
                // Shows quantity over stock after a fixed label, so quantity 2 and stock 5 give
                // the label followed by 2/5.
                StringBuffer stringBuffer = new StringBuffer("数量:");
                stringBuffer.append(goods.getQuantity())
                        .append("/")
                        .append(goods.getStock());
                viewHolder.mCount.setText(stringBuffer.toString());

                // Difference between stock and quantity is the unpaid count
                int num = goods.getStock() - goods.getQuantity();
                // With stock 5 and quantity 2, num is 3 and appears inside the unpaid text. Equal
                // counts show the normal label instead.
                if (num == 0) {
                    viewHolder.mChangeCount.setText("正常");
                } else {
                    viewHolder.mChangeCount.setText("未支付 " + num + " 件");
                }
                viewHolder.mChangeCount.setVisibility(View.VISIBLE);
                break;
        }

        ImageUtil.displayGoodsImageWebP(context, viewHolder.mImage, goods.getGoodsImage(),true);
    }

    public void setType(int type) {
        this.type = type;
    }

    static class ViewHolder {
        @Bind(R.id.change_count)
        TextView mChangeCount;
        @Bind(R.id.count)
        TextView mCount;
        @Bind(R.id.goods_des)
        TextView mGoodsDes;
        @Bind(R.id.goods_title)
        TextView mGoodsTitle;
        @Bind(R.id.image)
        ImageView mImage;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
