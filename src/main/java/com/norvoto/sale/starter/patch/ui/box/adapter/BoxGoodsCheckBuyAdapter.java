/*
 * Goods adapter whose counts are capped by each item's unpaid quantity. Rows show the base view
 * with the stock line replaced by the unpaid count. changenum steps the selected count between 0
 * and getQuantity.
 */
package com.norvoto.sale.starter.patch.ui.box.adapter;

import android.content.Context;

import com.norvoto.sale.starter.patch.model.box.BoxGoods;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;

import java.util.ArrayList;

public class BoxGoodsCheckBuyAdapter extends BaseBoxGoodsAdapter {

    public BoxGoodsCheckBuyAdapter(Context ctx, ArrayList<BoxGoods> list) {
        super(ctx, list);
    }

    @Override
    protected void setView(ViewHolder viewHolder, BoxGoods bean) {
        super.setView(viewHolder,bean);
        viewHolder.mSaleNumTxt.setText("未付:"+bean.getQuantity());
    }

    @Override
    protected boolean changenum(BoxGoods bean, boolean isadd) {
        int goodsId = bean.getGoodsId();
        int currentnum = getCurrentNum(goodsId);
        //判断是加还是减
        if(isadd){
            if(currentnum >= bean.getQuantity()){
                CustomToast.showToast(context, "没有更多商品了");
                return false;
            }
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
