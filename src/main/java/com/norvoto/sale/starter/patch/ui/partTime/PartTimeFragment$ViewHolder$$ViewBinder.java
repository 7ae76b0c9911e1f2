/*
 * Fills each view field of a PartTimeFragment.ViewHolder from the view tree it is given, and
 * clears those fields again. bind() looks up every view by its resource id through the ButterKnife
 * Finder and casts it to the field's declared type; unbind() sets the same fifteen fields back to
 * null. ButterKnife.bind(holder, view) in the holder's constructor leads here, so a view missing
 * from the inflated header fails at construction rather than at first use.
 */
package com.norvoto.sale.starter.patch.ui.partTime;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.widget.gridview.GridForListView;

/**
 * The type parameter lets one binder serve ViewHolder or a subclass; because fields are assigned
 * directly as target.field, the ViewHolder fields must stay visible to this package and cannot be
 * private.
 */
public class PartTimeFragment$ViewHolder$$ViewBinder<T extends PartTimeFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
	/**
	 * For each field, findRequiredView raises an error naming the quoted field if the id is not
	 * found under source, and castView raises one if the found view is not of the field's declared
	 * type; the quoted text is only used in those messages.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// One local is reused for every lookup, since each view is stored in its field right after
		// the cast.
		View view;
		view = finder.findRequiredView(source, R.id.partt_top_relay, "field 'parttTopRelay'");
		target.parttTopRelay = finder.castView(view, R.id.partt_top_relay, "field 'parttTopRelay'");
		view = finder.findRequiredView(source, R.id.partt_top_nickName, "field 'parttTopNickName'");
		target.parttTopNickName = finder.castView(view, R.id.partt_top_nickName, "field 'parttTopNickName'");
		view = finder.findRequiredView(source, R.id.partt_top_tv_8zai, "field 'parttTopTv8zai'");
		target.parttTopTv8zai = finder.castView(view, R.id.partt_top_tv_8zai, "field 'parttTopTv8zai'");
		view = finder.findRequiredView(source, R.id.partt_top_tv_ye8, "field 'parttTopTvYe8'");
		target.parttTopTvYe8 = finder.castView(view, R.id.partt_top_tv_ye8, "field 'parttTopTvYe8'");
		view = finder.findRequiredView(source, R.id.partt_top_nickLay, "field 'parttTopNickLay'");
		target.parttTopNickLay = finder.castView(view, R.id.partt_top_nickLay, "field 'parttTopNickLay'");
		view = finder.findRequiredView(source, R.id.partt_tab_tv_yue, "field 'parttTabTvYue'");
		target.parttTabTvYue = finder.castView(view, R.id.partt_tab_tv_yue, "field 'parttTabTvYue'");
		view = finder.findRequiredView(source, R.id.partt_tab_tv_shouru, "field 'parttTabTvShouru'");
		target.parttTabTvShouru = finder.castView(view, R.id.partt_tab_tv_shouru, "field 'parttTabTvShouru'");
		view = finder.findRequiredView(source, R.id.tv_today_salary, "field 'tvTodaySalary'");
		target.tvTodaySalary = finder.castView(view, R.id.tv_today_salary, "field 'tvTodaySalary'");
		view = finder.findRequiredView(source, R.id.partt_tab_layout, "field 'parttTabLayout'");
		target.parttTabLayout = finder.castView(view, R.id.partt_tab_layout, "field 'parttTabLayout'");
		view = finder.findRequiredView(source, R.id.partt_8zai_grid, "field 'partt8zaiGrid'");
		target.partt8zaiGrid = finder.castView(view, R.id.partt_8zai_grid, "field 'partt8zaiGrid'");
		view = finder.findRequiredView(source, R.id.partt_8zai_move, "field 'partt8zaiMove'");
		target.partt8zaiMove = finder.castView(view, R.id.partt_8zai_move, "field 'partt8zaiMove'");
		view = finder.findRequiredView(source, R.id.partt_8zai_layout, "field 'partt8zaiLayout'");
		target.partt8zaiLayout = finder.castView(view, R.id.partt_8zai_layout, "field 'partt8zaiLayout'");
		view = finder.findRequiredView(source, R.id.partt_night8_grid, "field 'parttNight8Grid'");
		target.parttNight8Grid = finder.castView(view, R.id.partt_night8_grid, "field 'parttNight8Grid'");
		view = finder.findRequiredView(source, R.id.partt_night8_move, "field 'parttNight8Move'");
		target.parttNight8Move = finder.castView(view, R.id.partt_night8_move, "field 'parttNight8Move'");
		view = finder.findRequiredView(source, R.id.partt_night8_layout, "field 'parttNight8Layout'");
		target.parttNight8Layout = finder.castView(view, R.id.partt_night8_layout, "field 'parttNight8Layout'");
	}

	/**
	 * Drops every reference so the holder no longer keeps the header views reachable; the list
	 * must match the fields set in bind(), or a field left out would keep pointing at an old view.
	 */
	@Override public void unbind(T target) {
		target.parttTopRelay = null;
		target.parttTopNickName = null;
		target.parttTopTv8zai = null;
		target.parttTopTvYe8 = null;
		target.parttTopNickLay = null;
		target.parttTabTvYue = null;
		target.parttTabTvShouru = null;
		target.tvTodaySalary = null;
		target.parttTabLayout = null;
		target.partt8zaiGrid = null;
		target.partt8zaiMove = null;
		target.partt8zaiLayout = null;
		target.parttNight8Grid = null;
		target.parttNight8Move = null;
		target.parttNight8Layout = null;
	}
}
