/*
 * Night-market data access for the screens: each method builds the parameters for one server call
 * and reports the outcome in one of two ways. The address, building, building-list, store-list and
 * enter-store lookups go through NightManager. Its IHttpListener result is checked for transport
 * success and result code 200, then broadcast with the inherited sendMessage under a
 * FusionMessageType.Night code. The other methods put string parameters in a HashMap and build an
 * NdolRequest with a jsoner that parses the reply. The callback is either the caller's
 * NdolCallback or messageCallback, and the request is queued on RequestManager under a tag. Each
 * message-driven lookup uses a pair of success and failure codes, so listeners must handle both.
 */
package com.norvoto.sale.starter.patch.logic.impl;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.patch.adapter.http.NightManager;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.RequestManager;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.common.FusionCode;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.common.FusionMessageType;
import com.norvoto.sale.starter.patch.base.common.FusionRequestURL;
import com.norvoto.sale.starter.patch.base.logic.BaseLogic;
import com.norvoto.sale.starter.patch.base.net.IHttpListener;
import com.norvoto.sale.starter.patch.base.net.Response;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.INightLogic;
import com.norvoto.sale.starter.patch.model.GenerateOrder;
import com.norvoto.sale.starter.patch.ui.classification.bean.OrderConfirmBean;
import com.norvoto.sale.starter.patch.ui.home.bean.DefualtAddress;
import com.norvoto.sale.starter.patch.ui.home.night.bean.BuildingListItem;
import com.norvoto.sale.starter.patch.ui.home.night.bean.EnterNightStoreItem;
import com.norvoto.sale.starter.patch.ui.home.night.bean.NightBundleGoodsBean;
import com.norvoto.sale.starter.patch.ui.home.night.bean.NightGoodsBean;
import com.norvoto.sale.starter.patch.ui.home.night.bean.NightOrderConfirmBean;
import com.norvoto.sale.starter.patch.ui.home.night.bean.NightStoreItem;
import com.norvoto.sale.starter.patch.ui.mine.address.bean.DormitoryInfoItem;

import java.util.HashMap;
import java.util.List;

/**
 * Des:夜市
 */
