/*
 * Binds NightOrderBean records to list rows, caching each row's views in a ViewHolder kept in the
 * row's tag. getView fills the order's text, then uses the integer status (1 to 5) to choose which
 * action buttons or status label to show. The confirm button serves two actions: status 1 gives it
 * the confirm listener and status 2 gives it the complete listener. Both listeners are set through
 * the setters and read the row position from the button tag. Tapping the phone number opens a
 * MyDialog that starts the dialer, and tapping the info block starts Ye8OrderDetailActivity with
 * the bean and its position.
 */
package com.norvoto.sale.starter.patch.ui.partTime.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.Arith;
import com.norvoto.sale.starter.patch.ui.partTime.Ye8OrderDetailActivity;
import com.norvoto.sale.starter.patch.ui.partTime.bean.NightOrderBean;
import com.norvoto.sale.starter.patch.ui.widget.MyDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Ye8OrderAdapter extends BaseAdapter {
	/**
	 * Stored by reference and not copied; a null list becomes an empty one, so getCount returns 0.
	 */
	private List<NightOrderBean> orderList;
	private Activity mContext;
	MyDialog orderCancelDialog;
	/**
	 * Each listener gets the tapped button as its view and has to read the Integer position from
	 * its tag. A listener set after rows are bound reaches those rows only when they are bound
	 * again.
	 */
	private OnClickListener confirmOnClickListener;
    private OnClickListener cancelOnClickListener;
    private OnClickListener completeOnClickListener;
	
	public void setConfirmOnClickListener(OnClickListener confirmOnClickListener){
		this.confirmOnClickListener =  confirmOnClickListener;
	}
	public void setCancelOnClickListener(OnClickListener cancelOnClickListener){
		this.cancelOnClickListener=cancelOnClickListener;
	}
	public void setCompleteOnClickListener(OnClickListener completeOnClickListener){
        this.completeOnClickListener=completeOnClickListener;
    }
	
	public Ye8OrderAdapter(Activity context, List<NightOrderBean> beans){
		this.mContext = context;
		if (beans == null) {
			orderList = new ArrayList<NightOrderBean>();
		} else {
			orderList = beans;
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
		// The position serves as the id, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new ViewHolder();
			// Inflated with the activity as context and a null parent.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_night_order, null);
			viewHolder.infoLL = (LinearLayout)convertView.findViewById(R.id.bno_ll_infos);
			viewHolder.orderNOTV = (TextView)convertView.findViewById(R.id.bno_tv_order_no);
			viewHolder.nameTV = (TextView)convertView.findViewById(R.id.bno_tv_name);
			viewHolder.mobileTV = (TextView)convertView.findViewById(R.id.bno_tv_mobile);
			viewHolder.addressTV = (TextView)convertView.findViewById(R.id.bno_tv_address);
			viewHolder.amountLabelTV = (TextView)convertView.findViewById(R.id.bno_tv_amount);
			viewHolder.amountTV = (TextView)convertView.findViewById(R.id.bno_tv_amount);
			viewHolder.postscriptTV = (TextView)convertView.findViewById(R.id.bno_tv_postscript);
			viewHolder.orderTimeTV = (TextView)convertView.findViewById(R.id.bno_tv_orderTime);
			viewHolder.cancelBtn = (Button)convertView.findViewById(R.id.bno_btn_cancel);
			viewHolder.confirmBtn = (Button)convertView.findViewById(R.id.bno_btn_confirm);
			viewHolder.statusTV = (TextView)convertView.findViewById(R.id.bno_tv_order_status);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}

		NightOrderBean bean = orderList.get(position);

		viewHolder.nameTV.setText(bean.getAcceptName());
		viewHolder.mobileTV.setText(bean.getMobile());
		viewHolder.orderNOTV.setText("订单编号 : " + bean.getOrderNo());
		// The area name, building name and address are joined with two spaces between them. A null
		// part appears as the text "null".
		viewHolder.addressTV.setText("地址 : " + bean.getAreaName() + "  " + bean.getBuildingName() + "  " + bean.getAddress());
		viewHolder.orderTimeTV.setText("下单时间 : " + bean.getCreateTime());
		viewHolder.amountTV.setText("金额 : " + Arith.round(bean.getRealAmount(), 2));
		
		// A null or empty postscript hides the line. Otherwise it is made visible again, because a
		// recycled view may have hidden it.
		if(TextUtils.isEmpty(bean.getPostscript()))
			viewHolder.postscriptTV.setVisibility(View.GONE);
		else {
			viewHolder.postscriptTV.setVisibility(View.VISIBLE);
			viewHolder.postscriptTV.setText("留言 : " + bean.getPostscript());
		}
		
		// Status 1 shows both buttons, relabeled, and hides the status label. The listeners are
		// assigned again on every bind, so a recycled row never keeps the complete action.
		if(bean.getStatus()==1){// 待确认 
		    viewHolder.confirmBtn.setText("    确认    ");
			viewHolder.confirmBtn.setVisibility(View.VISIBLE);
		    viewHolder.confirmBtn.setTag(position);
		    viewHolder.confirmBtn.setOnClickListener(confirmOnClickListener);
		    
		    viewHolder.cancelBtn .setText("    取消    ");
		    viewHolder.cancelBtn.setVisibility(View.VISIBLE);
		    viewHolder.cancelBtn.setTag(position);
		    viewHolder.cancelBtn.setOnClickListener(cancelOnClickListener);
		    
		    viewHolder.statusTV.setVisibility(View.GONE);
		    
		}else if(bean.getStatus()==2){// 待完结
			// Status 2 reuses confirmBtn with a new label and the complete listener, and hides the
			// cancel button.
			viewHolder.confirmBtn.setText("    完结    ");
		    viewHolder.confirmBtn.setVisibility(View.VISIBLE);
		    viewHolder.confirmBtn.setTag(position);
		    viewHolder.confirmBtn.setOnClickListener(completeOnClickListener);
            
		    viewHolder.cancelBtn.setVisibility(View.GONE);
		    
		    viewHolder.statusTV.setVisibility(View.GONE);
            
		}else if(bean.getStatus()==3){// 已取消
		    // Statuses 3, 4 and 5 hide both buttons and show only a status text. Any other status
		    // leaves the visibility as it was on the recycled view.
		    viewHolder.cancelBtn.setVisibility(View.GONE);
            viewHolder.confirmBtn.setVisibility(View.GONE);
            viewHolder.statusTV.setText("已取消");
            viewHolder.statusTV.setVisibility(View.VISIBLE);
            
		}else if(bean.getStatus()==4){// 作废
		    viewHolder.cancelBtn.setVisibility(View.GONE);
            viewHolder.confirmBtn.setVisibility(View.GONE);
            viewHolder.statusTV.setText("已作废");
            viewHolder.statusTV.setVisibility(View.VISIBLE);
            
        }else if(bean.getStatus()==5){// 已完结
		    viewHolder.cancelBtn.setVisibility(View.GONE);
            viewHolder.confirmBtn.setVisibility(View.GONE);
            viewHolder.statusTV.setText("已完成");
            viewHolder.statusTV.setVisibility(View.VISIBLE);
            
        }
		// The phone listener reads this position to look up the number.
		viewHolder.mobileTV.setTag(position);
		viewHolder.mobileTV.setOnClickListener(mobileOnclickListener);
		
		// The info listener reads this position to choose which bean to open.
		viewHolder.infoLL.setTag(position);
		viewHolder.infoLL.setOnClickListener(infoOnclickListener);

		return convertView;
	}

	/**
	 * Holds the row's views so they are looked up only once per inflated row.
	 */
	class ViewHolder{
		LinearLayout infoLL;
		TextView orderNOTV;
		TextView nameTV;
		TextView mobileTV;
		TextView addressTV;
		TextView amountLabelTV;
		TextView amountTV;
		TextView postscriptTV;
		TextView orderTimeTV;
		Button cancelBtn;//取消订单
		Button confirmBtn;//确认订单
		TextView statusTV;
	}


	/**
	 * Shows a dialog offering to call the tapped row's number. A bad tag or an index outside the
	 * list is caught and printed.
	 */
	private OnClickListener mobileOnclickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				int p = (Integer) v.getTag();
				final String tellPhoneStr = orderList.get(p).getMobile();
				if (tellPhoneStr != null && !tellPhoneStr.equals("")) {
					// A null or empty number opens nothing. Otherwise a new dialog is built for
					// each tap and stored in the field.
					orderCancelDialog = new MyDialog(mContext,
							mContext.getString(R.string.prompt8), tellPhoneStr,
							mContext.getString(R.string.dialog_btn_cancel),
							mContext.getString(R.string.dialog_btn_call), true);

					// The dm_btn_cancel handler dismisses the dialog if it is showing and then
					// opens the dialer.
					orderCancelDialog.setOnClickListener(R.id.dm_btn_cancel,
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									// 拨打电话
									if(orderCancelDialog != null && orderCancelDialog.isShowing())
									orderCancelDialog.dismiss();
									// ACTION_DIAL opens the dialer with the number already filled
									// in and needs no call permission. When resolveActivity
									// returns null because no app can dial, nothing is started, so
									// no ActivityNotFoundException is thrown.
									Intent callIntent = new Intent(Intent.ACTION_DIAL);
									callIntent.setData(Uri.parse("tel:" + tellPhoneStr));
									if (callIntent.resolveActivity(mContext.getPackageManager()) != null) {
										mContext.startActivity(callIntent);
									}
								}
							});

					// The dm_btn_ok handler only cancels the dialog.
					orderCancelDialog.setOnClickListener(R.id.dm_btn_ok, new OnClickListener() {
								@Override
								public void onClick(View v) {
									orderCancelDialog.cancel();
								}
							});

					// Setting the field to null on dismiss stops it from holding a closed dialog.
					orderCancelDialog.setOnDismissListener(new OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface dialogInterface) {
									orderCancelDialog = null;
								}
							});

					orderCancelDialog.setButtonTextColor(R.id.dm_btn_ok, mContext.getResources().getColor(R.color.gray_dark));
					orderCancelDialog.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * Opens the detail screen for the tapped row.
	 */
	private OnClickListener infoOnclickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                int p = (Integer) v.getTag();
                Intent intent = new Intent(mContext, Ye8OrderDetailActivity.class);
                // The bean is cast to Serializable for the extra, and the row index goes under the
                // key "position". A failed cast or start is caught and printed.
                intent.putExtra("bean", (Serializable) orderList.get(p));
                intent.putExtra("position", p);
                mContext.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    
}
