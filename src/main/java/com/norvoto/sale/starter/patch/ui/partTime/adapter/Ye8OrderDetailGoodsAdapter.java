/*
 * Binds a list of order goods items to list rows, each showing the item's name, unit price,
 * quantity and a line total worked out here from quantity and price. The adapter keeps a reference
 * to the caller's list rather than a copy, so edits to that list appear on the next redraw.
 */
package com.norvoto.sale.starter.patch.ui.partTime.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.Arith;
import com.norvoto.sale.starter.patch.ui.partTime.bean.NightOrderBean;

import java.util.ArrayList;
import java.util.List;

public class Ye8OrderDetailGoodsAdapter extends BaseAdapter {
	private Context mContext;
	private List<NightOrderBean.OrderGoodsItem> beans = new ArrayList<>();
	
	/**
	 * A null list keeps the empty default, so getCount returns 0 instead of throwing.
	 */
	public Ye8OrderDetailGoodsAdapter(Context context,List<NightOrderBean.OrderGoodsItem> beans) {
		this.mContext=context;
		if (beans != null) {
			this.beans = beans;
		}
	}
	
	/**
	 * Null is ignored and the previous list stays. This call does not notify observers, so the
	 * caller must refresh the view itself.
	 */
	public void setList(List<NightOrderBean.OrderGoodsItem> beans) {
		if (beans != null) {
			this.beans = beans;
		}
	}
	
	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so an id moves to another item whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.bean_ye8_order_detail, null);
			viewHolder.nameTV = (TextView) convertView.findViewById(R.id.bnod_tv_name);
			viewHolder.priceUnitTV = (TextView) convertView.findViewById(R.id.bnod_tv_price_unit);
			viewHolder.numTV = (TextView) convertView.findViewById(R.id.bnod_tv_num);
			viewHolder.amountTV = (TextView) convertView.findViewById(R.id.bnod_tv_amount);
			convertView.setTag(viewHolder);
		}else {
			// A recycled row already carries its ViewHolder as its tag, so the four lookups are
			// not repeated.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.nameTV.setText(beans.get(position).getName());
		viewHolder.priceUnitTV.setText("\uffe5"+Arith.round(beans.get(position).getGoodsPrice(), 2)+"x");
		viewHolder.numTV.setText(""+beans.get(position).getGoodsNums());
		// The total is computed rather than read from the item: 2 units at 3.5 give 7.0, which
		// goes to Arith.round with scale 2.
		viewHolder.amountTV.setText("\uffe5"+Arith.round(beans.get(position).getGoodsNums()*beans.get(position).getGoodsPrice(), 2));
		
		return convertView;
	}
	
	
	
	/***
	 * 增加每个控件的实例，为了getView() 方法中提高效率，对findviewbyid 次数的减少。
	 */

	class ViewHolder {
		TextView nameTV;
		TextView priceUnitTV;
		TextView numTV;
		TextView amountTV;
	}
	

}
