/*
 * Connects the four view fields of the grid adapter's row holder to the views of an inflated row,
 * looking each up by id and casting it to the field's type, and sets them back to null on unbind.
 * findRequiredView fails with the quoted field name when the row layout lacks one of the ids.
 */
package com.norvoto.sale.starter.patch.ui.home.mall.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class MallBeanGridAdapter$ViewHolder$$ViewBinder<T extends MallBeanGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.item_layout, "field 'item_layout'");
        target.item_layout = finder.castView(view, R.id.item_layout, "field 'item_layout'");
        view = (View) finder.findRequiredView(source, R.id.mall_grid_item_selected, "field 'mall_grid_item_selected'");
        target.mall_grid_item_selected = finder.castView(view, R.id.mall_grid_item_selected, "field 'mall_grid_item_selected'");
        view = (View) finder.findRequiredView(source, R.id.item_img, "field 'item_img'");
        target.item_img = finder.castView(view, R.id.item_img, "field 'item_img'");
        view = (View) finder.findRequiredView(source, R.id.tj_count, "field 'tj_count'");
        target.tj_count = finder.castView(view, R.id.tj_count, "field 'tj_count'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the references stops the holder from pointing at the row's views.
        target.item_layout = null;
        target.mall_grid_item_selected = null;
        target.item_img = null;
        target.tj_count = null;
    }
}
