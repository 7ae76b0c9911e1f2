/*
 * Loads order confirmation data for the Grd order ids kept in the local database, either when the
 * parent finds no confirmation bean or after a screen opened with request code 4 returns
 * successfully. The query runs through GrdLogicImpl and, on a usable response, replaces the
 * inherited orderConfirmBean and redraws the views and amounts.
 */
package com.norvoto.sale.starter.patch.ui.order;

import android.content.Intent;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.database.GrdDBData;
import com.norvoto.sale.starter.patch.logic.impl.GrdLogicImpl;
import com.norvoto.sale.starter.patch.ui.classification.bean.OrderConfirmBean;

public class GrdOrderConfirmActivity extends OrderConfirmActivity {

	@Override
	protected void orderConfirmBeanNUll() {
		confirmOrder();
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 4:
			// Cancelled or failed results leave the current data as shown.
			if (resultCode != RESULT_OK)
				return;
			confirmOrder();
			break;
		}
	}
	
	private void confirmOrder() {
		showProgressDialog(R.string.loading_data_please_wait);
		// The stored ids go to the server as one string.
		String groupBuyingOrderId = GrdDBData.getInstance(this).getGrdorderIds();
		showProgressDialog(R.string.loading_data_please_wait);
		GrdLogicImpl.getInstance(this).queryOrderPreGenerate(groupBuyingOrderId, new NdolRequest.NdolCallback() {

			@Override
			public void onResponse(ExecResp resp) {
				closeProgressDialog();
				if (OnApiException(resp))
					return;
				// An API exception or empty data keeps the previous bean.
				if (resp.getData() == null)
					return;
				orderConfirmBean = (OrderConfirmBean) resp.getData();
				GrdOrderConfirmActivity.this.bindViews();
				GrdOrderConfirmActivity.this.updataAmount();
			}

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// Network errors only dismiss the dialog, so the screen keeps its earlier state.
				closeProgressDialog();
			}
		}, this);
	}
	
}
