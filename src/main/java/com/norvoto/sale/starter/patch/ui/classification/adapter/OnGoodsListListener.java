/*
 * Callbacks from a goods row. The add callback also carries the button type, an image view and its
 * start position in the window; the other three take only the product and a count.
 */
package com.norvoto.sale.starter.patch.ui.classification.adapter;

import android.widget.ImageView;

import com.norvoto.sale.starter.patch.ui.classification.bean.GoodsButtonType;
import com.norvoto.sale.starter.patch.ui.classification.bean.GoodsDisplay;

public interface OnGoodsListListener {
    void onAddViewClick(GoodsDisplay goods, int count, GoodsButtonType goodsButtonType, ImageView view, int[] startLocation);
    void onImageViewClick(GoodsDisplay goods, int count);
    void onCheckViewClick(GoodsDisplay goods, int count);
    void onReduceViewClick(GoodsDisplay goods, int count);
}
