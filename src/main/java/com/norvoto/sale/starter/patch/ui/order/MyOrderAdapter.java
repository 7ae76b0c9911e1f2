/*
 * Shows a list of OrderBean orders as rows and routes taps on a row to one OnOrderListener.
 * getView inflates or recycles a row, keeps its ViewHolder in the row's tag, and stamps the row
 * position into the tag of every clickable child. It hides all action buttons first, then shows
 * only those named in the order's button codes, and rebuilds the product image strip. The adapter
 * itself is the click listener for the buttons and the touch listener for the product strip.
 * onClick and onTouch read the position back from the view's tag, look up the order, and call the
 * listener. Nothing is dispatched until setOnOrderListener has supplied a listener.
 */
package com.norvoto.sale.starter.patch.ui.order;

import android.content.Context;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.base.util.Spanny;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.model.B2CShoppingOrderDetail;
import com.norvoto.sale.starter.patch.model.OrderBean;
import com.norvoto.sale.starter.patch.ui.basic.ArrayAdapter;

import java.util.ArrayList;

/**
 * One adapter instance acts as the listener for every row, so the row is identified only by the
 * position tag that getView puts on each view.
 */
public class MyOrderAdapter extends ArrayAdapter<OrderBean> implements View.OnClickListener ,View.OnTouchListener {

	public MyOrderAdapter(Context ctx, ArrayList<OrderBean> l) {
		super(ctx, l);
	}

	/**
	 * Callbacks get the OrderBean behind the tapped row. For onCall, master is true when the
	 * master mobile is used and false when the wly mobile is used instead.
	 */
	public interface OnOrderListener {
		void onConfirmAccept(OrderBean order);
		void onCancel(OrderBean order);
		void onBuyAgain(OrderBean order);
		void onEvaluation(OrderBean order);
		void onPay(OrderBean order);
		void onCall(OrderBean order,boolean master);
		void onItemClick(OrderBean order);
		void onCancelComplaint(OrderBean order);
		void onAddComplaint(OrderBean order);
		void onCheckLogistics(OrderBean order);
		void onReturnsTip(OrderBean order);
		void onRefund(OrderBean order);
	}

	private OnOrderListener mOnOrderListener;
	/**
	 * These two flags track one gesture on a product strip. They are shared by all rows, so a new
	 * ACTION_DOWN on any strip restarts them.
	 */
	boolean touchDown = false, touchUp = false;
	/**
	 * Down-point coordinates in pixels, used to measure how far the finger has moved since it went
	 * down.
	 */
	private float pressedX, pressedY;

	public void setOnOrderListener(OnOrderListener listenter) {
		mOnOrderListener = listenter;
	}

	/**
	 * Runs for any view getView registered. The Integer tag holds the position assigned on the
	 * last bind of that row.
	 */
	@Override
	public void onClick(View v) {
        int i = (Integer) v.getTag();
        OrderBean order = getItem(i);
		// A tap is dropped when there is no order at the position or no listener is set yet.
		if (order ==null || mOnOrderListener == null) {
			return;
		}

		switch (v.getId()) {
			case R.id.parent_view: {
				mOnOrderListener.onItemClick(order);
				break;
			}
            case R.id.btn_evaluation:
				mOnOrderListener.onEvaluation(order);
				break;
            case R.id.btn_confirm_accept:
				mOnOrderListener.onItemClick(order);
				break;
            case R.id.btn_cancle:
				mOnOrderListener.onCancel(order);
                break;
            case R.id.btn_topay:
				mOnOrderListener.onPay(order);
                break;
            // The master mobile has priority over the wly mobile. With both empty nothing is
            // called, and getView also hides the call button in that case.
            case R.id.call:
				if(!StringUtil.isEmpty(order.getMasterUserMobile())){
					mOnOrderListener.onCall(order, true);
				} else if(!StringUtil.isEmpty(order.getWlyUserMobile())){
					mOnOrderListener.onCall(order, false);
				}
                break;
            case R.id.btn_gobugagain:
				mOnOrderListener.onBuyAgain(order);
                break;
			case R.id.btn_cancelComplaint:
				mOnOrderListener.onCancelComplaint(order);
				break;
			case R.id.btn_addComplaint:
				mOnOrderListener.onAddComplaint(order);
				break;
			case R.id.btn_check_logistics:
				mOnOrderListener.onCheckLogistics(order);
				break;
			case R.id.btn_returnstip:
				mOnOrderListener.onReturnsTip(order);
				break;
            case R.id.btn_refund:
				mOnOrderListener.onRefund(order);
                break;
        }
	}

