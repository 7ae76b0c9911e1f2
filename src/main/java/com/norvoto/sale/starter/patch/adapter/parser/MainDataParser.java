/*
 * Turns home-screen response text into beans for sign-in, the touch bonus, QR codes, recharge and
 * goods data. Four methods pass the text to a new Gson with a TypeToken for the target type. The
 * QR parser instead reads two fields through org.json. Each method returns null when
 * StringUtil.isNullOrEmpty reports the input empty, and nothing is kept between calls.
 */
package com.norvoto.sale.starter.patch.adapter.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.base.net.Response;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.model.RechargeInfo;
import com.norvoto.sale.starter.patch.ui.home.bean.QrCodeInfo;
import com.norvoto.sale.starter.patch.ui.home.bean.SignBean;
import com.norvoto.sale.starter.patch.ui.home.bean.TouchBonus;
import com.norvoto.sale.starter.patch.ui.home.mall.bean.BuyBean;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 首页数据处理类
 */
public class MainDataParser {
	/**
	 * 签到
	 */
	public static Object parseDoSign(Response response,HashMap<String, Object> urlProperty){
		SignBean result = null;
		// Only the body from Response.getJsonData is read. A malformed body makes Gson throw, and
		// that exception is not caught here.
		if (!StringUtil.isNullOrEmpty(response.getJsonData())){
			Gson gson = new Gson();
			result = gson.fromJson(response.getJsonData(), new TypeToken<SignBean>(){}.getType());
			
		}
		return result;
	}
	
	/**
	 * 领取触屏红包
	 */
	public static TouchBonus parseTouchBonus(String response){
		TouchBonus result = null;
		if(!StringUtil.isNullOrEmpty(response)){
			Gson gson = new Gson();
			result = gson.fromJson(response, new TypeToken<TouchBonus>(){}.getType());
		}
		return result;
	}
	
	/**
	 * 解析二维码数据
	 */
	public static QrCodeInfo parseQrCodeInfo(String response){
		QrCodeInfo result = null;
		if (!StringUtil.isNullOrEmpty(response)){
			try {
				JSONObject jsonObj = new JSONObject(response);
				// Without a "type" key the result stays null. "result" is optional, so
				// {"type":"a"} gives an info whose result is never set.
				if (jsonObj.has("type")){
					result = new QrCodeInfo();
					result.setType(jsonObj.getString("type"));
					if (jsonObj.has("result")){
						result.setResult(jsonObj.getString("result"));
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 解析充值信息
	 */
	public static RechargeInfo parseRechargeInfo(String response){
		RechargeInfo result = null;
		if (!StringUtil.isNullOrEmpty(response)){
			Gson gson = new Gson();
			result = gson.fromJson(response, new TypeToken<RechargeInfo>(){}.getType());
		}
		return result;
	}
	
	/**
	 * 解析商品信息
	 */
	public static BuyBean parseGoodsInfo(String response){
		BuyBean result = null;
		if (!StringUtil.isNullOrEmpty(response)){
			Gson gson = new Gson();
			result = gson.fromJson(response, new TypeToken<BuyBean>(){}.getType());
		}
		return result;
	}
	
	
	
}
