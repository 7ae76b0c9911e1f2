/*
 * Adapter that renders the goods of a night-order bundle, one row per item. It works directly on
 * the list passed to its constructor, so clear() and addAllNightList() change the caller's list as
 * well. Each row shows an image, name, sell price, quantity and a struck-through market price,
 * plus a divider on every row after the first.
 */
package com.norvoto.sale.starter.patch.ui.mine.order.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.ui.home.night.bean.NightBundleGoodsBean;

import java.util.ArrayList;
import java.util.List;

public class NightOrderDetailsBundleAdapter extends BaseAdapter {
	private List<NightBundleGoodsBean> googsList = new ArrayList<NightBundleGoodsBean>();
	private Context context;

	public NightOrderDetailsBundleAdapter(List<NightBundleGoodsBean> googsList,
			Context context) {
		// Stores the caller's list itself, not a copy, so the activity and this adapter share one
		// list.
		this.googsList = googsList;
		this.context = context;
	}
	
	public void clear(){
		googsList.clear();
		this.notifyDataSetChanged();
	}

	public List<NightBundleGoodsBean> getListNight() {
		return googsList;
	}

	/**
	 * Replaces the backing list reference. Later clear() and add calls then act on the new list.
	 */
	public void setListNight(List<NightBundleGoodsBean> googsList) {
		this.googsList = googsList;
		this.notifyDataSetChanged();
	}

	public void addAllNightList(List<NightBundleGoodsBean> googsList) {
		this.googsList.addAll(googsList);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, though getItem and getView still index the list
		// directly.
		return (null != googsList ? googsList.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		return googsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold hold = null;
		// A new row inflates its views once and keeps them in a ViewHold tag. Recycled rows reuse
		// that tag.
		if (null == convertView) {
			hold = new ViewHold();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.night_order_detail_bundle_goodsinfo_item, null);
			hold.image = (ImageView) convertView.findViewById(R.id.image);
			hold.title = (TextView) convertView.findViewById(R.id.projuctTitle);
			hold.sellPrice = (TextView) convertView.findViewById(R.id.sellPrice);
			hold.marketPrice = (TextView) convertView.findViewById(R.id.marketPrice);
			hold.tv_quantity = (TextView) convertView.findViewById(R.id.tv_quantity);
			hold.viewLine = convertView.findViewById(R.id.view_line);
			convertView.setTag(hold);
		} else {
			hold = (ViewHold) convertView.getTag();
		}
		NightBundleGoodsBean googsBean = googsList.get(position);
		if (hold != null && googsBean != null) {
			ImageUtil.displayGoodsImage(context, hold.image,
					googsBean.getImg());
			hold.title.setText(googsBean.getName());
			// A sell price of 0.0 shows as empty text, while 12.5 shows as "￥12.5".
			hold.sellPrice.setText(googsBean.getSell_price()==0.0?"":"￥"+googsBean.getSell_price());
			hold.tv_quantity.setText("*"+googsBean.getQuantity());
			hold.marketPrice.setText("￥"+googsBean.getMarket_price());
			// The strike-through flag is ORed into the existing paint flags, so other flags such
			// as anti-aliasing stay set.
			hold.marketPrice.getPaint().setFlags(hold.marketPrice.getPaint().getFlags()
					| Paint.STRIKE_THRU_TEXT_FLAG);
		}

		// For any valid position the upper bound holds, so the divider is hidden only on row 0.
		// With three items, rows 1 and 2 show it.
		if (position > 0 && position <= googsList.size() - 1) {
			hold.viewLine.setVisibility(View.VISIBLE);
		} else {
			hold.viewLine.setVisibility(View.GONE);
		}

		return convertView;

	}

	class ViewHold {
		View viewLine;
		ImageView image;// 图片
		TextView title;
		TextView sellPrice;
		TextView marketPrice;
		TextView tv_quantity ;//数量
	}
}
