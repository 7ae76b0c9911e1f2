/*
 * Picks promotion items of view type 1 whose promotion type equals SECOND_KILL and draws them with
 * the inherited row code. In that code the same type switches the carousel to its price-showing
 * layout.
 */
package com.norvoto.sale.starter.patch.ui.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;

import com.norvoto.sale.starter.patch.ui.home.bean.HomePromotionBean;

public class HomeSecondKillGoodsAdapterDelegate extends HomeProGoodsListAdapterDelegate {
    public HomeSecondKillGoodsAdapterDelegate(Context ctx, LayoutInflater inflater, int viewType) {
        super(ctx, inflater, viewType);
    }

    @Override
    public boolean isForViewType(@NonNull Object item) {
        return item instanceof HomePromotionBean.DataEntity
                && ((HomePromotionBean.DataEntity) item).getViewType() == 1
                && "SECOND_KILL".equals(((HomePromotionBean.DataEntity) item).getPromotionType());
    }
}
