/*
 * Binds a list of WlyOrderBean records to list rows, caching each row's views in a ViewHolder
 * stored in the row's tag so recycled rows skip the findViewById lookups. getView fills the common
 * text first, then picks which fields and buttons to show from three inputs: the order's status
 * string ("6", "7" or "5"), its button list and its order type. The confirm and generate buttons
 * carry the row position as their tag and share one listener supplied from outside, which must
 * read that tag to find the order. Tapping the phone text opens a MyDialog held in
 * orderCancelDialog, and that dialog's dm_btn_cancel button hands the number to DeviceUtil.call.
 */
package com.norvoto.sale.starter.patch.ui.partTime.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.Arith;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.ui.partTime.bean.WlyOrderBean;
import com.norvoto.sale.starter.patch.ui.widget.MyDialog;

import java.util.ArrayList;
import java.util.List;

public class WlyOrderAdapter extends BaseAdapter {
	/**
	 * Stored by reference and not copied, so the caller can change this list and then call
	 * notifyDataSetChanged. A null list becomes an empty one, so getCount returns 0.
	 */
	private List<WlyOrderBean> orderList;
	private Activity mActy;
	/**
	 * Refers to the phone dialog most recently built by mobileOnclickListener; the dismiss
	 * listener sets it back to null.
	 */
	MyDialog orderCancelDialog;
	/**
	 * Set this before rows are bound, because getView attaches it only when it is non-null.
	 */
	private OnClickListener mWlyOrderOnClickListener;

	public void setWlyOrderOnClickListener(OnClickListener mWlyOrderOnClickListener) {
		this.mWlyOrderOnClickListener = mWlyOrderOnClickListener;
	}

	public WlyOrderAdapter(Activity context, List<WlyOrderBean> orders) {
		this.mActy = context;
		if (orders == null) {
			orderList = new ArrayList<WlyOrderBean>();
		} else {
			orderList = orders;
		}
	}

	@Override
	public int getCount() {
		return orderList.size();
	}

