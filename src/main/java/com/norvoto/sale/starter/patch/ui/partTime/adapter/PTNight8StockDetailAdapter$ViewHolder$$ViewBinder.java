/*
 * Copies the four TextView references of the detail row holder out of a row view by id, and sets
 * them back to null on unbind. Each lookup goes through the finder as a required view, so a layout
 * missing one of these ids fails at bind time instead of leaving a null field.
 */
package com.norvoto.sale.starter.patch.ui.partTime.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class PTNight8StockDetailAdapter$ViewHolder$$ViewBinder<T extends PTNight8StockDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * The single view local is reused for each lookup, and castView narrows it to the TextView
     * type of the target field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.goods_price, "field 'goodsPrice'");
        target.goodsPrice = finder.castView(view, R.id.goods_price, "field 'goodsPrice'");
        view = finder.findRequiredView(source, R.id.goods_count, "field 'goodsCount'");
        target.goodsCount = finder.castView(view, R.id.goods_count, "field 'goodsCount'");
        view = finder.findRequiredView(source, R.id.goods_price_count, "field 'goodsPriceCount'");
        target.goodsPriceCount = finder.castView(view, R.id.goods_price_count, "field 'goodsPriceCount'");
    }

    @Override
    public void unbind(T target) {
        target.name = null;
        target.goodsPrice = null;
        target.goodsCount = null;
        target.goodsPriceCount = null;
    }
}
