/*
 * Connects each row holder of the seckill goods adapter to its views. bind looks up five required
 * views in the source by resource id and casts each into the matching holder field, and unbind
 * sets those same five fields back to null.
 */
package com.norvoto.sale.starter.patch.ui.secondkill;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.widget.BuyItemButton;

/**
 * The type parameter lets the same binder fill any subclass of the adapter's ViewHolder.
 */
public class SecKillPromotionGoodsAdapter$ViewHolder$$ViewBinder<T extends SecKillPromotionGoodsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Every view is fetched with findRequiredView, so a row layout that lacks any of these ids
        // fails binding; the quoted field name goes into that error message.
        view = (View) finder.findRequiredView(source, R.id.goods_img, "field 'mGoodsImg'");
        target.mGoodsImg = (ImageView) finder.castView(view, R.id.goods_img, "field 'mGoodsImg'");
        view = (View) finder.findRequiredView(source, R.id.goods_name, "field 'mGoodsName'");
        target.mGoodsName = (TextView) finder.castView(view, R.id.goods_name, "field 'mGoodsName'");
        view = (View) finder.findRequiredView(source, R.id.goods_discountprice, "field 'mGoodsDiscountprice'");
        target.mGoodsDiscountprice = (TextView) finder.castView(view, R.id.goods_discountprice, "field 'mGoodsDiscountprice'");
        view = (View) finder.findRequiredView(source, R.id.goods_saleprice, "field 'mGoodsSaleprice'");
        target.mGoodsSaleprice = (TextView) finder.castView(view, R.id.goods_saleprice, "field 'mGoodsSaleprice'");
        view = (View) finder.findRequiredView(source, R.id.buyitem_button_layout, "field 'mBuyitemButtonLayout'");
        target.mBuyitemButtonLayout = (BuyItemButton) finder.castView(view, R.id.buyitem_button_layout, "field 'mBuyitemButtonLayout'");
    }

    @Override
    public void unbind(T target) {
        // When a field is added to bind, clear it here as well, so the holder keeps no references
        // to the row views it no longer uses.
        target.mGoodsImg = null;
        target.mGoodsName = null;
        target.mGoodsDiscountprice = null;
        target.mGoodsSaleprice = null;
        target.mBuyitemButtonLayout = null;
    }
}