	/**
	 * Detects a tap on the product strip without stopping it from scrolling. A down followed by an
	 * up counts as a tap unless the finger moved more than 10 px in between.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touchDown = true;
			pressedX = event.getX();
			pressedY = event.getY();
		} else if (touchDown && event.getAction() == MotionEvent.ACTION_UP) {
			touchUp = true;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Worked example: down at (100, 40) and a move to (106, 48) gives sqrt(36 + 64) = 10,
			// which is not above 10, so the tap survives. A move to (112, 40) gives 12 and cancels
			// it.
			float deltaX = (event.getX() - pressedX);
			float deltaY = (event.getY() - pressedY);
			float distance = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
			if (distance > 10) {
				touchDown = false;
				touchUp = false;
			}
		} else {
			touchDown = false;
			touchUp = false;
		}
		// Both flags are reset before dispatching, so the next gesture starts fresh.
		if (touchDown && touchUp) {
			touchDown = false;
			touchUp = false;
			// a tap on the product strip opens the order
			int i = (Integer) v.getTag();
			OrderBean order = getItem(i);
			if (order != null && mOnOrderListener != null) {
				mOnOrderListener.onItemClick(order);
			}
		}
		// Returning false leaves the event unconsumed, so the HorizontalScrollView still scrolls
		// normally.
		return false;
	}
	/**
	 * These field initializers run after super(ctx, l) returns, so they depend on context having
	 * been set there. The same params objects are shared by every product image and name view:
	 * images are 50 dp square, and the name is screen width minus 80 dp.
	 */
	private LinearLayout.LayoutParams imgparams = new LinearLayout.LayoutParams(DeviceUtil.dip2px(context, 50),DeviceUtil.dip2px(context, 50));
	private LinearLayout.LayoutParams txtparams = new LinearLayout.LayoutParams(DeviceUtil.getWidth(context)-DeviceUtil.dip2px(context, 80),LinearLayout.LayoutParams.WRAP_CONTENT);
	
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Listeners are attached only when a row is first inflated. A recycled row keeps them,
		// together with the ViewHolder stored in its tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.order_list_item, parent, false);
			viewHolder = new ViewHolder(convertView);
			viewHolder.mCall.setOnClickListener(this);
			viewHolder.mParentView.setOnClickListener(this);
            viewHolder.mBtnCancle.setOnClickListener(this);
            viewHolder.mBtnGobugagain.setOnClickListener(this);
            viewHolder.mBtnConfirmAccept.setOnClickListener(this);
            viewHolder.mBtnEvaluation.setOnClickListener(this);
            viewHolder.mBtnTopay.setOnClickListener(this);
			viewHolder.mBtnCancelComplaint.setOnClickListener(this);
			viewHolder.mBtnAddComplaint.setOnClickListener(this);
			viewHolder.mBtnCheckLogistics.setOnClickListener(this);
            viewHolder.mBtnRefund.setOnClickListener(this);
	        viewHolder.mBtnReturnstip.setOnClickListener(this);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Tags are rewritten on every bind because a recycled row may now show a different
		// position than the one it was created for.
		viewHolder.mCall.setTag(position);
		viewHolder.mParentView.setTag(position);
        viewHolder.mBtnCancle.setTag(position);
        viewHolder.mBtnGobugagain.setTag(position);
        viewHolder.mBtnConfirmAccept.setTag(position);
        viewHolder.mBtnEvaluation.setTag(position);
        viewHolder.mBtnTopay.setTag(position);
		viewHolder.mBtnCancelComplaint.setTag(position);
		viewHolder.mBtnAddComplaint.setTag(position);
		viewHolder.mBtnCheckLogistics.setTag(position);
        viewHolder.mBtnRefund.setTag(position);
	    viewHolder.mBtnReturnstip.setTag(position);
		OrderBean order = getItem(position);

