/*
 * Shows salary entries that can be picked for transfer to balance, each row holding a tick icon,
 * an amount and a date. Tapping the icon or anywhere on the row flips the entry's select flag.
 * updateCount then sums the selected amounts into an optional count view and tells a hosting
 * TransferFromSalary2BalanceActy to update its select-all state, and the list redraws to show the
 * new icons. Selection lives in the beans themselves, so it survives row recycling.
 */
package com.norvoto.sale.starter.patch.ui.partTime.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.Arith;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.ui.basic.ArrayAdapter;
import com.norvoto.sale.starter.patch.ui.partTime.TransferFromSalary2BalanceActy;
import com.norvoto.sale.starter.patch.ui.partTime.bean.TransferFromSalaryToBalance;

import java.util.ArrayList;

public class TransferFromS2BAdapter extends ArrayAdapter<TransferFromSalaryToBalance> {

	/**
	 * Optional view set by the host; updateCount writes the selected total here and skips it while
	 * it is null.
	 */
	private TextView countView;

	public TransferFromS2BAdapter(Context ctx, ArrayList<TransferFromSalaryToBalance> list) {
		super(ctx, list);
	}

	public TextView getCountView() {
		return countView;
	}

	public void setCountView(TextView countView) {
		this.countView = countView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, so an id follows the slot rather than the entry when the
		// list changes.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		final ViewHolder viewHolder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.parttime_tranfer_s2b_item, null);
			viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		final TransferFromSalaryToBalance bean = getItem(position);
        // A null bean leaves the row with whatever its recycled view last showed.
        if (bean != null && viewHolder != null) {
        	viewHolder.setData(bean);
        }
		return view;
	}


	class ViewHolder {

		@Bind(R.id.pt_trans_iv_choose)
		ImageView ptTransIvChoose;
		@Bind(R.id.pt_trans_qian)
		TextView ptTransQian;
		@Bind(R.id.pt_trans_date)
		TextView ptTransDate;
		@Bind(R.id.pt_trans_lay)
		LinearLayout ptTransLay;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

		/**
		 * Listeners are reattached on each bind so they capture this row's current bean, not the
		 * one the recycled view showed before.
		 */
		public void setData(final TransferFromSalaryToBalance bean) {
			if(bean.isSelect()) {
				ptTransIvChoose.setImageResource(R.drawable.icon_circle_choose);
			} else {
				ptTransIvChoose.setImageResource(R.drawable.icon_circle_unchoose);
			}

			ptTransIvChoose.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View view) {
					if(bean.isSelect()) {
						bean.setIsSelect(false);
					} else {
						bean.setIsSelect(true);
					}
					// updateCount must run after the flag flips so the total includes it, and the
					// redraw then swaps the tick icon.
					updateCount();
					notifyDataSetChanged();
				}
			});
			ptTransLay.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View view) {
					if(bean.isSelect()) {
						bean.setIsSelect(false);
					} else {
						bean.setIsSelect(true);
					}
					updateCount();
					notifyDataSetChanged();
				}
			});

			ptTransDate.setText(StringUtil.isEmpty(bean.getCreateDate()) ? "" : bean.getCreateDate());
			// The amount goes through Arith.priceFormat2zero and is prefixed with "工资：".
			ptTransQian.setText(TextUtils.concat("工资：", Arith.priceFormat2zero(bean.getMoney())).toString());
		}


	}

	public void updateCount() {
		double allMoney = 0.0;
		// Sums only selected entries via Arith.add; e.g. selected 10.5 and 20 with an unselected 7
		// give 30.5, and an empty list gives 0.0.
		for(TransferFromSalaryToBalance bb : mObjects) {
			if(bb.isSelect()) {
				allMoney = Arith.add(allMoney, bb.getMoney());
			}
		}
		if(getCountView() != null) {
			getCountView().setText(Arith.priceFormat2zero(allMoney));
		}
		// This local shadows the adapter's context field; the cast happens only when the host is
		// TransferFromSalary2BalanceActy, so other hosts skip the select-all update.
		TransferFromSalary2BalanceActy context = null;
		if(this.context instanceof TransferFromSalary2BalanceActy) {
			context = (TransferFromSalary2BalanceActy)this.context;
		}
		if(context != null) {
			context.updateIsSelectedAll();
		}
	}
}