public class NightLogicImpl extends BaseLogic implements INightLogic{
	public NightLogicImpl(Context context){
	}
	/**
	 * Fetches the default address through NightManager. Note that sendDefaultAddress takes
	 * verify_code before user_id, the reverse of this method's parameter order. Listeners get
	 * Night.ADDRESSSUCCESS on success and Night.ADDRESSFAILD on failure.
	 */
	@Override
	public void getDefalutAddress(String user_id, String verify_code,
			String area_id) {
		NightManager nightManager = new NightManager();
		nightManager.sendDefaultAddress(verify_code, user_id, area_id, new IHttpListener() {
			// The cast of getObj to a List<DefualtAddress> cannot be checked at runtime because of
			// erasure, so a list with the wrong element type only fails later, where an element is
			// read.
			@SuppressWarnings("unchecked")
			@Override
			public void onResult(int msgCode, Response response) {
				// A transport failure or any result code other than 200 sends Night.ADDRESSFAILD with null,
				// so listeners never see the server message here.
				if(response.getResponseCode() != Response.ResponseCode.Succeed || response.getResultCode() != 200){
					sendMessage(FusionMessageType.Night.ADDRESSFAILD, null);
					return;
				}
                // There is no null or empty check, so Night.ADDRESSSUCCESS can carry a null or empty list.
                List<DefualtAddress> address = (List<DefualtAddress>)response.getObj();
				sendMessage(FusionMessageType.Night.ADDRESSSUCCESS,address);
			}
			// Progress callbacks are ignored in all four NightManager lookups, so no loading state
			// is signalled from this class.
			@Override
			public void onProgress(boolean show) {
			}
		});

		
	}
	/**
	 * A failure, a null list and an empty list all send Night.BUILDINGFAILD with the server's result
	 * message. Only a non-empty list is sent as Night.BUILDINGSUCCESS.
	 */
	@Override
	public void getBuilding(String parent_id) {
		NightManager nightManager = new NightManager();
		nightManager.sendGetBuilding(parent_id, new IHttpListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onResult(int msgCode, Response response) {
				if(response.getResponseCode() != Response.ResponseCode.Succeed || response.getResultCode() != 200){
					// Unlike getDefalutAddress, the failure carries the server's result message,
					// so the screen can show why the lookup failed.
					sendMessage(FusionMessageType.Night.BUILDINGFAILD, response.getResultMsg());
					return;
				}
				// Unchecked cast: the element type is whatever NightManager parsed for this
				// endpoint and is not verified here.
				List<DormitoryInfoItem> buinlding = (List<DormitoryInfoItem>)response.getObj();
				if(buinlding == null || buinlding.isEmpty()){
					sendMessage(FusionMessageType.Night.BUILDINGFAILD, response.getResultMsg());
				} else {
					sendMessage(FusionMessageType.Night.BUILDINGSUCCESS,buinlding);
				}
			}
			@Override
			public void onProgress(boolean show) {
			}
		});

		
	}
	/**
	 * This follows the getBuilding pattern: failure, null or empty sends Night.BUILDING_LIST_FAILED with the result
	 * message, and a non-empty list sends Night.BUILDING_LIST_SUCCESS.
	 */
	@Override
	public void getQueryBuildingList(String area_id) {
		NightManager nightManager = new NightManager();
		nightManager.sendGetQueryBuildingList(area_id, new IHttpListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onResult(int msgCode, Response response) {
				if(response.getResponseCode() != Response.ResponseCode.Succeed || response.getResultCode() != 200){
					sendMessage(FusionMessageType.Night.BUILDING_LIST_FAILED, response.getResultMsg());
					return;
				}
				List<BuildingListItem> buildinglisy = (List<BuildingListItem>)response.getObj();
				if(buildinglisy == null || buildinglisy.isEmpty()){
					sendMessage(FusionMessageType.Night.BUILDING_LIST_FAILED, response.getResultMsg());
				} else {
					sendMessage(FusionMessageType.Night.BUILDING_LIST_SUCCESS,buildinglisy);
				}
			}
			@Override
			public void onProgress(boolean show) {
			}
		});

		
	}
	/**
	 * Unlike the other lookups here, an empty result is not treated as failure. Only a failed
	 * request or a non-200 result code sends Night.QUERY_BUILDING_STORELIST_FAILED.
	 */
	@Override
	public void getQueryBuildingStoreList(String building_id) {
		NightManager nightManager = new NightManager();
		nightManager.sendGetQueryBuildingStoreList(building_id, new IHttpListener() {
			@Override
			public void onResult(int msgCode, Response response) {
				if(response.getResponseCode() != Response.ResponseCode.Succeed || response.getResultCode() != 200){
					sendMessage(FusionMessageType.Night.QUERY_BUILDING_STORELIST_FAILED, response.getResultMsg());
					return;
				}
                // The store object is left untyped, so the receiver must cast it to whatever
                // NightManager produced for this endpoint.
                Object store = response.getObj();
				// Both branches send Night.QUERY_BUILDING_STORELIST_SUCCESS, so listeners must accept a null store object.
				if(store == null){
					sendMessage(FusionMessageType.Night.QUERY_BUILDING_STORELIST_SUCCESS, null);
				} else {
					sendMessage(FusionMessageType.Night.QUERY_BUILDING_STORELIST_SUCCESS,store);
				}
			}
			@Override
			public void onProgress(boolean show) {
			}
		});

		
	}
	
	/**
	 * Sends only store_id to v2/nightStoreCommon/queryNightStore and hands the reply, parsed by
	 * NightStoreItemJsoner, to cb. getQueryNightStore reuses this method with messageCallback and
	 * a null tag.
	 */
	@Override
	public void queryNightStore(String store_id, NdolRequest.NdolCallback cb, Object tag) {
		HashMap<String, String> reqParams = new HashMap<String, String>();
		reqParams.put("store_id", store_id);
		// The URL is the server base followed by the relative path, and TextUtils.concat returns a
		// CharSequence, hence toString. Every request in this class passes 0 as the first
		// NdolRequest argument.
		NdolRequest request = new NdolRequest(0, TextUtils.concat(FusionCode.Common.REQUEST_SERVER_URL, "v2/nightStoreCommon/queryNightStore").toString(), 
				reqParams, new NightStoreItem.NightStoreItemJsoner(), cb);
		RequestManager.addRequest(request, tag);
		
	}
	
	/**
	 * Always asks for the first page of ten goods (start 0, limit 10). Paging beyond that needs
	 * getQueryGoodsList, which takes start and limit from the caller.
	 */
	@Override
	public void getNightStoreGoodsList(String area_id, String org_id,
			String building_id, String store_id, String categoty_code,
			String category_id, NdolRequest.NdolCallback cb, Object tag) {
		HashMap<String, String> reqParams = new HashMap<String, String>();
		reqParams.put("area_id", area_id);
		reqParams.put("org_id", org_id);
		reqParams.put("building_id", building_id);
		reqParams.put("store_id", store_id);
		// The parameter categoty_code is sent under the key category_code.
		reqParams.put("category_code", categoty_code);
		// category1 is added only for a real category id: null, empty or "0" leaves it out. For
		// example, "0" sends only category_code, while "12" adds category1=12.
		if(!StringUtil.isNullOrEmpty(category_id)&&!"0".equals(category_id)){
			reqParams.put("category1", category_id);
		}
		reqParams.put("start", "0");
		reqParams.put("limit", "10");
		NdolRequest request = new NdolRequest(0, TextUtils.concat(FusionCode.Common.REQUEST_SERVER_URL, "v2/nightStoreCommon/queryGoodsList").toString(), 
				reqParams, new NightGoodsBean.NightGoodsBeanListJsoner(), cb);
		RequestManager.addRequest(request, tag);
		
	}
	@Override
	public void getEnterNightStore(String verify_code, String user_id,
			String area_id, String org_id) {
		NightManager nightManager = new NightManager();
		// Unlike getDefalutAddress, the arguments reach NightManager in the same order this method
		// receives them.
		nightManager.sendGetEnterNightStore(verify_code, user_id, area_id, org_id, new IHttpListener() {
			@Override
			public void onResult(int msgCode, Response response) {
				// Failure and a null EnterNightStoreItem both send Night.ENTER_NIGHT_STORE_FAILED with null. Only a
				// non-null item sends Night.ENTER_NIGHT_STORE_SUCCESS.
				if(response.getResponseCode() != Response.ResponseCode.Succeed || response.getResultCode() != 200){
					sendMessage(FusionMessageType.Night.ENTER_NIGHT_STORE_FAILED, null);
					return;
				}
                EnterNightStoreItem enterIte = (EnterNightStoreItem)response.getObj();
				if(enterIte == null){
					sendMessage(FusionMessageType.Night.ENTER_NIGHT_STORE_FAILED, null);
				} else {
					sendMessage(FusionMessageType.Night.ENTER_NIGHT_STORE_SUCCESS,enterIte);
				}
			}
			@Override
			public void onProgress(boolean show) {
			}
		});
	}
	/**
	 * Pre-generates a night order whose org and campus come from the logged-in user, not from the
	 * caller. campus_id gets the login area id, while area_id gets the areaId argument. The int
	 * ids are turned into text, so a zero id is sent as "0". The reply is parsed as an
	 * OrderConfirmBean for cb.
	 */
	@Override
	public void nightOrderPreGenerate(int areaId, int buildingId,
			int nightStoreId, int nightStoreUserId, String goodsList,
			String bundGoodsList, NdolRequest.NdolCallback cb, Object tag) {
		HashMap<String, String> reqParams = new HashMap<String, String>();
		// Needs a stored login result, because getLoginResult is dereferenced directly and a null
		// result would throw here.
		FusionConfig.LoginResult loginResult = FusionConfig.getInstance().getLoginResult();
		reqParams.put("org_id", loginResult.getOrgId());
		reqParams.put("campus_id", loginResult.getAreaId());
		reqParams.put("area_id", String.valueOf(areaId));
		reqParams.put("building_id", String.valueOf(buildingId));
		reqParams.put("store_id", String.valueOf(nightStoreId));
		reqParams.put("store_user_id", String.valueOf(nightStoreUserId));
		reqParams.put("goods_list", goodsList);
		reqParams.put("bundle_goods_list", bundGoodsList);
		// client is fixed to "3" here, while generateNightOrder and queryPreparedNightOrder take
		// it from the caller.
		reqParams.put("client", "3");
		NdolRequest request = new NdolRequest(0, TextUtils.concat(FusionCode.Common.REQUEST_SERVER_URL, "v2/nightOrder/preGenerate").toString(), 
				reqParams, new OrderConfirmBean.OrderConfirmBeanJsoner(), cb);
		RequestManager.addRequest(request, tag);
	}
	/**
	 * Places the night order with every value supplied by the caller and parses a GenerateOrder
	 * for cb. Compared with nightOrderPreGenerate, the store id goes as night_store_id instead of
	 * store_id, and user_id, verify_code, pay_password and the address and payment fields are
	 * added.
	 */
	@Override
	public void generateNightOrder(String userId, String orgId, String campusId,
			String areaId, String buildingId, String nightStoreId,
			String nightStoreUserId, String goodsList, String bundleGoodsList,
			String addressId, String postscript, String payId,
			String isUseBalance, String client, String verifyCode,
			String pay_password, String roomNo, String mobile,String acceptName,
			NdolRequest.NdolCallback cb, Object tag) {
		HashMap<String, String> reqParams = new HashMap<String, String>();
		reqParams.put("user_id", userId);
		reqParams.put("org_id", orgId);
		reqParams.put("campus_id", campusId);
		
		reqParams.put("area_id", areaId);
		reqParams.put("building_id", buildingId);
		reqParams.put("night_store_id", nightStoreId);
		reqParams.put("store_user_id", nightStoreUserId);
		reqParams.put("goods_list", goodsList);
		reqParams.put("bundle_goods_list", bundleGoodsList);
		
		reqParams.put("address_id", addressId);
		reqParams.put("postscript", postscript);
		reqParams.put("pay_id", payId);
		reqParams.put("is_use_balance", isUseBalance);
		
		reqParams.put("client", client);
		reqParams.put("verify_code", verifyCode);
		reqParams.put("pay_password", pay_password);
		// These three keys are camelCase, unlike the snake_case keys above, so server-side names
		// must match exactly.
		reqParams.put("roomNo", roomNo);
		reqParams.put("mobile", mobile);
		reqParams.put("acceptName", acceptName);
		String url=FusionRequestURL.Night.ACTION_GENERATE_NIGHTORDER_URL;
		NdolRequest request = new NdolRequest(0, url, 
				reqParams, new GenerateOrder.GenerateOrderJsoner(), cb);
		RequestManager.addRequest(request, tag);
	}

	/**
	 * roomNo, mobile and acceptName go as null, and NdolRequest leaves null values out.
	 */
	@Override
	public void generateNightOrder(String userId, String orgId, String campusId,
			String areaId, String buildingId, String nightStoreId,
			String nightStoreUserId, String goodsList, String bundleGoodsList,
			String addressId, String postscript, String payId,
			String isUseBalance, String client, String verifyCode,
			String pay_password, NdolRequest.NdolCallback cb, Object tag) {
		generateNightOrder(userId, orgId, campusId, areaId, buildingId, nightStoreId, nightStoreUserId,
				goodsList, bundleGoodsList, addressId, postscript, payId, isUseBalance, client, verifyCode,
				pay_password, null, null, null, cb, tag);
	}

	/**
	 * The methods below answer by message, like the NightManager ones: this callback sends
	 * successed with the data (the items, when it is a list), and successed + 1 with the server
	 * message, or with null when the request failed.
	 */
	private NdolRequest.NdolCallback messageCallback(final int successed) {
		return new NdolRequest.NdolCallback() {
			@Override
			public void onResponse(ExecResp resp) {
				if (resp.isSuccess()) {
					Object data = resp.getData();
					// A ListWrapper is unwrapped to its mList so listeners get the plain list. Any
					// other data, including null, is sent unchanged.
					sendMessage(successed, data instanceof ListWrapper ? ((ListWrapper) data).mList : data);
				} else {
					// The failure code is always one above the success code. For example,
					// successed 637534223 reports failure as 637534224, so any new pair must keep
					// that spacing.
					sendMessage(successed + 1, resp.getMessage());
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				// A transport error sends null, while a server rejection sends resp.getMessage(),
				// which lets a listener tell the two apart.
				sendMessage(successed + 1, null);
			}
		};
	}

	/**
	 * queryNightStore answered by message: 637534223 with the NightStoreItem, 637534224.
	 */
	@Override
	public void getQueryNightStore(String store_id) {
		// The tag is null, so the request is queued without one.
		queryNightStore(store_id, messageCallback(637534223), null);
	}

	/**
	 * One page of a store's goods. The BUNDLE category is shown by the bundle list, which waits
	 * for 637534237/637534238; every other category gets 637534227/637534228.
	 */
	@Override
	public void getQueryGoodsList(String building_id, String store_id, String category_code, String start,
			String limit, String org_id, String area_id) {
		HashMap<String, String> reqParams = new HashMap<String, String>();
		reqParams.put("building_id", building_id);
		reqParams.put("store_id", store_id);
		reqParams.put("category_code", category_code);
		// start and limit pass through unchanged, unlike getNightStoreGoodsList, which fixes them
		// to 0 and 10. No category1 is sent here.
		reqParams.put("start", start);
		reqParams.put("limit", limit);
		reqParams.put("org_id", org_id);
		reqParams.put("area_id", area_id);
		// The message pair is chosen from category_code: "BUNDLE" gives 637534237 (failure
		// 637534238), and anything else, including null, gives 637534227 (failure 637534228).
		// Calling equals on the literal keeps a null category from throwing.
		NdolRequest request = new NdolRequest(0, TextUtils.concat(FusionCode.Common.REQUEST_SERVER_URL, "v2/nightStoreCommon/queryGoodsList").toString(),
				reqParams, new NightGoodsBean.NightGoodsBeanListJsoner(), messageCallback("BUNDLE".equals(category_code) ? 637534237 : 637534227));
		RequestManager.addRequest(request, null);
	}

	/**
	 * The goods inside a store's bundle: 637534229 with the List<NightBundleGoodsBean>, 637534230.
	 */
	@Override
	public void getQueryBundleGoodsItemList(String bundle_id) {
		HashMap<String, String> reqParams = new HashMap<String, String>();
		reqParams.put("bundle_id", bundle_id);
		NdolRequest request = new NdolRequest(0, TextUtils.concat(FusionCode.Common.REQUEST_SERVER_URL, "v2/nightStoreCommon/queryBundleGoodsItemList").toString(),
				reqParams, new NightBundleGoodsBean.NightBundleGoodsBeanListJsoner(), messageCallback(637534229));
		RequestManager.addRequest(request, null);
	}

	/**
	 * The goods inside an ordered bundle: 637534239 with the List<NightBundleGoodsBean>, 637534240.
	 */
	@Override
	public void getQueryOrderBundleGoodsItemList(String bundle_id) {
		HashMap<String, String> reqParams = new HashMap<String, String>();
		reqParams.put("bundle_id", bundle_id);
		// Same parameter and parser as getQueryBundleGoodsItemList; only the endpoint, under
		// v2/nightOrder, and the message pair differ.
		NdolRequest request = new NdolRequest(0, TextUtils.concat(FusionCode.Common.REQUEST_SERVER_URL, "v2/nightOrder/queryOrderBundleGoodsItemList").toString(),
				reqParams, new NightBundleGoodsBean.NightBundleGoodsBeanListJsoner(), messageCallback(637534239));
		RequestManager.addRequest(request, null);
	}

	/**
	 * The preGenerate check with the user's own ids. Listeners get 637534233 with the
	 * NightOrderConfirmBean, or 637534234 with "code,message" text (the screen reads the code
	 * before the first comma), or with null when the request failed.
	 */
	@Override
	public void queryPreparedNightOrder(String user_id, String org_id, String campus_id, String area_id,
			String building_id, String store_id, String store_user_id, String goods_list,
			String bundle_goods_list, String client, String verify_code) {
		HashMap<String, String> reqParams = new HashMap<String, String>();
		reqParams.put("user_id", user_id);
		reqParams.put("org_id", org_id);
		reqParams.put("campus_id", campus_id);
		reqParams.put("area_id", area_id);
		reqParams.put("building_id", building_id);
		reqParams.put("store_id", store_id);
		reqParams.put("store_user_id", store_user_id);
		reqParams.put("goods_list", goods_list);
		reqParams.put("bundle_goods_list", bundle_goods_list);
		reqParams.put("client", client);
		reqParams.put("verify_code", verify_code);
		// Same endpoint as nightOrderPreGenerate, but parsed by NightOrderConfirmBeanJsoner and
		// answered by message. Here user_id, campus_id and client come from the caller.
		NdolRequest request = new NdolRequest(0, TextUtils.concat(FusionCode.Common.REQUEST_SERVER_URL, "v2/nightOrder/preGenerate").toString(),
				reqParams, new NightOrderConfirmBean.NightOrderConfirmBeanJsoner(), new NdolRequest.NdolCallback() {
			@Override
			public void onResponse(ExecResp resp) {
				if (resp.isSuccess()) {
					// Unlike messageCallback, the data is sent as it is, with no ListWrapper
					// unwrapping.
					sendMessage(637534233, resp.getData());
				} else {
					// A null message becomes empty text, so the result never reads "code,null".
					// For example, code 5 with no message sends "5,".
					sendMessage(637534234, resp.getCode() + "," + (resp.getMessage() == null ? "" : resp.getMessage()));
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				sendMessage(637534234, null);
			}
		});
		RequestManager.addRequest(request, null);
	}
}
