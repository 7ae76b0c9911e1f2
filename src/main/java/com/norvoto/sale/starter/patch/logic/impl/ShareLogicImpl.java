/*
 * Fetches share information for an in-app share through ShareManager and reports it by message. A
 * ShareInfo goes out as Share.GET_SHARE_APPSHARE_INFO_SUCCESS. A failed request, a non-200 result
 * code or a null object all go out as GET_SHARE_APPSHARE_INFO_FAILED with the server's result
 * message.
 */
package com.norvoto.sale.starter.patch.logic.impl;

import android.content.Context;

import com.norvoto.sale.starter.patch.adapter.http.ShareManager;
import com.norvoto.sale.starter.patch.base.common.FusionMessageType;
import com.norvoto.sale.starter.patch.base.logic.BaseLogic;
import com.norvoto.sale.starter.patch.base.net.IHttpListener;
import com.norvoto.sale.starter.patch.base.net.Response;
import com.norvoto.sale.starter.patch.logic.IShareLogic;
import com.norvoto.sale.starter.patch.model.ShareInfo;

public class ShareLogicImpl extends BaseLogic implements IShareLogic {
	public ShareLogicImpl(Context context) {
	}

	@Override
	public void getShareInfoByAppShare(String activity, String activityData, final String key) {
		ShareManager sm = new ShareManager();
		sm.sendForGetShareInfo(activity, activityData, key, new IHttpListener() {
			@Override
			public void onResult(int msgCode, Response response) {
				if (response.getResponseCode() != Response.ResponseCode.Succeed || response.getResultCode() != 200) {
					sendMessage(FusionMessageType.Share.GET_SHARE_APPSHARE_INFO_FAILED, response.getResultMsg());
					return;
				}
                // The cast assumes ShareManager parsed a ShareInfo for this call; any other object
                // type would throw ClassCastException here.
                ShareInfo shareInfo = (ShareInfo) response.getObj();
				if (shareInfo == null) {
					sendMessage(FusionMessageType.Share.GET_SHARE_APPSHARE_INFO_FAILED, response.getResultMsg());
				} else {
					sendMessage(FusionMessageType.Share.GET_SHARE_APPSHARE_INFO_SUCCESS, shareInfo);
				}
			}

			@Override
			public void onProgress(boolean show) {

			}
		});
	}
}
