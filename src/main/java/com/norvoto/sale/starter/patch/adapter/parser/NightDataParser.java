/*
 * Parses delivery-area responses: default addresses, deliverable buildings, building details,
 * whether a store needs a building number, and the stores serving a building. Each method reads
 * Response.getJsonData and deserializes it with a new Gson and TypeToken. The first four methods
 * start from an empty list or a new EnterNightStoreItem, so an empty body returns that starting
 * value rather than null. The store query wraps its list in StoreListItems only when the list has
 * entries.
 */
package com.norvoto.sale.starter.patch.adapter.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.base.net.Response;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.ui.home.bean.DefualtAddress;
import com.norvoto.sale.starter.patch.ui.home.night.bean.BuildingListItem;
import com.norvoto.sale.starter.patch.ui.home.night.bean.EnterNightStoreItem;
import com.norvoto.sale.starter.patch.ui.home.night.bean.StoreListItem;
import com.norvoto.sale.starter.patch.ui.home.night.bean.StoreListItems;
import com.norvoto.sale.starter.patch.ui.mine.address.bean.DormitoryInfoItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NightDataParser {
	
	/**
	 * @ClassName: parseGetDefaultAddress
	 * @Description:获得小区作为默认地址
	 */
	public static Object parseGetDefaultAddress(Response response ,HashMap<String ,Object> urlProperty){
		Gson gson = new Gson();
		// Starting with an empty list means an empty body returns an empty list, not null. A body
		// of JSON null would still make Gson return null.
		List<DefualtAddress> defualtAddresses = new ArrayList<DefualtAddress>();
		if (!StringUtil.isNullOrEmpty(response.getJsonData())) {
			defualtAddresses = gson.fromJson(response.getJsonData(),
					new TypeToken<List<DefualtAddress>>(){}.getType());
		}
		return defualtAddresses;
	}
	
	/**
	 * @ClassName: parseGetBuilding
	 * @Description:获取可以配送的楼号
	 */
	public static Object parseGetBuilding(Response response ,HashMap<String ,Object> urlProperty){
		Gson gson = new Gson();
		List<DormitoryInfoItem> dormitoryAreaItems = new ArrayList<DormitoryInfoItem>();
		if (!StringUtil.isNullOrEmpty(response.getJsonData())) {
			dormitoryAreaItems = gson.fromJson(response.getJsonData(),
					new TypeToken<List<DormitoryInfoItem>>(){}.getType());
		}
		return dormitoryAreaItems;
	}
	/**
	 * @ClassName: parseBuildingList
	 * @Description:返回楼号相关信息数据解析方法
	 */
	public static Object parseBuildingList(Response response ,HashMap<String ,Object> urlProperty){
		List<BuildingListItem> buildings = new ArrayList<BuildingListItem>();
		if (!StringUtil.isNullOrEmpty(response.getJsonData())) {
			Gson gson = new Gson();
			buildings = gson.fromJson(response.getJsonData(),new TypeToken
					<List<BuildingListItem>>(){}.getType());
		}
		return buildings;
	}
	
	/**
	 * @ClassName: parseEnternightStore
	 * @Description:判断门店是否需要填写楼号数据解析
	 */
	public static Object parseEnternightStore(Response response ,HashMap<String ,Object> urlProperty){
		// The freshly built item is what an empty body returns, so the result is non-null unless
		// Gson parses a JSON null.
		EnterNightStoreItem enterStore = new EnterNightStoreItem();
		if (!StringUtil.isNullOrEmpty(response.getJsonData())) {
			Gson gson = new Gson();
			enterStore = gson.fromJson(response.getJsonData(), new TypeToken<EnterNightStoreItem>(){}.getType());
		}
		return enterStore;
	}
	/**
	 * @ClassName: parseQueryBuildingStore
	 * @Description:返回可点外卖的门店编号
	 */
	public static Object parseQueryBuildingStore(Response response ,HashMap<String ,Object> urlProperty){
		List<StoreListItem> storeListItems = null;
		if (!StringUtil.isNullOrEmpty(response.getJsonData())) {
			Gson gson = new Gson();
			storeListItems = gson.fromJson(response.getJsonData(), new TypeToken<List<StoreListItem>>(){}.getType());
		}
		StoreListItems sItems = null;
		// An empty or missing store list gives null instead of an empty wrapper. For example, a
		// body of "[]" returns null, while one store gives a wrapper holding that single item.
		if (storeListItems != null && (!storeListItems.isEmpty())) {
			sItems = new StoreListItems();
			sItems.setStoreListItems(storeListItems);
		}
		return sItems;
	}

}
