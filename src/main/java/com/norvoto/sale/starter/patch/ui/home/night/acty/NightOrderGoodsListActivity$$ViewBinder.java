/*
 * Binds the activity's goods ListView field to the view with id lv_night_goods_bundle, failing
 * with a message naming the field if that view is missing, and sets the field back to null on
 * unbind.
 */
package com.norvoto.sale.starter.patch.ui.home.night.acty;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class NightOrderGoodsListActivity$$ViewBinder<T extends NightOrderGoodsListActivity> implements ButterKnife.ViewBinder<T>
{

	@Override public void bind(ButterKnife.Finder finder, final T target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.lv_night_goods_bundle, "field 'lv_night_goods'");
		target.lv_night_goods = (ListView) finder.castView(view, R.id.lv_night_goods_bundle, "field 'lv_night_goods'");
	}

	@Override public void unbind(T target)
	{
		target.lv_night_goods = null;
	}
}
