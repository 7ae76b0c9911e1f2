/*
 * Converts personal-center responses (addresses, verification, feedback, orders, customization,
 * recharge, points and balance) into models or plain values. Every method takes a Response and a
 * HashMap and returns Object. Most read Response.getJsonData and deserialize it with a new Gson
 * and TypeToken. The two address-add parsers walk the JSON with org.json, and three methods return
 * a code or the raw text instead. Empty input normally gives null, while a body of exactly "[]"
 * gives a new empty list in the address and area list parsers.
 */
package com.norvoto.sale.starter.patch.adapter.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.base.net.Response;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.model.B2CShoppingOrderDetail;
import com.norvoto.sale.starter.patch.model.B2CSuggestionType;
import com.norvoto.sale.starter.patch.model.RechargePayway;
import com.norvoto.sale.starter.patch.model.RechargePreparedInfo;
import com.norvoto.sale.starter.patch.model.v2.onekey.B2COnekeyItems;
import com.norvoto.sale.starter.patch.ui.mine.address.bean.AddressItem;
import com.norvoto.sale.starter.patch.ui.mine.address.bean.DormitoryInfoItem;
import com.norvoto.sale.starter.patch.ui.mine.address.bean.NewAddressItem;
import com.norvoto.sale.starter.patch.ui.mine.coin.bean.QueryBalanceBean;
import com.norvoto.sale.starter.patch.ui.mine.coin.bean.ScoreItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**个人中心数据处理类
 *
 */
public class MineParser {
	/**
	 * @ClassName: parseAddressListData
	 * @Description:地址列表数据解析方法
	 */
	public static Object parseAddressListData(Response response ,HashMap<String ,Object> urlProperty){
		List<AddressItem> addressItem = null;
        // "[]" is matched first and answered with a new empty list. A null body fails this equals
        // check and falls through to the empty test below, which leaves the result null.
        if ("[]".equals(response.getJsonData())) {
			addressItem = new ArrayList<AddressItem>();
		}else if (!StringUtil.isNullOrEmpty(response.getJsonData())){
			Gson gson = new Gson();
			addressItem = gson.fromJson(response.getJsonData(), new TypeToken<List<AddressItem>>(){}.getType());
		}
		return addressItem;
	}
	
