/*
 * Reuses BoxTallyGoodsAdapter's row holder to show one return line per item: the name, the image,
 * the planned return quantity and the quantity actually returned.
 */
package com.norvoto.sale.starter.patch.ui.box.adapter;

import android.content.Context;
import android.view.View;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.model.box.BoxGoods;

import java.util.ArrayList;

public class BoxGoodsReturnDetailAdapter extends BoxTallyGoodsAdapter {

    public BoxGoodsReturnDetailAdapter(Context ctx, ArrayList<BoxGoods> list) {
        super(ctx, list);
    }

    @Override
    protected void setView(BoxTallyGoodsAdapter.ViewHolder viewHolder, BoxGoods bean) {

        viewHolder.mGoodsTitle.setText(bean.getGoodsName());
        viewHolder.mGoodsDes.setTextColor(context.getResources().getColor(R.color.txt_333));
        viewHolder.mGoodsDes.setText("需退货数量：" + bean.getPlanQuantity());
        viewHolder.mChangeCount.setVisibility(View.VISIBLE);
        viewHolder.mChangeCount.setText("实际退货：" + bean.getQuantity());
        ImageUtil.displayGoodsImageWebP(context, viewHolder.mImage, bean.getGoodsImage(), true);
    }

}
