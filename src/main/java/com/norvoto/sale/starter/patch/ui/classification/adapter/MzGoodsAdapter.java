/*
 * Shows a list of goods rows with an image, an HTML-formatted description, a name and the
 * remaining stock. getView recycles the row, keeping its holder as the view's tag, and fills every
 * field on each call so reused rows show only the current item.
 */
package com.norvoto.sale.starter.patch.ui.classification.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.ui.basic.ArrayAdapter;
import com.norvoto.sale.starter.patch.ui.classification.bean.GoodsDisplay;

import java.util.ArrayList;

/**
 * The context, inflater and item list come from the ArrayAdapter base.
 */
public class MzGoodsAdapter extends ArrayAdapter<GoodsDisplay> {

    public MzGoodsAdapter(Context ctx, ArrayList<GoodsDisplay> l) {
        super(ctx, l);
    }

    static class ViewHolder {
        @Bind(R.id.title)
        TextView mTitle;
        @Bind(R.id.image)
        ImageView mImage;
        @Bind(R.id.goods_name)
        TextView mGoodsName;
        @Bind(R.id.sale_num_txt)
        TextView mSaleNumTxt;
        @Bind(R.id.line)
        View mLine;

        /**
         * ButterKnife fills the annotated fields from the given row view.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder hold;
        if (convertView == null) {
            // The row is inflated without a parent only when there is nothing to recycle.
            convertView = mInflater.inflate(R.layout.mz_goods_list_item, null);
            hold = new ViewHolder(convertView);
            convertView.setTag(hold);
        } else {
            hold = (ViewHolder) convertView.getTag();
        }
        GoodsDisplay goodsDisplay = getItem(position);
        // The image is loaded with true as the last argument, while the per-day goods delegate
        // passes false.
        ImageUtil.displayGoodsImageWebP(context, hold.mImage, goodsDisplay.getImg(), true);
        // A description that is not empty is parsed as HTML, so its markup styles the text rather
        // than being shown as is.
        if (!StringUtil.isEmpty(goodsDisplay.getDesc())) {
            hold.mTitle.setText(Html.fromHtml(goodsDisplay.getDesc()));
        } else {
            // The title is cleared so a recycled row does not keep the previous item's
            // description.
            hold.mTitle.setText("");
        }
        hold.mGoodsName.setText(goodsDisplay.getName());
        // %d needs an integral value: a free stock of 12 shows as 剩余数量: 12.
        hold.mSaleNumTxt.setText(String.format("剩余数量: %d", goodsDisplay.getFreeStock()));
        return convertView;
    }
}
