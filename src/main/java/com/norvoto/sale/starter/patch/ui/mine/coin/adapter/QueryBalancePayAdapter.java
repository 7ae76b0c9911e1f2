/*
 * Binds BalanceItem records to rows showing an icon, action text, creation time, order number and
 * signed amount. getView inflates or recycles a row, and setViewData fills it from the item at the
 * same position. The list is held by reference, so addAllBalances and clear change the caller's
 * list and then trigger a redraw.
 */
package com.norvoto.sale.starter.patch.ui.mine.coin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.mine.coin.bean.BalanceItem;

import java.util.ArrayList;

public class QueryBalancePayAdapter extends BaseAdapter {
	/**
	 * 上下文对象
	 */
	private Context context;
	/**
	 * 自定义本地集合
	 */
	private ArrayList<BalanceItem> balanceItems;

	public QueryBalancePayAdapter(Context context, ArrayList<BalanceItem> balanceItems) {
		this.context = context;
		this.balanceItems = balanceItems;
	}

	public void addAllBalances(ArrayList<BalanceItem> balanceItems) {
		this.balanceItems.addAll(balanceItems);
		notifyDataSetChanged();
	}

	public int getCurrentList() {
		return (null != this.balanceItems) ? this.balanceItems.size() : 0;
	}

	public void clear() {
		this.balanceItems.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (null != this.balanceItems) ? this.balanceItems.size() : 0;
	}

	@Override
	public Object getItem(int index) {
		return this.balanceItems.get(index);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes when items before it are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// With no recycled row, the layout is inflated and its six child views are cached in a
		// ViewHolder tag; toCopyLL is cached, but nothing in this file sets it.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(R.layout.item_balance_pay_record, null);
			viewHolder.balanceGotPayIv = (ImageView) convertView.findViewById(R.id.iv_balance_gotpay);
			viewHolder.balanceGotPayTv = (TextView) convertView.findViewById(R.id.tv_balance_gotpay);
			viewHolder.balanceGotPayTimeTv = (TextView) convertView.findViewById(R.id.tv_balance_gotpay_time);
			viewHolder.balanceGotPayNumTv = (TextView) convertView.findViewById(R.id.tv_balance_gotpay_num);
			viewHolder.toCopyLL = (LinearLayout) convertView.findViewById(R.id.ll_to_copy);
			viewHolder.orderNoTv = (TextView) convertView.findViewById(R.id.tv_order_no);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		setViewData(viewHolder, position);
		setViewListener(viewHolder,position);
		return convertView;
	}

	/**
	 * 方法说明: 设置控件显示数据     
	 * 参数: @param viewHolder
	 * 参数: @param position
	 * 返回类型: void
	 */
	private void setViewData(ViewHolder viewHolder, int position) {
		// An empty list or an out-of-range position leaves the row as it was.
		if (this.balanceItems != null && !this.balanceItems.isEmpty() && position >= 0 && position < this.balanceItems.size()) {
			BalanceItem balanceItem = this.balanceItems.get(position);
			if (balanceItem != null) {
				String time = balanceItem.getCreate_time();
				double score = balanceItem.getMoney();
				viewHolder.balanceGotPayTimeTv.setText(time);
				viewHolder.orderNoTv.setText(balanceItem.getNo());
				// Negative amounts keep their own minus sign and all others get a plus, so 12.5
				// shows as "+12.5".
				if (score < 0) {
					viewHolder.balanceGotPayNumTv.setText(String.valueOf(score));
				} else {
					viewHolder.balanceGotPayNumTv.setText("+"+score);
				}
				String action = balanceItem.getAction();
				viewHolder.balanceGotPayTv.setText(action);
				//获取操作标志
				String actionLogo = balanceItem.getAction_logo();
				if ("daishoukuaidi".equals(actionLogo)) {
					viewHolder.balanceGotPayIv.setImageResource(R.drawable.icon_balance_express_pay);
				} else if ("gouwu".equals(actionLogo)) {
					viewHolder.balanceGotPayIv.setImageResource(R.drawable.icon_balance_shopping_pay);
				} else {
					// Any other action_logo, including null, clears the icon so a recycled row
					// does not show the previous record's image.
					viewHolder.balanceGotPayIv.setImageDrawable(null);
				}
			}
		}
	}

	private void setViewListener(ViewHolder viewHolder,int position) {}

	/**
	 * Holds one row's child views; orderNoTv receives the record number from getNo().
	 */
	static final class ViewHolder {
		ImageView balanceGotPayIv;
		TextView balanceGotPayTv;
		TextView balanceGotPayTimeTv;
		TextView balanceGotPayNumTv;
		LinearLayout toCopyLL;
		TextView orderNoTv;

	}

}