		// Every button is hidden first so that a recycled row never keeps buttons from the order
		// it showed before. Each known code then shows one button, unknown codes are ignored, and
		// a repeated code does no harm.
		String orderOpBtns[] = order.getButtons();
		viewHolder.mBtnCancle.setVisibility(View.GONE);
        viewHolder.mBtnGobugagain.setVisibility(View.GONE);
        viewHolder.mBtnConfirmAccept.setVisibility(View.GONE);
        viewHolder.mBtnEvaluation.setVisibility(View.GONE);
        viewHolder.mBtnTopay.setVisibility(View.GONE);
		viewHolder.mBtnCancelComplaint.setVisibility(View.GONE);
		viewHolder.mBtnAddComplaint.setVisibility(View.GONE);
		viewHolder.mBtnCheckLogistics.setVisibility(View.GONE);
        viewHolder.mBtnRefund.setVisibility(View.GONE);
	    viewHolder.mBtnReturnstip.setVisibility(View.GONE);
		if(orderOpBtns!=null && orderOpBtns.length>0){
			for(int i=0;i<orderOpBtns.length;i++){
				String operation = orderOpBtns[i];
				if("pay".equals(operation)){
					viewHolder.mBtnTopay.setVisibility(View.VISIBLE);
				}else if("cancel".equals(operation)){
					viewHolder.mBtnCancle.setVisibility(View.VISIBLE);
				}else if("evaluate".equals(operation)){
					viewHolder.mBtnEvaluation.setVisibility(View.VISIBLE);
				}else if("confirmDelivery".equals(operation)){
					viewHolder.mBtnConfirmAccept.setVisibility(View.VISIBLE);
				}else if("cancelComplaint".equals(operation)){
					viewHolder.mBtnCancelComplaint.setVisibility(View.VISIBLE);
				}else if("addComplaint".equals(operation)){
					viewHolder.mBtnAddComplaint.setVisibility(View.VISIBLE);
				}else if("queryExpress".equals(operation)){
					viewHolder.mBtnCheckLogistics.setVisibility(View.VISIBLE);
				}else if("queryRefund".equals(operation)){
					viewHolder.mBtnRefund.setVisibility(View.VISIBLE);
				}else if("buyAgain".equals(operation)){
					viewHolder.mBtnGobugagain.setVisibility(View.VISIBLE);
				}else if("returnsTip".equals(operation) && order.getReturnsTipInfo()!=null){
					viewHolder.mBtnReturnstip.setVisibility(View.VISIBLE);
				}
			}
		}
		// Product views from the previous binding of this row are cleared before the current
		// order's goods are added.
		viewHolder.mLlProducts.removeAllViews();
		int goodsnum = 0;
		if(order.getGoodsList()!=null) {
			for (int i = 0; i < order.getGoodsList().size(); i++) {
				B2CShoppingOrderDetail.Goods goods = order.getGoodsList().get(i);
				// The view is inflated without a parent, so the image's size comes from imgparams,
				// which is set explicitly.
				View goodsview = LayoutInflater.from(context).inflate(R.layout.item_image, null);
				ImageView imageView = (ImageView) goodsview.findViewById(R.id.ii_iv_image);
				imageView.setLayoutParams(imgparams);
				ImageUtil.displayGoodsImageWebP(context, imageView, goods.getImg(),true);
				viewHolder.mLlProducts.addView(goodsview);
				// goodsnum sums quantities, not entries. For example, two goods with quantities 2
				// and 3 give 5.
				goodsnum += goods.getGoods_nums();
			}
			// Only a single-product order shows that product's name next to its image.
			if (order.getGoodsList().size() == 1) {
				TextView textView = new TextView(context);
				textView.setTextColor(context.getResources().getColor(R.color.txt_333));
				textView.setText(order.getGoodsList().get(0).getGoodName());
				textView.setLayoutParams(txtparams);
				viewHolder.mLlProducts.addView(textView);
			}
		}
		