	@Override
	public Object getItem(int position) {
		return orderList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an order's id changes when rows before it are added
		// or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		final WlyOrderBean item = orderList.get(position);
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflating with a null parent means the layout_ parameters on the row root in the XML
			// are not applied.
			convertView = LayoutInflater.from(mActy.getApplicationContext()).inflate(R.layout.wlyorder_list_item, null);
			viewHolder.orderNoTV = (TextView) convertView.findViewById(R.id.wli_order_no_tv);
			viewHolder.acceptNameTV = (TextView) convertView.findViewById(R.id.wli_accept_name_tv);
			viewHolder.mobileTV = (TextView) convertView.findViewById(R.id.wli_mobile_tv);
			viewHolder.addressTV = (TextView) convertView.findViewById(R.id.wli_address_tv);
			viewHolder.payTypeTV = (TextView) convertView.findViewById(R.id.wli_pay_type_tv);
			viewHolder.orderAmountTV = (TextView) convertView.findViewById(R.id.wli_order_amount_tv);
			viewHolder.createTimeTV = (TextView) convertView.findViewById(R.id.wli_create_time_tv);
			viewHolder.outBoundTimeTV = (TextView) convertView.findViewById(R.id.wli_out_bound_time_tv);
			viewHolder.dispatchTimeTV = (TextView) convertView.findViewById(R.id.wli_dispatch_time_tv);
			viewHolder.completionTimeTV = (TextView) convertView.findViewById(R.id.wli_completion_time_tv);
			viewHolder.amountTV = (TextView) convertView.findViewById(R.id.wli_amount_tv);
			viewHolder.commissionTV = (TextView) convertView.findViewById(R.id.wli_commission_tv);
			viewHolder.generateBtn = (Button) convertView.findViewById(R.id.wli_generate_btn);
			viewHolder.confirmBtn = (Button) convertView.findViewById(R.id.wli_confirm_btn);
			viewHolder.orderTypeBox = (ImageView) convertView.findViewById(R.id.order_type_box);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.orderNoTV.setText("订单号：" + item.getOrderNo());
		viewHolder.acceptNameTV.setText(item.getAcceptName());
		viewHolder.mobileTV.setText(item.getMobile());
		viewHolder.addressTV.setText("收货地址：" + item.getAddress());
		viewHolder.createTimeTV.setText("下单时间：" + item.getCreateTime());
		viewHolder.outBoundTimeTV.setText("出库时间："+ item.getOut_boundTime());

		// Both buttons are hidden on every bind because the view may be recycled from a row that
		// showed them. The payType switch and the button list below show them again where needed.
		viewHolder.generateBtn.setVisibility(View.GONE);
		viewHolder.confirmBtn.setVisibility(View.GONE);
		
		viewHolder.orderTypeBox.setVisibility(View.GONE);
		viewHolder.orderTypeBox.setTag(position);

		// The shared listener reads this position tag to work out which order was tapped.
		viewHolder.confirmBtn.setTag(position);
		if (mWlyOrderOnClickListener != null)
			viewHolder.confirmBtn.setOnClickListener(mWlyOrderOnClickListener);

		// Status "6" shows only the order amount, in amountTV, and hides the pay type, dispatch
		// time, completion time and commission views.
		if ("6".equals(item.getStatus())) {
			viewHolder.orderAmountTV.setVisibility(View.GONE);
			viewHolder.payTypeTV.setVisibility(View.GONE);
			viewHolder.dispatchTimeTV.setVisibility(View.GONE);
			viewHolder.completionTimeTV.setVisibility(View.GONE);
			viewHolder.amountTV.setText("订单金额：￥" + Arith.round(item.getOrderAmount(), 2));
            viewHolder.commissionTV.setVisibility(View.GONE);
		} else if ("7".equals(item.getStatus())) {
			// Status "7" shows the pay type, order amount and dispatch time. amountTV holds the
			// amount still to collect.
			viewHolder.payTypeTV.setVisibility(View.VISIBLE);
			// Each payType code only chooses a label. Code 0 is the only case that also shows
			// generateBtn with the position tag and shared listener. Any code not listed falls to
			// the default label.
			switch (item.getPayType()) {
			case 0:
				viewHolder.payTypeTV.setText("支付方式：货到付款");
				viewHolder.generateBtn.setVisibility(View.VISIBLE);
				viewHolder.generateBtn.setTag(position);
				if (mWlyOrderOnClickListener != null)
					viewHolder.generateBtn.setOnClickListener(mWlyOrderOnClickListener);
				break;
			case 1:
				viewHolder.payTypeTV.setText("支付方式：支付宝");
				break;
            case 2:
                viewHolder.payTypeTV.setText("支付方式：余额");
                break;
			case 3:
				viewHolder.payTypeTV.setText("支付方式：微信");
				break;
			case 4:
				viewHolder.payTypeTV.setText("支付方式：天天花");
				break;
			case 5:
				viewHolder.payTypeTV.setText("支付方式：易付宝");
				break;
			case 9:
				viewHolder.payTypeTV.setText("支付方式：一网通支付");
				break;
			case 10:
				viewHolder.payTypeTV.setText("支付方式：翼支付");
				break;
			case 111:
				viewHolder.payTypeTV.setText("支付方式：玩校");
				break;
			default:
				viewHolder.payTypeTV.setText("支付方式：其他");
				break;
			} 
			viewHolder.orderAmountTV.setVisibility(View.VISIBLE);
			viewHolder.orderAmountTV.setText("订单金额：￥" + Arith.round(item.getOrderAmount(), 2));
			viewHolder.dispatchTimeTV.setVisibility(View.VISIBLE);
			viewHolder.dispatchTimeTV.setText("发货时间：" + item.getDispatchTime());
			viewHolder.completionTimeTV.setVisibility(View.GONE);
			// The amount to collect is realAmount minus balancePay through Arith.sub, then passed
			// to Arith.round with 2. For example, 100 and 30 give 70.
			viewHolder.amountTV.setText("应收金额：￥"+Arith.round(Arith.sub(item.getRealAmount(), item.getBalancePay()),2));
			viewHolder.commissionTV.setVisibility(View.GONE);
		} else if ("5".equals(item.getStatus())) { // 已完成
			viewHolder.payTypeTV.setVisibility(View.GONE);
			viewHolder.orderAmountTV.setVisibility(View.GONE);
			// Status "5" shows the dispatch time, the completion time and a colored commission,
			// and hides the pay type and the separate order amount view.
			viewHolder.dispatchTimeTV.setVisibility(View.VISIBLE);
			viewHolder.dispatchTimeTV.setText("发货时间：" + item.getDispatchTime());
			viewHolder.completionTimeTV.setVisibility(View.VISIBLE);
			viewHolder.completionTimeTV.setText("完成时间：" + item.getCompletionTime());
			viewHolder.amountTV.setText("订单金额：￥" + Arith.round(item.getOrderAmount(), 2));
			viewHolder.commissionTV.setVisibility(View.VISIBLE);
			// doubleTrans drops a trailing ".0", so a commission of 12.0 shows as 12.
			String commission = "我的提成：￥" + doubleTrans(item.getCommission());
			SpannableStringBuilder style = new SpannableStringBuilder(commission);
			// The span starts at index 6, which is the length of the six-character prefix, so only
			// the number is colored. For example, a commission of 12 gives an 8-character string,
			// and indices 6 to 8 are colored orange_light.
			style.setSpan(new ForegroundColorSpan(mActy.getResources().getColor(R.color.orange_light)), 6, commission.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			viewHolder.commissionTV.setText(style);
		}
		// The phone listener reads this tag to look up the order's number.
		viewHolder.mobileTV.setTag(position);
		viewHolder.mobileTV.setOnClickListener(mobileOnclickListener);
		
		//绑定按钮显示和隐藏
		if(item.getButtonList()!=null && item.getButtonList().size()>0){
			// Any entry that contains "confirm" as a substring shows the confirm button again. A
			// null or empty list leaves it hidden from the reset above.
			for(String button:item.getButtonList()){
				if(button.contains("confirm"))
					viewHolder.confirmBtn.setVisibility(View.VISIBLE);
			}
		}
		
		// Only orderType 2 shows the badge. Every other value hides it, which also clears the
		// state of a recycled row.
		if(item.getOrderType()==2){
			viewHolder.orderTypeBox.setVisibility(View.VISIBLE);
		}else{
			viewHolder.orderTypeBox.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Keeps the decimals only when the value is not whole. For 12.0, Math.round gives 12 and the
	 * difference is 0, so the result is "12". For 12.5, Math.round gives 13 and the difference is
	 * 0.5, so the result is "12.5".
	 */
	public String doubleTrans(double num) {
		if (Math.round(num) - num == 0) {
			return String.valueOf((long) num);
		}
		return String.valueOf(num);
	}

	/**
	 * Holds the row's views so getView can look them up once per inflated row and then reuse them
	 * through the tag.
	 */
	class ViewHolder {
		TextView orderNoTV;
		TextView acceptNameTV;
		TextView mobileTV;
		TextView addressTV;
		TextView payTypeTV;
		TextView orderAmountTV;
		TextView createTimeTV;
		TextView outBoundTimeTV;
		TextView amountTV;
		TextView commissionTV;
		TextView dispatchTimeTV;
		TextView completionTimeTV;
		Button generateBtn;// 生成订单
		Button confirmBtn;// 确认订单
		ImageView orderTypeBox;
	}

	/**
	 * Opens a call prompt for the tapped row's phone number.
	 */
	private OnClickListener mobileOnclickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				// The position comes from the tag set in getView. A missing tag or an index
				// outside the list throws, and the catch below only prints it.
				int p = (Integer) v.getTag();
				final String tellPhoneStr = orderList.get(p).getMobile();
				// A null or empty number opens no dialog.
				if (tellPhoneStr != null && !tellPhoneStr.equals("")) {
					// Each tap builds a new dialog from the prompt8 text, the number and the two
					// button strings, and stores it in the field.
					orderCancelDialog = new MyDialog(mActy,
							mActy.getString(R.string.prompt8), tellPhoneStr,
							mActy.getString(R.string.dialog_btn_cancel),
							mActy.getString(R.string.dialog_btn_call), true);
					
					// The dm_btn_cancel handler dismisses the dialog if it is showing and then
					// passes the number to DeviceUtil.call.
					orderCancelDialog.setOnClickListener(R.id.dm_btn_cancel,
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									if (orderCancelDialog != null
											&& orderCancelDialog.isShowing())
										orderCancelDialog.dismiss();

									// 拨打电话
									// ACTION_CALL dials directly and needs the CALL_PHONE
									// permission. Without it, the dialer is opened instead.
									DeviceUtil.call(mActy, tellPhoneStr);
								}

							});

					// The dm_btn_ok handler only cancels the dialog and places no call.
					orderCancelDialog.setOnClickListener(R.id.dm_btn_ok, new OnClickListener() {
						@Override
						public void onClick(View v) {
							orderCancelDialog.cancel();
						}
					});

					// Setting the field to null here stops it from holding a closed dialog.
					orderCancelDialog.setOnDismissListener(new OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialogInterface) {
							orderCancelDialog = null;
						}
					});

					// Gives the dm_btn_ok button the gray_dark color before the dialog is shown.
					orderCancelDialog.setButtonTextColor(R.id.dm_btn_ok,
							mActy.getResources().getColor(R.color.gray_dark));
					orderCancelDialog.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
}
