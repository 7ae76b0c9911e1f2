/*
 * Picks, for the home list, promotion items of view type 1 whose promotion type is not
 * SECOND_KILL, and draws them with the inherited row layout and binding.
 */
package com.norvoto.sale.starter.patch.ui.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;

import com.norvoto.sale.starter.patch.ui.home.bean.HomePromotionBean;

public class HomeNormalGoodsAdapterDelegate extends HomeProGoodsListAdapterDelegate {
    public HomeNormalGoodsAdapterDelegate(Context ctx, LayoutInflater inflater, int viewType) {
        super(ctx, inflater, viewType);
    }

    @Override
    public boolean isForViewType(@NonNull Object item) {
        // The constant comes first in equals, so a null promotion type matches here instead of
        // throwing.
        return item instanceof HomePromotionBean.DataEntity
                && ((HomePromotionBean.DataEntity) item).getViewType() == 1
                && !"SECOND_KILL".equals(((HomePromotionBean.DataEntity) item).getPromotionType());
    }
}