		// The type code picks the icon and label. Any other code clears both, so a recycled row
		// does not keep the previous type.
		switch(order.getType()){
		case 0 :
	          viewHolder.mOrderType.setImageResource(R.drawable.order_shop_n);
	          viewHolder.mOrderTypeDes.setText("超市");
	          break;
		case 3 :
	          viewHolder.mOrderType.setImageResource(R.drawable.order_night_n);
	          viewHolder.mOrderTypeDes.setText("夜8");
	          break;
		case 4 :
	          viewHolder.mOrderType.setImageResource(R.drawable.order_grd_n);
	          viewHolder.mOrderTypeDes.setText("苏宁易购");
	          break;
		case 5 :
	          viewHolder.mOrderType.setImageResource(R.drawable.order_box_n);
	          viewHolder.mOrderTypeDes.setText("盒子");
	          break;
		case 6 :
	          viewHolder.mOrderType.setImageResource(R.drawable.order_drive_n);
	          viewHolder.mOrderTypeDes.setText("驾校");
	          break;
		case 7 :
	          viewHolder.mOrderType.setImageResource(R.drawable.order_wash_n);
	          viewHolder.mOrderTypeDes.setText("洗衣");
	          break;
		default :
	          viewHolder.mOrderType.setImageDrawable(null);
	          viewHolder.mOrderTypeDes.setText("");
	          break;
		}
		viewHolder.mOrderStatus.setText(order.getStatusName());
		// Either check alone, the status code "1" or the status name, turns the status text
		// orange. Every other order resets it to the normal text color.
		if("1".equals(order.getStatus()) || "未支付".equals(order.getStatusName())){
			viewHolder.mOrderStatus.setTextColor(context.getResources().getColor(R.color.orange));
		}else{
			viewHolder.mOrderStatus.setTextColor(context.getResources().getColor(R.color.txt_333));
		}
		// The call icon, its divider and the tv_call_word label are shown or hidden together. The
		// label is not in the holder, so it is looked up with findViewById on each bind.
		if(StringUtil.isEmpty(order.getMasterUserMobile()) && StringUtil.isEmpty(order.getWlyUserMobile())){
			viewHolder.mCall.setVisibility(View.GONE);
			viewHolder.mCallLine.setVisibility(View.GONE);
			convertView.findViewById(R.id.tv_call_word).setVisibility(View.GONE);
		}else{
			viewHolder.mCall.setVisibility(View.VISIBLE);
			viewHolder.mCallLine.setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.tv_call_word).setVisibility(View.VISIBLE);
		}

		viewHolder.mOrderBooking.setVisibility(order.isBookindOrder() ? View.VISIBLE : View.GONE);
		
		// Builds "共N件商品 实付金额: " in the secondary text color, followed by the paid amount in
		// orange. For example, goodsnum 5 and amount "12.50" give the count 5 and then 12.50 in
		// orange. An empty amount appends nothing.
		Spanny des = new Spanny(String.format("共%d件商品 实付金额: ", goodsnum),new ForegroundColorSpan(context.getResources().getColor(R.color.txt_555)))
		.append( StringUtil.isEmpty(order.getReal_amount())? "": order.getReal_amount(),new ForegroundColorSpan(context.getResources().getColor(R.color.orange)));
		viewHolder.mOrderDes.setText(des);
		
		if(!StringUtil.isEmpty(order.getCancel_reason())) {
			viewHolder.mCancelReason.setVisibility(View.VISIBLE);
			viewHolder.mCancelReason.setText(order.getCancel_reason());
		}else{
			viewHolder.mCancelReason.setVisibility(View.GONE);
		}

		// The complaint badge appears only for type 0 orders with complaint status 1, 2 or 3, each
		// with its own drawable. Every other case hides it.
		if(order.getType()==0 && order.getComplaint_status()>0 && order.getComplaint_status()<=3){
			if(order.getComplaint_status()==1){
				viewHolder.mOrdercomplaint.setImageResource(R.drawable.ic_ordercomplaint);
			}else if(order.getComplaint_status()==2){
				viewHolder.mOrdercomplaint.setImageResource(R.drawable.ic_ordercomplaint_processed);
			}else if(order.getComplaint_status()==3){
				viewHolder.mOrdercomplaint.setImageResource(R.drawable.ic_ordercomplaint_timeout);
			}
			viewHolder.mOrdercomplaint.setVisibility(View.VISIBLE);
		}else{
			viewHolder.mOrdercomplaint.setVisibility(View.GONE);
		}

		// The strip's tag carries the position that onTouch reads, so it is refreshed on every
		// bind, just like the button tags.
		viewHolder.mHsvProducts.setOnTouchListener(this);
        viewHolder.mHsvProducts.setTag(position);
		return convertView;
	}

	/**
	 * Holds the row's views so that recycled rows skip view lookups. It lives in the row view's
	 * tag.
	 */
	static class ViewHolder {

		@Bind(R.id.order_type)
		ImageView  mOrderType;
		@Bind(R.id.order_type_des)
		TextView  mOrderTypeDes;
		@Bind(R.id.order_booking)
		TextView mOrderBooking;
		@Bind(R.id.call)
		ImageView mCall;
		@Bind(R.id.call_line)
		View mCallLine;
		@Bind(R.id.order_status)
		TextView mOrderStatus;
		@Bind(R.id.ll_products)
		LinearLayout mLlProducts;
		@Bind(R.id.hsv_products)
		HorizontalScrollView mHsvProducts;
		@Bind(R.id.order_des)
		TextView mOrderDes;
		@Bind(R.id.cancel_reason)
		TextView mCancelReason;
		@Bind(R.id.btn_gobugagain)
		TextView mBtnGobugagain;
		@Bind(R.id.btn_evaluation)
		TextView mBtnEvaluation;
		@Bind(R.id.btn_confirm_accept)
		TextView mBtnConfirmAccept;
		@Bind(R.id.btn_cancle)
		TextView mBtnCancle;
		@Bind(R.id.btn_topay)
		TextView mBtnTopay;
		@Bind(R.id.btn_cancelComplaint)
		TextView mBtnCancelComplaint;
		@Bind(R.id.btn_addComplaint)
		TextView mBtnAddComplaint;
		@Bind(R.id.btn_check_logistics)
		TextView mBtnCheckLogistics;
		@Bind(R.id.btn_returnstip)
		TextView mBtnReturnstip;
		@Bind(R.id.btn_refund)
		TextView mBtnRefund;
		@Bind(R.id.ll_order_operation)
		LinearLayout mLlOrderOperation;
		@Bind(R.id.parent_view)
		LinearLayout mParentView;
		@Bind(R.id.ordercomplaint)
		ImageView mOrdercomplaint;

		ViewHolder(View view) {
	        ButterKnife.bind(this, view);
	    }
	}
}
