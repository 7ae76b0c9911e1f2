/*
 * Wraps five endpoints behind one HttpManager subclass: the default address, the child areas of a
 * parent ID, the building list, the building store list and entering a night store. Each public
 * send method packs its arguments into a fresh map under fixed parameter names. It hands that map
 * and an int action code to the inherited send. getUrl and handleData switch on that same code:
 * getUrl appends the map to the server base URL as a query string, and handleData picks the
 * matching NightDataParser method. getBody returns null for every action, so all parameters travel
 * in the URL.
 */
package com.norvoto.sale.starter.patch.adapter.http;

import com.norvoto.sale.starter.patch.adapter.parser.NightDataParser;
import com.norvoto.sale.starter.patch.base.common.FusionCode;
import com.norvoto.sale.starter.patch.base.net.HttpManager;
import com.norvoto.sale.starter.patch.base.net.IHttpListener;
import com.norvoto.sale.starter.patch.base.net.Response;
import com.norvoto.sale.starter.patch.base.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 夜猫子接口
 * 
 */

public class NightManager extends HttpManager {

	/**
	 * Action codes must stay distinct within this class and remain compile-time constants, because
	 * they are case labels in getUrl and handleData. A code missing from those switches gets a
	 * null URL and a null parsed result.
	 */
	private static final int ACTION_DEFAULTADDRESS_CODE = 0x01000000;
	private static final int ACTION_BUILDING_CODE = 0x02000000;
	private static final int ACTION_QUERY_BUILDING_LIST_CODE = 0x07000000;
	private static final int ACTION_QUERY_BUILDING_STORE_CODE = 0x09000000;
	private static final int ACTION_ENTER_NIGHT_STORE_CODE = 0x12000000;
	
	
	/**
	 * Each path is concatenated directly after FusionCode.Common.REQUEST_SERVER_URL, and no
	 * separator is added here.
	 */
	private static final String ACTION_DEFAULTADDRESS_URL = "user/queryDefaultAddress";
	private static final String ACTION_BUILDING_URL = "area/query";
	private static final String ACTION_QUERY_BUILDING_LIST_URL = "v2/nightStoreCommon/queryBuildingList";
	private static final String ACTION_QUERY_BUILDING_STORE_URL = "v2/nightStoreCommon/queryBuildingStoreList";
	private static final String ACTION_ENTER_NIGHT_STORE_URL = "v2/nightOrder/enterNightStore";
	
	//默认地址
	private final String ACTION_ADDRESS_PARAM0 = "verify_code";
	private final String ACTION_ADDRESS_PARAM1 = "user_id";
	private final String ACTION_ADDRESS_PARAM2 = "area_id";
	
	//根据上一级ID获取下一级的所有ID
	private final String ACTION_ADDRESS_PARAM3 = "parent_id";
	

	/**
	 * The key text is the same as ACTION_ADDRESS_PARAM2, so both put area_id into the query.
	 */
	private static final String ACTION_QUERY_BUILDING_LIST_PARAM2 = "area_id";
	private static final String ACTION_QUERY_BUILDING_STORE_PARAM0 = "building_id";
	private static final String ACTION_ENTER_NIGHT_STORE_PARAM0 = "verify_code";
	private static final String ACTION_ENTER_NIGHT_STORE_PARAM1 = "user_id";
	private static final String ACTION_ENTER_NIGHT_STORE_PARAM2 = "area_id";
	private static final String ACTION_ENTER_NIGHT_STORE_PARAM3 = "org_id";

    /**
     * 默认地址
     * @param verify_code
     * @param user_id
     * @param area_id
     * @param iHttpListener
     */
	public void sendDefaultAddress(String verify_code,String user_id,String area_id,IHttpListener iHttpListener){
		// Each call builds a new map, and this class keeps no per-request fields between sends.
		HashMap<String, Object> sendData = new HashMap<String, Object>();
		sendData.put(ACTION_ADDRESS_PARAM0, verify_code);
		sendData.put(ACTION_ADDRESS_PARAM1, user_id);
		sendData.put(ACTION_ADDRESS_PARAM2, area_id);
		super.send(ACTION_DEFAULTADDRESS_CODE, sendData, iHttpListener);
	}
    /**
     * 地址信息
     * @param parent_id
     * @param iHttpListener
     */
	public void sendGetBuilding(String parent_id,IHttpListener iHttpListener){
		HashMap<String, Object> sendData = new HashMap<String, Object>();
		// Only parent_id is sent, and NightDataParser.parseGetBuilding parses the reply.
		sendData.put(ACTION_ADDRESS_PARAM3, parent_id);
		super.send(ACTION_BUILDING_CODE, sendData, iHttpListener);
	}

	/**
	 * 获取楼栋列表
	 * @param areaId
	 * @param iHttpListener
	 */
	public void sendGetQueryBuildingList(String areaId,IHttpListener iHttpListener){
		HashMap<String, Object> sendData = new HashMap<String, Object>();
		sendData.put(ACTION_QUERY_BUILDING_LIST_PARAM2, areaId);
		super.send(ACTION_QUERY_BUILDING_LIST_CODE, sendData, iHttpListener);
	}

