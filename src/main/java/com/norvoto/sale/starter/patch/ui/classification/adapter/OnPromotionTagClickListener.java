/*
 * Callback that receives the promotion tag a user tapped.
 */
package com.norvoto.sale.starter.patch.ui.classification.adapter;

import com.norvoto.sale.starter.patch.ui.classification.bean.GoodsDisplay;

public interface OnPromotionTagClickListener {

    void onTagClick(GoodsDisplay.PromotionTag promotionTag);
}
