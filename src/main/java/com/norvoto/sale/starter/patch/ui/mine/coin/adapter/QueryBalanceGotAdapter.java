/*
 * Binds BalanceItem records to rows that show an icon, action text, creation time and signed
 * amount, and adds a recharge button for unpaid records. getView inflates or recycles a row.
 * setViewData fills the row from the item at that position. setViewListener attaches a
 * ToPayListener, which reads the same shared list again at click time. The list is held by
 * reference, so addAllBalances and clear change the caller's list and then trigger a redraw.
 */
package com.norvoto.sale.starter.patch.ui.mine.coin.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.pay.AlipayUtil;
import com.norvoto.sale.starter.patch.base.util.pay.WXPayUtil;
import com.norvoto.sale.starter.patch.ui.mine.coin.acty.MyBalanceActy;
import com.norvoto.sale.starter.patch.ui.mine.coin.bean.BalanceItem;

import java.util.ArrayList;

public class QueryBalanceGotAdapter extends BaseAdapter {
	/**
	 * 上下文对象
	 */
	private Context context;
	/**
	 * Set only when the constructor's Context is a MyBalanceActy; otherwise it stays null, and
	 * onClick passes that null value to the payment helpers.
	 */
	private MyBalanceActy mActivity;
	/**
	 * 自定义本地集合
	 */
	private ArrayList<BalanceItem> balanceItems;
	/**
	 * 支付Handler
	 */
	private Handler mHandler;
	/**
	 * 用户id
	 */
	private String userId;

	/**
	 * The list and Handler are stored as given, without copying, and the Context is cast to
	 * MyBalanceActy only after an instanceof check.
	 */
	public QueryBalanceGotAdapter(Context context, ArrayList<BalanceItem> balanceItems, Handler mHandler) {
		this.context = context;
		this.balanceItems = balanceItems;
		this.mHandler = mHandler;
		if (context != null && context instanceof MyBalanceActy) {
			mActivity = (MyBalanceActy) context;
		}
	}

	/**
	 * Appends to the list given to the constructor, so that list grows too, then notifies the view
	 * so the new rows are drawn.
	 */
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// With no row to recycle, the layout is inflated once and its child views are cached in a
		// ViewHolder kept as the tag, so recycled rows skip findViewById.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(R.layout.item_balance_got_record, null);
			viewHolder.balanceGotPayIv = (ImageView) convertView.findViewById(R.id.iv_balance_gotpay);
			viewHolder.balanceGotPayTv = (TextView) convertView.findViewById(R.id.tv_balance_gotpay);
			viewHolder.balanceGotPayTimeTv = (TextView) convertView.findViewById(R.id.tv_balance_gotpay_time);
			viewHolder.balanceGotPayNumTv = (TextView) convertView.findViewById(R.id.tv_balance_gotpay_num);
			viewHolder.toRechargeLL = (LinearLayout) convertView.findViewById(R.id.ll_to_recharge);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Data and listener are set on every call because a recycled row still carries the text,
		// visibility and listener of the position it showed before.
		setViewData(viewHolder, position);
		setViewListener(viewHolder, position);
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

				// A default icon is set first, so any action_logo other than the three matched
				// below still replaces the icon left from a recycled row.
				viewHolder.balanceGotPayIv.setImageResource(R.drawable.icon_score_sign_got);
				viewHolder.balanceGotPayTimeTv.setText(time);
				// Negative amounts keep their own minus sign and all others get a plus, so 20.0
				// shows as "+20.0" and -5.5 as "-5.5".
				if (score < 0) {
					viewHolder.balanceGotPayNumTv.setText(String.valueOf(score));
				} else {
					viewHolder.balanceGotPayNumTv.setText("+" + score);
				}
				String action = balanceItem.getAction();
				viewHolder.balanceGotPayTv.setText(action);
				// 获取操作标志
				String actionLogo = balanceItem.getAction_logo();
				if ("chongzhi".equals(actionLogo)) {
					viewHolder.balanceGotPayIv.setImageResource(R.drawable.icon_balance_recharge_got);
				} else if ("shoudanfanxian".equals(actionLogo)) {
					viewHolder.balanceGotPayIv.setImageResource(R.drawable.icon_balance_firstback_got);
				} else if ("zawoba".equals(actionLogo)) {
					viewHolder.balanceGotPayIv.setImageResource(R.drawable.icon_balance_zawoba_got);
				}

				// 设置是否要显示去充值图标
				viewHolder.toRechargeLL.setVisibility(View.GONE);
				// 获取支付状态:0未支付
				if (balanceItem.getPay_status() == 0) {
					// The recharge button is first hidden and shown only when pay_status is 0, so
					// a recycled row never keeps the button from an earlier unpaid record.
					viewHolder.toRechargeLL.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	private void setViewListener(ViewHolder viewHolder, int position) {
		// A new listener carrying the current position is made on each bind, so a recycled row's
		// button acts on the record the row now shows.
		viewHolder.toRechargeLL.setOnClickListener(new ToPayListener(position, viewHolder));
	}

	static final class ViewHolder {
		ImageView balanceGotPayIv;
		TextView balanceGotPayTv;
		TextView balanceGotPayTimeTv;
		TextView balanceGotPayNumTv;
		LinearLayout toRechargeLL;

	}

	/***************************************************************************************************
	 *************************************************************************************************
	 *************************************************************************************************
	 ********************************************自定义内部类*******************************************
	 *************************************************************************************************
	 *************************************************************************************************
	 **************************************************************************************************/

	/**
	 * 类说明: 去充值按钮
	 */
	private class ToPayListener implements View.OnClickListener {
		/**
		 * 实体参数position
		 */
		private int position;
		private ViewHolder viewHolder;

		public ToPayListener(int position, ViewHolder viewHolder) {
			this.position = position;
			this.viewHolder = viewHolder;
		}

		@Override
		public void onClick(View v) {
			// Bounds are checked again at click time because the list may have been cleared or
			// changed since the row was bound.
			if (balanceItems != null && !balanceItems.isEmpty() && position >= 0 && position < QueryBalanceGotAdapter.this.balanceItems.size()) {
				BalanceItem balanceItem = balanceItems.get(position);
				// Only records with pay_status 0 are paid. Pay_type 1 goes to AlipayUtil together
				// with the Handler. Pay_type 3 goes to WXPayUtil with a fixed string in place of
				// the Handler. Any other type does nothing.
				if (balanceItem != null) {
					// 获取支付类型:1支付宝
					if (balanceItem.getPay_type() == 1 && balanceItem.getPay_status() == 0) {
						// 进行支付宝支付
						AlipayUtil.rechargeByAlipay(balanceItem.getUser_id(), balanceItem.getNo(), mActivity, mHandler);
					} else if (balanceItem.getPay_type() == 3 && balanceItem.getPay_status() == 0) {
						// 微信支付
						WXPayUtil.rechargeByWx(balanceItem.getUser_id(), balanceItem.getNo(), mActivity, "WX_RECHARGE_PAY_MYBALANCEACTY");
					}
				}
			}
		}
	}
}
