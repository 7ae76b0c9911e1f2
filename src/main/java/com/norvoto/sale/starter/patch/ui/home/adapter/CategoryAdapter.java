/*
 * Shows up to four category items, each with name, description and selling price prefixed with a
 * yuan sign, in cells sized from a width passed in. getCount caps the number of items and getView
 * fills a reused or new cell by position.
 */
package com.norvoto.sale.starter.patch.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.home.mall.bean.BuyBean;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {
	private List<BuyBean> list;
	private Context context;
	/**
	 * Width the cell size is derived from, used by getView to set each cell to half this width by
	 * a quarter of it.
	 */
	private int width;
	public CategoryAdapter(List<BuyBean> list, Context context,int width) {
		this.context = context;
		this.width = width;
		this.list = list;
	}

	public int getCount() {
		// Shows at most four items, so a list of six gives 4 and a list of three gives 3, and
		// getView never gets a position past the fourth.
		return list.size()<=4?list.size():4;
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		viewHold hold;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.categoryitemnew, null);
			hold = new viewHold();
			hold.categoryTitle = (TextView) convertView.findViewById(R.id.categoryTitle);
			hold.categoryContent = (TextView) convertView.findViewById(R.id.categorycontent);
			hold.categoryPrice = (TextView) convertView.findViewById(R.id.categoryPrice);
			convertView.setTag(hold);
		} else {
			hold = (viewHold) convertView.getTag();
		}
		BuyBean bean = list.get(position);
		hold.categoryTitle.setText(bean.getName());
		hold.categoryContent.setText(bean.getM3cGoodsDesc());
		hold.categoryPrice.setText("￥" + bean.getSell_price());
		// With width 720 each cell is set to 360 by 180, overriding whatever size the inflated
		// layout declares.
		convertView.setLayoutParams(new AbsListView.LayoutParams(width/2, width/4));
		return convertView;
	}

	class viewHold {
		TextView categoryTitle;
		TextView categoryContent;
		TextView categoryPrice;
		/**
		 * The image field is never assigned in getView and stays null.
		 */
		ImageView image;
	}
}
