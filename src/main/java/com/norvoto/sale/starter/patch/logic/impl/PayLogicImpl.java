/*
 * Payment parameter lookup: getYiPayParams sends an order number to
 * FusionRequestURL.Pay.ACTION_YIPAY_URL and passes the parsed YIPayParams to the caller's
 * callback, and getInstance hands out one lazily created shared instance.
 */
package com.norvoto.sale.starter.patch.logic.impl;

import android.content.Context;

import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.RequestManager;
import com.norvoto.sale.starter.patch.base.common.FusionRequestURL;
import com.norvoto.sale.starter.patch.base.logic.BaseLogic;
import com.norvoto.sale.starter.patch.model.pay.YIPayParams;

import java.util.HashMap;

public class PayLogicImpl extends BaseLogic {
	
	private static PayLogicImpl mInstance;

	public PayLogicImpl() {
	}

	public PayLogicImpl(Context context) {
	}
	
	/**
	 * The first call creates the instance with the no-argument constructor; later calls return
	 * that same instance whatever context they pass.
	 */
	public static PayLogicImpl getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new PayLogicImpl();
		}
		return mInstance;
	}


	public void getYiPayParams(String orderNo, NdolRequest.NdolCallback cb, Object tag){
		HashMap<String, String> reqParams = new HashMap<String, String>();
		reqParams.put("orderNo", orderNo);
		String url=FusionRequestURL.Pay.ACTION_YIPAY_URL;
		NdolRequest request = new NdolRequest(0, url,
				reqParams, new YIPayParams.YIPayParamsJsoner(),
				cb);
		RequestManager.addRequest(request, tag);
	}
}
