/*
 * Static parsers that turn express-order Response payloads into an auth flag, order models, order
 * lists or raw strings. They use the same (Response, HashMap) to Object shape as the user parsers,
 * and sendData is never read. Most map the payload directly with Gson. The prepare-form parser
 * adds a second org.json pass to rebuild its timeline list.
 */
package com.norvoto.sale.starter.patch.adapter.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.base.net.Response;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.model.express.B2CExpressOrder;
import com.norvoto.sale.starter.patch.model.express.B2CExpressOrderDetail;
import com.norvoto.sale.starter.patch.model.express.B2CExpressPrepareOrder;
import com.norvoto.sale.starter.patch.model.express.B2CExpressTimeLine;
import com.norvoto.sale.starter.patch.model.express.B2CExpressTimeLineData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserExpressDataParser {

	/**
	 * 查询快递验证信息
	 */
	public static Object parseCheckExpressAuth(Response response, HashMap<String, Object> sendData) {
		String jsonData = response.getData();
		boolean isAthOK = false;
		if (!StringUtil.isNullOrEmpty(jsonData)) {
			try {
				JSONObject jsonObj = new JSONObject(jsonData);
				// Only a "rescode" of exactly 200 gives true. A missing code (read as 0), any
				// other code, an empty payload or invalid JSON all give false, and the result is
				// returned boxed as a Boolean.
				int code = jsonObj.optInt("rescode",0);
				if(code==200){
					isAthOK = true;
				}else{
					isAthOK = false;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return isAthOK;
	}
	
	/**
	 * 查询快递表单
	 */
	public static Object parseQueryExpressPrepareForm(Response response, HashMap<String, Object> sendData) {
		String jsonData = response.getJsonData();
		B2CExpressPrepareOrder expressPrepare = null;
		if (!StringUtil.isNullOrEmpty(jsonData)) {
			Gson gson = new Gson();
			// Gson fills every field first. The block below then replaces timeLineList with a
			// hand-built list, since each element is an object keyed by name whose values are
			// arrays of entries.
			expressPrepare = gson.fromJson(jsonData, new TypeToken<B2CExpressPrepareOrder>() {}.getType());
			try {
				JSONObject jsonObj = new JSONObject(jsonData);
				if(jsonObj!=null && jsonObj.has("timeLineList")){
					// The manual pass runs only when timeLineList is a non-empty JSON array;
					// otherwise the value Gson produced is kept.
					if(jsonObj.get("timeLineList") instanceof JSONArray){
						JSONArray timeLine = jsonObj.getJSONArray("timeLineList");
						if(timeLine!=null && timeLine.length()>0){
							ArrayList<B2CExpressTimeLine> timeLineList = new ArrayList<>();
							JSONObject obj = null;
							JSONArray objKeysArray = null;
							for (int i = 0; i < timeLine.length(); i++) {
								obj = timeLine.getJSONObject(i);
								objKeysArray = obj.names();
                                if(objKeysArray!=null){
                                    B2CExpressTimeLine item = new B2CExpressTimeLine();
                                    for (int j = 0; j < objKeysArray.length(); j++) {
                                        ArrayList<B2CExpressTimeLineData> itemList = new ArrayList<>();
                                        // Every value in an element must be an array. A non-array
                                        // value makes getJSONArray throw, the handler below
                                        // catches it, and setTimeLineList is never reached, so the
                                        // Gson result stands.
                                        JSONArray objValueArray = obj.getJSONArray(objKeysArray.get(j).toString());
                                        for (int k = 0; k < objValueArray.length(); k++) {
                                            B2CExpressTimeLineData timeLineData = gson.fromJson(objValueArray.getString(k),
                                                    new TypeToken<B2CExpressTimeLineData>() {
                                                    }.getType());
                                            // Null results from Gson are skipped, so they never
                                            // enter the list.
                                            if (timeLineData != null){
                                                itemList.add(timeLineData);
                                            }
                                        }
                                        item.setTimeLine(itemList);
                                        item.setKey(objKeysArray.get(j).toString());
                                    }
                                    timeLineList.add(item);
                                }
							}
							expressPrepare.setTimeLineList(timeLineList);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return expressPrepare;
	}
	
	/**
	 * 取消快递订单
	 */
	public static Object parseCancleExpressOrder(Response response, HashMap<String, Object> sendData) {
		// Returns getData, not getJsonData, unchanged.
		return response.getData();
	}
	
	/**
	 * 查询快递列表
	 */
	public static Object parseQueryExpressOrderList(Response response, HashMap<String, Object> sendData) {
		String jsonData = response.getJsonData();
		ArrayList<B2CExpressOrder> expressOrder = null;
		if (!StringUtil.isNullOrEmpty(jsonData)) {
			Gson gson = new Gson();
			// A JSON array payload maps to an ArrayList of B2CExpressOrder. An empty payload
			// returns null, and malformed JSON throws an unchecked Gson exception to the caller.
			expressOrder = gson.fromJson(jsonData, new TypeToken<ArrayList<B2CExpressOrder>>() {}.getType());
		}
		return expressOrder;
	}
	/**
	 * 查询快递详情
	 */
	public static Object parseQueryExpressOrderDetail(Response response, HashMap<String, Object> sendData) {
		String jsonData = response.getJsonData();
		B2CExpressOrderDetail expressDetail = null;
		if (!StringUtil.isNullOrEmpty(jsonData)) {
			Gson gson = new Gson();
			// The detail reply is a single object mapped to B2CExpressOrderDetail, with the same
			// empty and malformed handling as the list parser.
			expressDetail = gson.fromJson(jsonData, new TypeToken<B2CExpressOrderDetail>() {}.getType());
		}
		return expressDetail;
	}
	/**
	 * 提交评价
	 */
	public static Object parseExpressServiceEvaluate(Response response, HashMap<String, Object> sendData) {
		return response.getJsonData();
	}
	/**
	 * 确认快递接单
	 */
	public static Object parseExpressAcceptConfirm(Response response, HashMap<String, Object> sendData) {
		return response.getJsonData();
	}

}
