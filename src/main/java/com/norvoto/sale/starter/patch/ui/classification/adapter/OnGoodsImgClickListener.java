/*
 * Callback that receives the BuyBean of a tapped goods image.
 */
package com.norvoto.sale.starter.patch.ui.classification.adapter;

import com.norvoto.sale.starter.patch.ui.home.mall.bean.BuyBean;

public interface OnGoodsImgClickListener {
    void onImgClick(BuyBean buyBean);
}
