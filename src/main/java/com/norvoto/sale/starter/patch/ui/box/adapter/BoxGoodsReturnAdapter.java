/*
 * Goods adapter for returns that keeps each item's selected count between 0 and its stock. Rows
 * are drawn by the base setView unchanged.
 */
package com.norvoto.sale.starter.patch.ui.box.adapter;

import android.content.Context;

import com.norvoto.sale.starter.patch.model.box.BoxGoods;

import java.util.ArrayList;

public class BoxGoodsReturnAdapter extends BaseBoxGoodsAdapter {

    public BoxGoodsReturnAdapter(Context ctx, ArrayList<BoxGoods> list) {
        super(ctx, list);
    }

    @Override
    protected void setView(ViewHolder viewHolder, BoxGoods bean) {
        super.setView(viewHolder,bean);
    }

    @Override
    protected boolean changenum(BoxGoods bean, boolean isadd) {
        int goodsId = bean.getGoodsId();
        int currentnum = getCurrentNum(goodsId);
        //判断是加还是减
        if(isadd){
            if(currentnum >= bean.getStock())
                return false;
            currentnum++;
        }else {
            if(currentnum <= 0)
                return false;
            currentnum--;
        }
        selectedmap.put(goodsId,currentnum);
        return true;
    }
}
