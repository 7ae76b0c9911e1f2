/*
 * Builds a ShareInfo from the response's JSON body through JsonUtil.toBean, and returns null when
 * StringUtil.isEmpty reports the body empty.
 */
package com.norvoto.sale.starter.patch.adapter.parser;

import com.norvoto.sale.starter.patch.base.net.Response;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.model.ShareInfo;

import java.util.HashMap;

public class ShareDataParser {
	
	/**
	 * 获取分享信息
	 */
	public static Object parseGetShareInfo(Response response,HashMap<String, Object> urlProperty){
		ShareInfo shareInfo = null;
		String jsonData = response.getJsonData();
		// This check uses StringUtil.isEmpty rather than the isNullOrEmpty used by the other
		// parsers.
		if (!StringUtil.isEmpty(jsonData)) {
			shareInfo = JsonUtil.toBean(jsonData, ShareInfo.class);
		}
		return shareInfo;
	}

}
