/*
 * Fills PTNight8StockAdapter.ViewHold from a stock row. Each of ten required ids is looked up,
 * with the quoted field name used in the error when the view is absent, and cast to the field's
 * declared type: ImageView for the picture and the reduce and add buttons, TextView for the rest.
 * unbind sets the same ten fields back to null. The row layout must contain every id, because
 * ButterKnife.bind in the holder's constructor runs bind at once.
 */
package com.norvoto.sale.starter.patch.ui.partTime.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class PTNight8StockAdapter$ViewHold$$ViewBinder<T extends PTNight8StockAdapter.ViewHold> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shoppingImg, "field 'shoppingImg'");
    target.shoppingImg = finder.castView(view, R.id.shoppingImg, "field 'shoppingImg'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.pt_nslist_kucun_cloud, "field 'ptNslistKucunCloud'");
    target.ptNslistKucunCloud = finder.castView(view, R.id.pt_nslist_kucun_cloud, "field 'ptNslistKucunCloud'");
    view = finder.findRequiredView(source, R.id.pt_nslist_kucun, "field 'ptNslistKucun'");
    target.ptNslistKucun = finder.castView(view, R.id.pt_nslist_kucun, "field 'ptNslistKucun'");
    view = finder.findRequiredView(source, R.id.pt_nslist_xiaoliang, "field 'ptNslistXiaoliang'");
    target.ptNslistXiaoliang = finder.castView(view, R.id.pt_nslist_xiaoliang, "field 'ptNslistXiaoliang'");
    view = finder.findRequiredView(source, R.id.pt_nslist_price, "field 'ptNslistPrice'");
    target.ptNslistPrice = finder.castView(view, R.id.pt_nslist_price, "field 'ptNslistPrice'");
    // reduce, buyNumBtn and add are the quantity controls. setData attaches listeners to them, so
    // all three must be bound before it runs.
    view = finder.findRequiredView(source, R.id.reduce, "field 'reduce'");
    target.reduce = finder.castView(view, R.id.reduce, "field 'reduce'");
    view = finder.findRequiredView(source, R.id.buy_num_btn, "field 'buyNumBtn'");
    target.buyNumBtn = finder.castView(view, R.id.buy_num_btn, "field 'buyNumBtn'");
    view = finder.findRequiredView(source, R.id.pt_tv_notGoods, "field 'ptTvNotGoods'");
    target.ptTvNotGoods = finder.castView(view, R.id.pt_tv_notGoods, "field 'ptTvNotGoods'");
    view = finder.findRequiredView(source, R.id.add, "field 'add'");
    target.add = finder.castView(view, R.id.add, "field 'add'");
  }

  /**
   * Clears each field that bind set, so the holder keeps no references to the row's views.
   */
  @Override public void unbind(T target) {
    target.shoppingImg = null;
    target.name = null;
    target.ptNslistKucunCloud = null;
    target.ptNslistKucun = null;
    target.ptNslistXiaoliang = null;
    target.ptNslistPrice = null;
    target.reduce = null;
    target.buyNumBtn = null;
    target.ptTvNotGoods = null;
    target.add = null;
  }
}
