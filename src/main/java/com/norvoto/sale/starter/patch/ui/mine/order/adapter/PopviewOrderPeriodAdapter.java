/*
 * Feeds a popup list of order periods, one row per period showing its name. Rows are inflated once
 * and then reused through a ViewHolder kept in each view's tag, and setViewData fills the text by
 * position from the shared period list. Two addAllPeriods overloads update that list: one always
 * appends, the other can clear it first. A nested click listener holds a position and reads the
 * period at that index after a bounds check.
 */
package com.norvoto.sale.starter.patch.ui.mine.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.model.B2CShoppingOrder;

import java.util.ArrayList;

public class PopviewOrderPeriodAdapter extends BaseAdapter  {
	
	private Context context;

	/**
	 * Shared with the caller; both overloads of addAllPeriods modify this same instance.
	 */
	private ArrayList<B2CShoppingOrder.OrderListPeriod> orderListPeriods;
	
	public PopviewOrderPeriodAdapter(Context context, 
									ArrayList<B2CShoppingOrder.OrderListPeriod> orderListPeriods) {
		this.context = context;
		this.orderListPeriods = orderListPeriods;
	}
	
	public void addAllPeriods(ArrayList<B2CShoppingOrder.OrderListPeriod> orderListPeriods) {
		this.orderListPeriods.addAll(orderListPeriods);
		this.notifyDataSetChanged();
	}
	
	/**
	 * With isRefresh false the old items are cleared first, so the list is replaced; with true the
	 * new items are appended. For example, 3 existing and 2 new give 2 rows when false and 5 when
	 * true.
	 */
	public void addAllPeriods(ArrayList<B2CShoppingOrder.OrderListPeriod> orderListPeriods, boolean isRefresh) {
		if(!isRefresh && this.orderListPeriods != null) {
			this.orderListPeriods.clear();
		}
		if(this.orderListPeriods != null){
			this.orderListPeriods.addAll(orderListPeriods);
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return orderListPeriods != null ? orderListPeriods.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return orderListPeriods != null && !orderListPeriods.isEmpty() ? orderListPeriods.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflates only without a recycled view; otherwise the holder is read back from the tag.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_order_period, null);
			viewHolder = new ViewHolder();
			viewHolder.orderPeriodTv = (TextView) convertView.findViewById(R.id.tv_order_period);
			viewHolder.orderPeriodLL = (RelativeLayout) convertView.findViewById(R.id.ll_order_period);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		setViewData(viewHolder, position);
		setViewListener(viewHolder, position);
		
		return convertView;
	}
	
	private void setViewData(ViewHolder viewHolder, int position) {
		// Lookup is bounds-checked; if it fails, the row keeps whatever text it already showed.
		B2CShoppingOrder.OrderListPeriod orderListPeriod = (orderListPeriods != null && !orderListPeriods.isEmpty() && position >= 0 && position < orderListPeriods.size()) ? orderListPeriods
				.get(position) : null;
		if (orderListPeriod != null) {
			viewHolder.orderPeriodTv.setText(orderListPeriod.getName());
		}
	}

	private void setViewListener(ViewHolder viewHolder, int position) {
	}
	
	/**
	 * Filled once in getView and reused for every later binding of the same view.
	 */
	static final class ViewHolder {
		TextView orderPeriodTv;
		RelativeLayout orderPeriodLL;
	}
	
	/**
	 * Holds a position and a row holder; onClick checks the list and the position range before
	 * reading the period's code.
	 */
	private class ChoosePeriodListener implements View.OnClickListener {
		private int position;
		private ViewHolder viewHolder;
		
		public ChoosePeriodListener(int position,ViewHolder holder) {
			this.position = position;
			this.viewHolder = holder;
		}
		
		@Override
		public void onClick(View v) {
			if (orderListPeriods != null && !orderListPeriods.isEmpty() && (position >= 0) && (position < orderListPeriods.size())) {
				B2CShoppingOrder.OrderListPeriod orderListPeriod = orderListPeriods.get(position);
				orderListPeriod.getCode();
			}
		}
	}

}