	/**
	 * 获取夜猫子楼栋列表
	 * @param buildingId
	 * @param iHttpListener
	 */
	public void sendGetQueryBuildingStoreList(String buildingId,IHttpListener iHttpListener){
		HashMap<String, Object> sendData = new HashMap<String, Object>();
		sendData.put(ACTION_QUERY_BUILDING_STORE_PARAM0, buildingId);
		super.send(ACTION_QUERY_BUILDING_STORE_CODE, sendData, iHttpListener);
	}
	/**
	 * 进入夜猫子商家-夜猫子
	 * @param verify_code
	 * @param user_id
	 * @param area_id
	 * @param org_id
	 * @param iHttpListener
	 */
	public void sendGetEnterNightStore(String verify_code,String user_id,String area_id,String org_id,IHttpListener iHttpListener){
		HashMap<String, Object> sendData = new HashMap<String, Object>();
		sendData.put(ACTION_ENTER_NIGHT_STORE_PARAM0, verify_code);
		sendData.put(ACTION_ENTER_NIGHT_STORE_PARAM1, user_id);
		sendData.put(ACTION_ENTER_NIGHT_STORE_PARAM2, area_id);
		sendData.put(ACTION_ENTER_NIGHT_STORE_PARAM3, org_id);
		super.send(ACTION_ENTER_NIGHT_STORE_CODE, sendData, iHttpListener);
	}
	
	@Override
	protected String getUrl(int action, Map<String, Object> sendData) {
		// url stays null for an unknown action, and that null is what the method returns.
		String url = null;
		StringBuilder sb = new StringBuilder();
		switch (action) {
		case ACTION_DEFAULTADDRESS_CODE:
			url = FusionCode.Common.REQUEST_SERVER_URL+ACTION_DEFAULTADDRESS_URL;
			int i=0;
			// HashMap key order is unspecified, so verify_code, user_id and area_id may appear in
			// any order in the query. Only the first key gets ? and the rest get &; for example,
			// three entries yield ?k1=v1&k2=v2&k3=v3. A null value is concatenated as the text
			// null, and values are not encoded here.
			for(String key:sendData.keySet()){
				if(i==0){
					sb.append("?"+key+"="+sendData.get(key));
				}else{
					sb.append("&"+key+"="+sendData.get(key));
				}
				i++;
			}
			url=url+sb.toString();
			break;
		case ACTION_BUILDING_CODE:
			url = FusionCode.Common.REQUEST_SERVER_URL+ACTION_BUILDING_URL;
			sb = new StringBuilder();
			// This is the same hand-built query as the default-address case, here with the single
			// parent_id entry, giving ?parent_id=<value>.
			int j=0;
			for(String key:sendData.keySet()){
				if(j==0){
					sb.append("?"+key+"="+sendData.get(key));
				}else{
					sb.append("&"+key+"="+sendData.get(key));
				}
				j++;
			}
			url=url+sb.toString();
			break;

		case ACTION_QUERY_BUILDING_LIST_CODE:
			url = FusionCode.Common.REQUEST_SERVER_URL+ACTION_QUERY_BUILDING_LIST_URL;
			// For the remaining three actions the query text comes from StringUtil.getSb applied
			// to the whole map.
			sb.append(StringUtil.getSb(sendData));
			url = url+sb.toString();
			break;
		case ACTION_QUERY_BUILDING_STORE_CODE:
			url = FusionCode.Common.REQUEST_SERVER_URL+ACTION_QUERY_BUILDING_STORE_URL;
			sb.append(StringUtil.getSb(sendData));
			url = url+sb.toString();
			break;
		case ACTION_ENTER_NIGHT_STORE_CODE:
			url = FusionCode.Common.REQUEST_SERVER_URL+ACTION_ENTER_NIGHT_STORE_URL;
			sb.append(StringUtil.getSb(sendData));
			url = url+sb.toString();
			break;
		default:
			break;
		}
		return url;
	}

	@Override
	protected String getBody(int action, Map<String, Object> sendData) {
		// No body is produced for any action; every parameter is carried in the URL built by
		// getUrl.
		return null;
	}

	@Override
	protected Object handleData(int action, HashMap<String, Object> sendData,
			Response response) {
		// object stays null when the action matches no case.
		Object object = null;
		switch (action) {
		
		case ACTION_DEFAULTADDRESS_CODE:
            object = NightDataParser.parseGetDefaultAddress(response,sendData);
            break;
		case ACTION_BUILDING_CODE:
			object = NightDataParser.parseGetBuilding(response,sendData);
			break;
		case ACTION_QUERY_BUILDING_LIST_CODE:
            object = NightDataParser.parseBuildingList(response,sendData);
            break;
		case ACTION_QUERY_BUILDING_STORE_CODE:
			object = NightDataParser.parseQueryBuildingStore(response,sendData);
			break;
		case ACTION_ENTER_NIGHT_STORE_CODE:
			object = NightDataParser.parseEnternightStore(response,sendData);
			break;
		default:
			break;
		}
		return object;
	}

}
