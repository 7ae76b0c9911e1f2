/*
 * Shows a list of recharge denominations as tappable text cells and keeps at most one of them
 * marked as chosen. getView inflates or reuses a row through a ViewHolder stored in the view's
 * tag. It paints the row from the model's chosen flag in setViewData and attaches a click listener
 * bound to that row's position. A click clears the flag on every other entry, sets it on the
 * tapped one, and calls notifyDataSetChanged so each visible row is repainted from the model. It
 * then asks the hosting RechargeActivity to hide the keyboard and empty its amount field.
 */
package com.norvoto.sale.starter.patch.ui.mine.recharge;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.model.RechargeDenomination;

import java.util.ArrayList;

public class RechargeDenominationAdapter extends BaseAdapter {
	private ArrayList<RechargeDenomination> rechargeDenominations;

	private Context context;
	private RechargeActivity mActivity;

	public RechargeDenominationAdapter(Context context,
			ArrayList<RechargeDenomination> rechargeDenominations) {
		this.context = context;
		this.rechargeDenominations = rechargeDenominations;

		// mActivity is set only when the context is a RechargeActivity; the click handler uses it
		// to reach the keyboard and the amount field.
		if (context != null && context instanceof RechargeActivity) {
			this.mActivity = (RechargeActivity) context;
		}
	}

	public void addAllDenominations(
			ArrayList<RechargeDenomination> rechargeDenominations) {
		// The list from the constructor is held rather than copied, so this appends to the
		// caller's list and needs it to be non-null; the notify call makes the list view ask again
		// for its count and rows.
		this.rechargeDenominations.addAll(rechargeDenominations);
		notifyDataSetChanged();
	}

	/**
	 * @return the rechargeDenominations
	 */
	public ArrayList<RechargeDenomination> getRechargeDenominations() {
		return rechargeDenominations;
	}

	@Override
	public int getCount() {
		// A null list shows as zero rows instead of throwing.
		return (rechargeDenominations != null) ? rechargeDenominations.size()
				: 0;
	}

	@Override
	public Object getItem(int position) {
		return rechargeDenominations.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids shift whenever items are added before a row.
		return position;
	}

	public ArrayList<RechargeDenomination> getListItemsData() {
		return rechargeDenominations;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		// A recycled view already carries its ViewHolder in its tag, so findViewById runs only
		// when a row is first inflated.
		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_recharge_denomination, null);

			viewHolder.rechargeDenominationLL = (LinearLayout) convertView
					.findViewById(R.id.ll_recharge_denomination);
			viewHolder.rechargeDenominationTv = (TextView) convertView
					.findViewById(R.id.tv_recharge_denomination);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Data and listener are set on every call because a reused view may last have shown a
		// different position.
		setViewData(viewHolder, position);
		setViewListener(viewHolder, position);
		return convertView;
	}

	private void setViewData(ViewHolder viewHolder, int position) {
		// An out-of-range position leaves the row with whatever text and style it last had.
		if (rechargeDenominations == null || rechargeDenominations.isEmpty()
				|| (position < 0 || position >= rechargeDenominations.size()))
			return;

		RechargeDenomination rechargeDenomination = rechargeDenominations
				.get(position);

		if (rechargeDenomination != null) {
			viewHolder.rechargeDenominationTv
					.setText(rechargeDenomination.getDesc());

			viewHolder.rechargeDenominationTv
					.setBackgroundResource(R.drawable.bg_recharge_amount_default);
			viewHolder.rechargeDenominationTv.setTextColor(Color
					.parseColor("#808080"));

			// The chosen item gets the pressed background and orange text, and every other item
			// gets the default background and gray text.
			if (rechargeDenomination.isChoosed() == true) {
				viewHolder.rechargeDenominationTv
						.setBackgroundResource(R.drawable.bg_recharge_amount_press);
				viewHolder.rechargeDenominationTv.setTextColor(context.getResources()
						.getColor(R.color.orange));
			} else {
				viewHolder.rechargeDenominationTv
						.setBackgroundResource(R.drawable.bg_recharge_amount_default);
				viewHolder.rechargeDenominationTv.setTextColor(Color
						.parseColor("#808080"));
			}
		}
	}

	private void setViewListener(ViewHolder viewHolder, int position) {

		// A new listener is made on each bind, so a recycled cell's click always refers to the
		// position it shows now.
		viewHolder.rechargeDenominationTv
				.setOnClickListener(new ChooseDenominationListener(position,
						viewHolder));

	}

	static final class ViewHolder {
		LinearLayout rechargeDenominationLL;
		TextView rechargeDenominationTv;
	}

	public class ChooseDenominationListener implements
			android.view.View.OnClickListener {
		private int position;
		private ViewHolder viewHolder;

		public ChooseDenominationListener(int position, ViewHolder viewHolder) {
			this.position = position;
			this.viewHolder = viewHolder;
		}

		@Override
		public void onClick(View v) {
			if (rechargeDenominations == null
					|| rechargeDenominations.isEmpty()
					|| (position < 0 || position >= rechargeDenominations
							.size()))
				return;

			// With three items and position 2 tapped, items 0 and 1 are cleared here, and the next
			// step marks item 2 as chosen.
			for (int i = 0; i < rechargeDenominations.size(); i++) {
				RechargeDenomination denomination = rechargeDenominations
						.get(i);

				if (i != position) {
					denomination.setChoosed(false);
				}
			}

			RechargeDenomination denomination = rechargeDenominations
					.get(position);

			denomination.setChoosed(true);

			boolean isChosed = denomination.isChoosed();

			if (isChosed == true) {
				viewHolder.rechargeDenominationTv
				.setBackgroundResource(R.drawable.bg_recharge_amount_default);
				viewHolder.rechargeDenominationTv.setTextColor(Color
						.parseColor("#808080"));
			} else {
				viewHolder.rechargeDenominationTv
						.setBackgroundResource(R.drawable.bg_recharge_amount_press);
				viewHolder.rechargeDenominationTv.setTextColor(context.getResources()
						.getColor(R.color.orange));
			}

			// Repainting every row from the model flags replaces the style set directly on the
			// tapped cell above.
			notifyDataSetChanged();
			mActivity.hideInputWindow();
			
			if (mActivity.getRechargeAmountEdtv() != null) {
				mActivity.getRechargeAmountEdtv().setText("");
			}
		}
	}
}