	/**
	 * @ClassName: parserAddAddress
	 * @Description: 添加新地址
	 */
	public static Object parserAddAddress(Response response,HashMap<String ,Object> urlProperty){
		Integer id = null;
		// Unlike the other methods here, this reads Response.getData rather than getJsonData and
		// expects an object holding a "data" field.
		if (!StringUtil.isNullOrEmpty(response.getData())) {
			try {
				JSONObject obj  = new JSONObject(response.getData());
				// optInt falls back to 0 when "data" is missing or not a number: {"data":12} gives
				// 12 and {} gives 0. A body that is not a JSON object is printed and returns null.
				id = obj.optInt("data",0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return id;
	}
	
	/**
	 * @ClassName: parserNewAddAddress
	 * @Description:新中环添加新地址方法
	 */
	public static Object parserNewAddAddress(Response response ,HashMap<String ,Object> urlProperty){
		NewAddressItem newAddressItem = null;
		if (!StringUtil.isNullOrEmpty(response.getJsonData())) {
			try {
				JSONObject jsonObj = new JSONObject(response.getJsonData());
				// addressInfo is read as a string and deserialized by Gson. Gson's exceptions are
				// not JSONException, so the catch below does not handle them.
				if (jsonObj.has("addressInfo")) {
					Gson gson = new Gson();
					newAddressItem = gson.fromJson(jsonObj.getString("addressInfo"),
							new TypeToken<NewAddressItem>(){}.getType());
				}
				// A code alone still yields an item: {"code":1} gives an empty NewAddressItem
				// whose code is 1. If getInt fails, the catch returns the item built so far
				// without a code.
				if (jsonObj.has("code")) {
					if (newAddressItem == null) {
						newAddressItem = new NewAddressItem();
					}
					newAddressItem.setCode(jsonObj.getInt("code"));
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return newAddressItem;
	}
	
	/**
	 * @ClassName: parserGetVerify
	 * @Description:获得验证码方法
	 */
	public static Object parserGetVerify(Response response ,HashMap<String ,Object> urlProperty){
		Integer code = null;
		// The body itself is not parsed. It only decides whether the response's result code is
		// returned, so an empty body gives null.
		if (!StringUtil.isNullOrEmpty(response.getJsonData())) {
			code = response.getResultCode();
		}
		return code;
	}
	
	/**
	 * @ClassName: parserAreaQuery
	 * @Description:查询地区信息方法
	 */
	public static Object parserAreaQuery(Response response ,HashMap<String ,Object> urlProperty){
		List<DormitoryInfoItem> dormitoryAreaItems = null;
		// This uses the same "[]" shortcut as the address list: the empty-list case is handled
		// apart from Gson, and a null body gives null.
		if ("[]".equals(response.getJsonData())) {
			dormitoryAreaItems = new ArrayList<DormitoryInfoItem>();
		}else if (!StringUtil.isNullOrEmpty(response.getJsonData())){
			Gson gson = new Gson();
			dormitoryAreaItems = gson.fromJson(response.getJsonData(), 
					new TypeToken<List<DormitoryInfoItem>>(){}.getType());
		}
		return dormitoryAreaItems;
	}
	/**
	 * 解析充值支付方式列表
	 */
	public static Object parserPayment(Response response,HashMap<String, Object> urlProperty) {
		String jsonData = response.getJsonData();
		List<RechargePayway>  info = null;
		// An empty object "{}" is treated as no data and gives null, because it cannot be read as
		// a list of pay ways.
		if (!StringUtil.isNullOrEmpty(jsonData)
				&& !"{}".equals(jsonData)) {
			Gson gson = new Gson();
			info = gson.fromJson(jsonData, new TypeToken<List<RechargePayway>>() {}.getType());
		}
		return info;
	}
	
	/**
	 * 获取反馈类型
	 */
	public static Object parseGetSuggestionTypes(Response response ,HashMap<String ,Object> urlProperty){
		String jsonData = response.getJsonData();
		ArrayList<B2CSuggestionType> info = null;
		if (!StringUtil.isNullOrEmpty(jsonData)) {
			Gson gson = new Gson();
			info = gson.fromJson(jsonData, new TypeToken<ArrayList<B2CSuggestionType>>() {}.getType());
		}
		return info;
	}
	
	/**
	 * 提交反馈信息
	 */
	public static Object parseSubmitSuggestion(Response response ,HashMap<String ,Object> urlProperty){
		String jsonData = response.getJsonData();
		// Returns the body unchanged, including null or empty, with no parsing.
		return jsonData;
	}
	
	/**
	 * 查询订单详情
	 */
	public static Object parseQueryShoppingOrderDetail(Response response ,HashMap<String ,Object> urlProperty) {
		String jsonData = response.getJsonData();
		B2CShoppingOrderDetail detail = null;
		if (!StringUtil.isNullOrEmpty(jsonData)) {
			Gson gson = new Gson();
			detail = gson.fromJson(jsonData, new TypeToken<B2CShoppingOrderDetail>() {}.getType());
		}
		return detail;
	}
	
	/**个定制商品的参数*/
	public static Object parseInsert2Customization(Response response,
			HashMap<String, Object> urlProperty) {
		String jsonData = response.getJsonData();
		String idCode = null;
		// The body is itself the result. An empty body becomes null; otherwise the text is
		// returned as is.
		if (!StringUtil.isNullOrEmpty(jsonData)) {
			idCode = jsonData;
		}
		return idCode;
	}
	/**
	 * 查询定制信息
	 */
	public static Object parseQueryCustomization(Response response,
			HashMap<String, Object> urlProperty) {
		String jsonData = response.getJsonData();
		B2COnekeyItems detail = null;
		if (!StringUtil.isNullOrEmpty(jsonData)) {
			Gson gson = new Gson();
			detail = gson.fromJson(jsonData, new TypeToken<B2COnekeyItems>() {}.getType());
		}
		return detail;
	}
	
	/**
	 * 查询充值订单金额
	 */
	public static Object parseQueryRechargePreparedInfo(Response response ,HashMap<String ,Object> urlProperty) {
		String jsonData = response.getJsonData();
		RechargePreparedInfo detail = null;
		if (!StringUtil.isNullOrEmpty(jsonData)) {
			Gson gson = new Gson();
			detail = gson.fromJson(jsonData, new TypeToken<RechargePreparedInfo>() {}.getType());
		}
		return detail;
	}
	
	/**
	 * 查询订单详情
	 */
	public static Object parseQueryNightOrderDetail(Response response, HashMap<String, Object> urlProperty) {
		// Deserializes into the same B2CShoppingOrderDetail type as parseQueryShoppingOrderDetail,
		// so both order kinds share one model.
		String jsonData = response.getJsonData();
		B2CShoppingOrderDetail detail = null;
		if (!StringUtil.isNullOrEmpty(jsonData)) {
			Gson gson = new Gson();
			detail = gson.fromJson(jsonData, new TypeToken<B2CShoppingOrderDetail>() {}.getType());
		}
		return detail;
	}
	
	/**
	 * 积分明细：data 为 ScoreItem 数组
	 */
	public static Object parseQueryPointLog(Response response, HashMap<String, Object> urlProperty) {
		String jsonData = response.getJsonData();
		ArrayList<ScoreItem> items = null;
		// The body must be a JSON array. Each element becomes one ScoreItem, in array order.
		if (!StringUtil.isNullOrEmpty(jsonData)) {
			Gson gson = new Gson();
			items = gson.fromJson(jsonData, new TypeToken<ArrayList<ScoreItem>>() {}.getType());
		}
		return items;
	}

	/**
	 * 余额明细：data 为 {balance, logList}
	 */
	public static Object parseQueryBalanceLog(Response response, HashMap<String, Object> urlProperty) {
		String jsonData = response.getJsonData();
		QueryBalanceBean bean = null;
		// The body must be a single object, and Gson maps its fields onto QueryBalanceBean.
		if (!StringUtil.isNullOrEmpty(jsonData)) {
			Gson gson = new Gson();
			bean = gson.fromJson(jsonData, new TypeToken<QueryBalanceBean>() {}.getType());
		}
		return bean;
	}
	
	
	
}
