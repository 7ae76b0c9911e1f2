/*
 * Fills each express order row in a list and turns taps on the row's buttons into calls on one
 * OnExpressOrderListener. getView inflates a row or reuses one, attaches this adapter as the click
 * listener to six views once per inflation, and on every call tags those views with the current
 * position and rewrites text, colors and visibility from the order. onClick reads the position
 * back from the tag, fetches the order with getItem and picks the listener method from the view
 * id. The listener must be set through setOnExpressOrderListener before taps have any effect.
 */
package com.norvoto.sale.starter.patch.ui.mine.order.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.Arith;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.model.express.B2CExpressOrder;
import com.norvoto.sale.starter.patch.ui.basic.ArrayAdapter;

import java.util.ArrayList;

/**
 * 快递订单列表的适配器
 * 
 */
public class OrderExpressAdapter extends ArrayAdapter<B2CExpressOrder> implements
		OnClickListener {

	/**
	 * Callbacks for a tapped row; the isEvaluate flag of onItemClick is true only when the tap
	 * came from the evaluation button.
	 */
	public interface OnExpressOrderListener {
		void onItemClick(B2CExpressOrder order, boolean isEvaluate);

		void onEvaluation(B2CExpressOrder order);

		void onPay(B2CExpressOrder order);

		void onCancel(B2CExpressOrder order);

		void onConfirmAccept(B2CExpressOrder order);

		void onCall(B2CExpressOrder order);
	}

	/**
	 * Null until set; onClick ignores taps while it is null.
	 */
	private OnExpressOrderListener mOnExpressOrderListener;

	public void setOnExpressOrderListener(OnExpressOrderListener listenter) {
		this.mOnExpressOrderListener = listenter;
	}

	public OrderExpressAdapter(Context ctx, ArrayList<B2CExpressOrder> l) {
		super(ctx, l);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderExpressViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.order_express_list_item,
					parent, false);
			viewHolder = new OrderExpressViewHolder(convertView);

			// Listeners are attached only when a row is first inflated, because the adapter itself
			// is the listener and stays the same for reused rows.
			viewHolder.orderDetailLL.setOnClickListener(this);
			viewHolder.toEvaluationBtn.setOnClickListener(this);
			viewHolder.toConfirmAcceptBtn.setOnClickListener(this);
			viewHolder.toPayBtn.setOnClickListener(this);
			viewHolder.toCancleOrderBtn.setOnClickListener(this);
			viewHolder.orderSenderCallBtn.setOnClickListener(this);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (OrderExpressViewHolder) convertView.getTag();
		}
		// Tags are rewritten on every call because a recycled row may now show a different
		// position; onClick depends on these Integer tags.
		viewHolder.orderDetailLL.setTag(position);
		viewHolder.toEvaluationBtn.setTag(position);
		viewHolder.toConfirmAcceptBtn.setTag(position);
		viewHolder.toPayBtn.setTag(position);
		viewHolder.toCancleOrderBtn.setTag(position);
		viewHolder.orderSenderCallBtn.setTag(position);

		B2CExpressOrder b2cExpressOrder = getItem(position);

		String orderNo = b2cExpressOrder.getOrder_no();
		viewHolder.orderNoTv.setText(orderNo);

		String statusName = b2cExpressOrder.getStatusName();
		viewHolder.orderStatusNameTv.setText(statusName);
		// The default color is set first so a reused row that showed a special status does not
		// keep that color; two status names then get fixed colors.
		viewHolder.orderStatusNameTv.setTextColor(context.getResources()
				.getColor(R.color.txt_999));
		if ("待抢单".equals(statusName)) {
			viewHolder.orderStatusNameTv.setTextColor(Color
					.parseColor("#71e851"));
		} else if ("未支付".equals(statusName)) {
			viewHolder.orderStatusNameTv.setTextColor(Color
					.parseColor("#ff2121"));
		}

		int totalNum = b2cExpressOrder.getTotal_package();
		// For a total of 3 packages the text reads "共3件快递".
		viewHolder.orderExpressNumTv.setText("共" + totalNum + "件快递");

		String wlyName = b2cExpressOrder.getWly_name();
		String wlyPhone = b2cExpressOrder.getWly_phone();
		// The sender block is hidden only when both name and phone are null or empty; otherwise
		// each part shows or hides on its own, and the call button follows the phone.
		if (StringUtil.isNullOrEmpty(wlyName)
				&& StringUtil.isNullOrEmpty(wlyPhone)) {
			viewHolder.orderSenderInfoLL.setVisibility(View.GONE);
		} else {
			viewHolder.orderSenderInfoLL.setVisibility(View.VISIBLE);
			if (!StringUtil.isNullOrEmpty(wlyName)) {
				viewHolder.orderSenderNameTv.setText(wlyName);
				viewHolder.orderSenderNameTv.setVisibility(View.VISIBLE);
			} else {
				viewHolder.orderSenderNameTv.setVisibility(View.GONE);
			}
			if (!StringUtil.isNullOrEmpty(wlyPhone)) {
				viewHolder.orderSenderCallTv.setText(wlyPhone);
				viewHolder.orderSenderCallTv.setVisibility(View.VISIBLE);
				viewHolder.orderSenderCallBtn.setVisibility(View.VISIBLE);
			} else {
				viewHolder.orderSenderCallTv.setVisibility(View.GONE);
				viewHolder.orderSenderCallBtn.setVisibility(View.GONE);
			}
		}

		String orderCreateTime = b2cExpressOrder.getCreate_time();
		viewHolder.orderCreateTimeTv.setText(orderCreateTime);

		float orderPayMoney = b2cExpressOrder.getReal_amount();
		// The amount is passed through Arith.round with scale 2 and prefixed with the currency
		// sign.
		viewHolder.orderPayMoneyTv.setText("￥"
				+ Arith.round(orderPayMoney, 2));

		String[] orderOpBtns = b2cExpressOrder.getButtons();
		// All four action buttons are hidden first so that only the operations listed in
		// getButtons for this order end up visible; unknown names are ignored, and a null or empty
		// array leaves all four hidden.
		viewHolder.toPayBtn.setVisibility(View.GONE);
		viewHolder.toCancleOrderBtn.setVisibility(View.GONE);
		viewHolder.toEvaluationBtn.setVisibility(View.GONE);
		viewHolder.toConfirmAcceptBtn.setVisibility(View.GONE);
		if (orderOpBtns != null && orderOpBtns.length > 0) {
			for (int i = 0; i < orderOpBtns.length; i++) {
				String operation = orderOpBtns[i];
				if ("pay".equals(operation)) {
					viewHolder.toPayBtn.setVisibility(View.VISIBLE);
				} else if ("cancel".equals(operation)) {
					viewHolder.toCancleOrderBtn.setVisibility(View.VISIBLE);
				} else if ("evaluate".equals(operation)) {
					viewHolder.toEvaluationBtn.setVisibility(View.VISIBLE);
				} else if ("confirmDelivery".equals(operation)) {
					viewHolder.toConfirmAcceptBtn.setVisibility(View.VISIBLE);
				}
			}
		}
		return convertView;
	}

	static final class OrderExpressViewHolder {
		@Bind(R.id.tv_order_no)
		TextView orderNoTv;
		@Bind(R.id.tv_order_state)
		TextView orderStatusNameTv;
		@Bind(R.id.tv_order_num)
		TextView orderExpressNumTv;
		@Bind(R.id.ll_order_sender_info)
		RelativeLayout orderSenderInfoLL;
		@Bind(R.id.tv_sender_name)
		TextView orderSenderNameTv;
		@Bind(R.id.tv_sender_call)
		TextView orderSenderCallTv;
		@Bind(R.id.btn_sender_call)
		TextView orderSenderCallBtn;
		@Bind(R.id.tv_order_create_time)
		TextView orderCreateTimeTv;
		@Bind(R.id.tv_order_paymoney)
		TextView orderPayMoneyTv;
		@Bind(R.id.btn_topay)
		TextView toPayBtn;
		@Bind(R.id.btn_evaluation)
		TextView toEvaluationBtn;
		@Bind(R.id.btn_confirm_accept)
		TextView toConfirmAcceptBtn;
		@Bind(R.id.btn_cancle)
		TextView toCancleOrderBtn;
		@Bind(R.id.ll_order_pay_cancle)
		RelativeLayout orderPayCancleLL;
		@Bind(R.id.ll_order_eval_confirm)
		RelativeLayout orderEvalConfirmLL;
		@Bind(R.id.parent_view)
		RelativeLayout orderDetailLL;

		public OrderExpressViewHolder(View v) {
			ButterKnife.bind(this, v);
		}
	}

	@Override
	public void onClick(View v) {
		// Positions come from the tags set in getView, so only views registered there reach this
		// method.
		int position = (Integer) v.getTag();
		B2CExpressOrder order = getItem(position);
		if (order == null || mOnExpressOrderListener == null) {
			return;
		}

		// The evaluation button reports through onItemClick with isEvaluate true; any other id
		// falls to default and does nothing.
		switch (v.getId()) {
		case R.id.parent_view:
			mOnExpressOrderListener.onItemClick(order, false);
			break;
		case R.id.btn_evaluation:
			mOnExpressOrderListener.onItemClick(order, true);
			break;

		case R.id.btn_topay:
			mOnExpressOrderListener.onPay(order);
			break;

		case R.id.btn_confirm_accept:
			mOnExpressOrderListener.onConfirmAccept(order);
			break;

		case R.id.btn_sender_call:
			mOnExpressOrderListener.onCall(order);
			break;
		case R.id.btn_cancle:
			mOnExpressOrderListener.onCancel(order);
			break;
		default:
			break;
		}
	}
}
