/*
 * Bottom-anchored dialog that lists the payment methods from a B2COrderPaylist and lets the user
 * pick one. On creation it preselects the entry matching the order's current payment id. Item taps
 * move the selection, and confirm hands the chosen RechargePayway to the callback. The chosen item
 * is tracked twice, in curPayStyleItem and in each item's selected flag, and the click handler
 * keeps the two in step; tapping the title closes the dialog without calling back.
 */
package com.norvoto.sale.starter.patch.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.model.RechargePayway;
import com.norvoto.sale.starter.patch.model.v2.order.B2COrderPaylist;
import com.norvoto.sale.starter.patch.ui.classification.adapter.RechargePaywayAdapter;

public class OrderNewPayListDialog extends Dialog {

	private Context cx;
	ListView payStyleList;
	
	RechargePaywayAdapter payStyleAdapter;
	
	Button btn_confirm;
	/**
	 * Current choice; stays null until a preselection match or a tap, and may then reach the
	 * callback as null.
	 */
	RechargePayway curPayStyleItem;
	private OrderNewPayListCallBack callback;

	private B2COrderPaylist payment;
	TextView yifu_;
	String yifu_title;
	/**
	 * Only stores the arguments; the views are built later in onCreate.
	 */
	public OrderNewPayListDialog(Context cx,B2COrderPaylist payment,String yifu_title,OrderNewPayListCallBack callback) {
		super(cx, R.style.myDialogTheme);
		this.callback = callback;
		this.yifu_title =yifu_title;
		this.cx = cx;
		this.payment = payment;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_pay_list);

		yifu_ = (TextView) findViewById(R.id.yifu_);
		yifu_.setText(yifu_title);

		findViewById(R.id.tv_payway_title).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		payStyleList = (ListView) findViewById(R.id.lv_payway);
		// With a null or empty payment list no adapter is set, so the list is blank and confirm
		// can only pass null.
		if(payment != null && payment.getPaymentList() != null && !payment.getPaymentList().isEmpty()){
			
			for (int j = 0; j < payment.getPaymentList().size(); j++) {
				// Compares the string pay id with the numeric order payment id as text, e.g.
				// payment_id 3 matches pay_id "3". Every match is flagged and the last match ends
				// up as curPayStyleItem. getPaymentInfo() and each pay id must be non-null here.
				if(payment.getPaymentList().get(j).getPay_id().equals(String.valueOf(payment.getPaymentInfo().getPayment_id()))){
					curPayStyleItem = payment.getPaymentList().get(j);
					curPayStyleItem.setSelected(true);
				}
			}
			
			payStyleAdapter = new RechargePaywayAdapter(cx, payment.getPaymentList());
			payStyleAdapter.setHideDesc(true);
			payStyleList.setAdapter(payStyleAdapter);
			payStyleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clears the old flag first so only one row shows as selected.
				if(curPayStyleItem != null){
					curPayStyleItem.setSelected(false);
				}
				curPayStyleItem = (RechargePayway) payStyleAdapter
						.getItem(position);
				curPayStyleItem.setSelected(true);
				payStyleAdapter.notifyDataSetChanged();
			}
			});
		}
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		btn_confirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no callback, confirm does nothing and the dialog stays open.
				if(callback!=null){
					callback.callBack(curPayStyleItem);
					dismiss();
				}
			}
		});
		
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Full screen width plus bottom gravity makes the dialog sit like a bottom sheet; the
		// window attributes are applied after the content view is set.
		lp.width = DeviceUtil.getWidth(cx);
		lp.gravity = Gravity.BOTTOM;
		window.setAttributes(lp);
	}
	

	
	/**
	 * 选择支付方式后的回调接口
	 */
	public static interface OrderNewPayListCallBack {
		public void callBack(RechargePayway payWay);
	}
}
