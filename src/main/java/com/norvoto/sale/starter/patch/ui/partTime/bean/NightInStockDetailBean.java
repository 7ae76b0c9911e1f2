package com.norvoto.sale.starter.patch.ui.partTime.bean;

import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;

import java.io.Serializable;
import java.util.List;

/**
 * Order detail holding one order header and its goods lines, built from JSON by Gson field names,
 * so the keys are "nightOrder" and "nightOrderGoodsList".
 */
public class NightInStockDetailBean implements Serializable {

	/**
	 * Jsoner
	 */
	public static class NightInStockBeanDetailJsoner implements
			Jsoner<NightInStockDetailBean> {

		@Override
		public NightInStockDetailBean build(JsonElement json) {
			// Stays null when parsing throws JsonSyntaxException, so callers must null-check the
			// result.
			NightInStockDetailBean nbd = null;
			try {
				nbd = JsonUtil.toBean(json, NightInStockDetailBean.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			return nbd;
		}

	}

	/**
	 * nightOrder
	 */
	private nightOrder nightOrder;
	/**
	 * nightOrderGoodsList
	 */
	private List<NightOrderGoodsListEntity> nightOrderGoodsList;

	/**
	 * set nightOrder
	 * 
	 * @param nightOrder
	 */
	public void setNightOrder(nightOrder nightOrder) {
		// Accepts null; getNightOrder() then returns null.
		this.nightOrder = nightOrder;
	}

	/**
	 * 
	 * @return nightOrder
	 */
	public nightOrder getNightOrder() {
		// Null when the JSON has no "nightOrder" key.
		return nightOrder;
	}

	/**
	 * set nightOrderGoodsList
	 * 
	 * @param nightOrderGoodsList
	 */
	public void setNightOrderGoodsList(
			List<NightOrderGoodsListEntity> nightOrderGoodsList) {
		// The list is stored by reference, not copied.
		this.nightOrderGoodsList = nightOrderGoodsList;
	}

	/**
	 * get nightOrderGoodsList
	 * 
	 * @return
	 */
	public List<NightOrderGoodsListEntity> getNightOrderGoodsList() {
		// Returns the stored list itself, or null when the JSON has no "nightOrderGoodsList" key;
		// callers must check before iterating.
		return nightOrderGoodsList;
	}

	/**
	 * The class name matches the field name of this type; the JSON key comes from the field name,
	 * so renaming the class leaves parsing unchanged but renaming the field does not.
	 */
	public static class nightOrder implements Serializable {
		/**
		 * id
		 */
		private int id;
		/**
		 * orderNo
		 */
		private String orderNo;
		/**
		 * orderAmount
		 */
		private double orderAmount;
		/**
		 * discountAmount
		 */
		private double discountAmount;
		/**
		 * realAmount
		 */
		private double realAmount;
		/**
		 * balancePay
		 */
		private double balancePay;
		/**
		 * acceptName
		 */
		private String acceptName;
		/**
		 * mobile
		 */
		private String mobile;
		/**
		 * address
		 */
		private String address;
		/**
		 * payType
		 */
		private int payType;
		/**
		 * Int fields take 0 and String fields null when a key is missing, so 0 here cannot be told
		 * apart from an absent value.
		 */
		private int payStatus;
		private int status;
		/**
		 * All time fields are kept as the strings received and are never parsed here.
		 */
		private String payTime;
		private String realCreateTime;
		private String postscript;
		private int userId;
		private int adminId;
		private int orgId;
		private int areaId;
		private String areaName;
		private String area;
		private String areaAreaName;
		private String wly;
		/**
		 * wlyId is an int here while LoohoListitem holds it as a String, so values from the two
		 * beans need converting before comparing.
		 */
		private int wlyId;
		private String wlyMobile;
		private int pickingMemberId;
		private String pickingMember;
		private String pickingMemberMobile;
		private String createTime;
		private String sendTime;
		private String outBoundTime;
		private String dispatchTime;
		private String completionTime;
		private String cancelTime;
		private String cancelReason;
		private int shipStatus;
		private String statusName;
		private String shipStatusName;
		/**
		 * Kept as a String, so it must be parsed before any arithmetic.
		 */
		private String sendSurcharge;
		/**
		 * 店铺ID
		 */
		private String nightStoreId;
		
		private String  nightUserId ;//订货用户ID
		

		public String getNightUserId() {
			return nightUserId;
		}

		public void setNightUserId(String nightUserId) {
			this.nightUserId = nightUserId;
		}

		/**
		 * set id
		 * 
		 * @param id
		 */
		public void setId(int id) {
			this.id = id;
		}

		/**
		 * get id
		 * 
		 * @return
		 */
		public int getId() {
			return id;
		}

		/**
		 * set orderNo
		 * 
		 * @param orderNo
		 */
		public void setOrderNo(String orderNo) {
			this.orderNo = orderNo;
		}

		/**
		 * get orderNo
		 * 
		 * @return
		 */
		public String getOrderNo() {
			return orderNo;
		}

		/**
		 * set orderAmount
		 * 
		 * @param orderAmount
		 */
		public void setOrderAmount(double orderAmount) {
			this.orderAmount = orderAmount;
		}

		/**
		 * get orderAmount
		 * 
		 * @return
		 */
		public double getOrderAmount() {
			// Stored as received; this bean enforces no relation between orderAmount,
			// discountAmount, realAmount and balancePay.
			return orderAmount;
		}

		/**
		 * set discountAmount
		 * 
		 * @param discountAmount
		 */
		public void setDiscountAmount(double discountAmount) {
			this.discountAmount = discountAmount;
		}

		/**
		 * get discountAmount
		 * 
		 * @return
		 */
		public double getDiscountAmount() {
			return discountAmount;
		}

		/**
		 * set realAmount
		 * 
		 * @param realAmount
		 */
		public void setRealAmount(double realAmount) {
			this.realAmount = realAmount;
		}

		/**
		 * get realAmount
		 * 
		 * @return
		 */
		public double getRealAmount() {
			return realAmount;
		}

		/**
		 * balancePay
		 * 
		 * @param balancePay
		 */
		public void setBalancePay(double balancePay) {
			this.balancePay = balancePay;
		}

		/**
		 * get balancePay
		 * 
		 * @return
		 */
		public double getBalancePay() {
			return balancePay;
		}

		/**
		 * acceptName
		 * 
		 * @param acceptName
		 */
		public void setAcceptName(String acceptName) {
			this.acceptName = acceptName;
		}

		/**
		 * get acceptName
		 * 
		 * @return
		 */
		public String getAcceptName() {
			return acceptName;
		}

		/**
		 * mobile
		 * 
		 * @param mobile
		 */
		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		/**
		 * get mobile
		 * 
		 * @return
		 */
		public String getMobile() {
			return mobile;
		}

		/**
		 * address
		 * 
		 * @param address
		 */
		public void setAddress(String address) {
			this.address = address;
		}

		/**
		 * get address
		 * 
		 * @return
		 */
		public String getAddress() {
			return address;
		}

		/**
		 * payType
		 * 
		 * @param payType
		 */
		public void setPayType(int payType) {
			this.payType = payType;
		}

		/**
		 * get payType
		 * 
		 * @return
		 */
		public int getPayType() {
			// A raw code, not interpreted anywhere in this bean.
			return payType;
		}

		/**
		 * set payStatus
		 * 
		 * @param payStatus
		 */
		public void setPayStatus(int payStatus) {
			this.payStatus = payStatus;
		}

		/**
		 * get payStatus
		 * 
		 * @return
		 */
		public int getPayStatus() {
			return payStatus;
		}

		/**
		 * set status
		 * 
		 * @param status
		 */
		public void setStatus(int status) {
			this.status = status;
		}

		/**
		 * get status
		 * 
		 * @return
		 */
		public int getStatus() {
			// statusName is set separately and is not kept in step with this code.
			return status;
		}

		/**
		 * set payTime
		 * 
		 * @param payTime
		 */
		public void setPayTime(String payTime) {
			this.payTime = payTime;
		}

		/**
		 * get payTime
		 * 
		 * @return
		 */
		public String getPayTime() {
			return payTime;
		}

		/**
		 * get realCreateTime
		 * 
		 * @return
		 */
		public String getRealCreateTime() {
			return realCreateTime;
		}

		/**
		 * set realCreateTime
		 * 
		 * @param realCreateTime
		 */
		public void setRealCreateTime(String realCreateTime) {
			this.realCreateTime = realCreateTime;
		}

		/**
		 * get postscript
		 * 
		 * @return
		 */
		public String getPostscript() {
			return postscript;
		}

		/**
		 * set postscript
		 * 
		 * @param postscript
		 */
		public void setPostscript(String postscript) {
			this.postscript = postscript;
		}

		/**
		 * set userId
		 * 
		 * @param userId
		 */
		public void setUserId(int userId) {
			this.userId = userId;
		}

		/**
		 * get userId
		 * 
		 * @return
		 */
		public int getUserId() {
			// An int, while nightUserId is a String; the two are separate fields and neither is
			// derived from the other.
			return userId;
		}

		/**
		 * set adminId
		 * 
		 * @param adminId
		 */
		public void setAdminId(int adminId) {
			this.adminId = adminId;
		}

		/**
		 * get adminId
		 * 
		 * @return
		 */
		public int getAdminId() {
			return adminId;
		}

		/**
		 * set orgId
		 * 
		 * @param orgId
		 */
		public void setOrgId(int orgId) {
			this.orgId = orgId;
		}

		/**
		 * get orgId
		 * 
		 * @return
		 */
		public int getOrgId() {
			return orgId;
		}

		/**
		 * set areaId
		 * 
		 * @param areaId
		 */
		public void setAreaId(int areaId) {
			this.areaId = areaId;
		}

		/**
		 * get areaId
		 * 
		 * @return
		 */
		public int getAreaId() {
			return areaId;
		}

		/**
		 * set areaName
		 * 
		 * @param areaName
		 */
		public void setAreaName(String areaName) {
			this.areaName = areaName;
		}

		/**
		 * get areaName
		 * 
		 * @return
		 */
		public String getAreaName() {
			return areaName;
		}

		/**
		 * area
		 * 
		 * @param area
		 */
		public void setArea(String area) {
			this.area = area;
		}

		/**
		 * get area
		 * 
		 * @return
		 */
		public String getArea() {
			return area;
		}

		/**
		 * set areaAreaName
		 * 
		 * @param areaAreaName
		 */
		public void setAreaAreaName(String areaAreaName) {
			this.areaAreaName = areaAreaName;
		}

		/**
		 * areaAreaName
		 * 
		 * @return
		 */
		public String getAreaAreaName() {
			return areaAreaName;
		}

		/**
		 * set wly
		 * 
		 * @param wly
		 */
		public void setWly(String wly) {
			this.wly = wly;
		}

		/**
		 * get wly
		 * 
		 * @return
		 */
		public String getWly() {
			return wly;
		}

		/**
		 * set wlyId
		 * 
		 * @param wlyId
		 */
		public void setWlyId(int wlyId) {
			this.wlyId = wlyId;
		}

		/**
		 * get wlyId
		 * 
		 * @return
		 */
		public int getWlyId() {
			return wlyId;
		}

		/**
		 * set wlyMobile
		 * 
		 * @param wlyMobile
		 */
		public void setWlyMobile(String wlyMobile) {
			this.wlyMobile = wlyMobile;
		}

		/**
		 * get wlyMobile
		 * 
		 * @return
		 */
		public String getWlyMobile() {
			return wlyMobile;
		}

		/**
		 * set pickingMemberId
		 * 
		 * @param pickingMemberId
		 */
		public void setPickingMemberId(int pickingMemberId) {
			this.pickingMemberId = pickingMemberId;
		}

		/**
		 * get pickingMemberId
		 * 
		 * @return
		 */
		public int getPickingMemberId() {
			return pickingMemberId;
		}

		/**
		 * pickingMember
		 * 
		 * @param pickingMember
		 */
		public void setPickingMember(String pickingMember) {
			this.pickingMember = pickingMember;
		}

		/**
		 * get pickingMember
		 * 
		 * @return
		 */
		public String getPickingMember() {
			return pickingMember;
		}

		/**
		 * pickingMemberMobile
		 * 
		 * @param pickingMemberMobile
		 */
		public void setPickingMemberMobile(String pickingMemberMobile) {
			this.pickingMemberMobile = pickingMemberMobile;
		}

		/**
		 * get pickingMemberMobile
		 * 
		 * @return
		 */
		public String getPickingMemberMobile() {
			return pickingMemberMobile;
		}

		/**
		 * set createTime
		 * 
		 * @param createTime
		 */
		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		/**
		 * get createTime
		 * 
		 * @return
		 */
		public String getCreateTime() {
			return createTime;
		}

		/**
		 * set sendTime
		 * 
		 * @param sendTime
		 */
		public void setSendTime(String sendTime) {
			this.sendTime = sendTime;
		}

		/**
		 * get sendTime
		 * 
		 * @return
		 */
		public String getSendTime() {
			return sendTime;
		}

		/**
		 * set outBoundTime
		 * 
		 * @param outBoundTime
		 */
		public void setOutBoundTime(String outBoundTime) {
			this.outBoundTime = outBoundTime;
		}

		/**
		 * get outBoundTime
		 * 
		 * @return
		 */
		public String getOutBoundTime() {
			return outBoundTime;
		}

		/**
		 * set dispatchTime
		 * 
		 * @param dispatchTime
		 */
		public void setDispatchTime(String dispatchTime) {
			this.dispatchTime = dispatchTime;
		}

		/**
		 * get dispatchTime
		 * 
		 * @return
		 */
		public String getDispatchTime() {
			return dispatchTime;
		}

		/**
		 * completionTime
		 * 
		 * @param completionTime
		 */
		public void setCompletionTime(String completionTime) {
			this.completionTime = completionTime;
		}

		/**
		 * get completionTime
		 * 
		 * @return
		 */
		public String getCompletionTime() {
			return completionTime;
		}

		/**
		 * set cancelTime
		 * 
		 * @param cancelTime
		 */
		public void setCancelTime(String cancelTime) {
			this.cancelTime = cancelTime;
		}

		/**
		 * get cancelTime
		 * 
		 * @return
		 */
		public String getCancelTime() {
			return cancelTime;
		}

		/**
		 * set cancelReason
		 * 
		 * @param cancelReason
		 */
		public void setCancelReason(String cancelReason) {
			this.cancelReason = cancelReason;
		}

		/**
		 * get cancelReason
		 * 
		 * @return
		 */
		public String getCancelReason() {
			return cancelReason;
		}

		/**
		 * set shipStatus
		 * 
		 * @param shipStatus
		 */
		public void setShipStatus(int shipStatus) {
			this.shipStatus = shipStatus;
		}

		/**
		 * get shipStatus
		 * 
		 * @return
		 */
		public int getShipStatus() {
			// shipStatusName is set separately and is not kept in step with this code.
			return shipStatus;
		}

		/**
		 * set statusName
		 * 
		 * @param statusName
		 */
		public void setStatusName(String statusName) {
			this.statusName = statusName;
		}

		/**
		 * get statusName
		 * 
		 * @return
		 */
		public String getStatusName() {
			return statusName;
		}

		/**
		 * set shipStatusName
		 * 
		 * @param shipStatusName
		 */
		public void setShipStatusName(String shipStatusName) {
			this.shipStatusName = shipStatusName;
		}

		/**
		 * shipStatusName
		 * 
		 * @return
		 */
		public String getShipStatusName() {
			return shipStatusName;
		}

		/**
		 * sendSurcharge
		 * 
		 * @param sendSurcharge
		 */
		public void setSendSurcharge(String sendSurcharge) {
			this.sendSurcharge = sendSurcharge;
		}

		public String getSendSurcharge() {
			return sendSurcharge;
		}

		/**
		 * 店铺ID
		 * 
		 * @param nightStoreId
		 */
		public void setNightStoreId(String nightStoreId) {
			this.nightStoreId = nightStoreId;
		}

		/**
		 * @return the nightStoreId
		 */
		public String getNightStoreId() {
			return nightStoreId;
		}

	}

	/**
	 * One goods line of the order, filled by Gson from the elements of "nightOrderGoodsList".
	 */
	public static class NightOrderGoodsListEntity implements Serializable {
		/**
		 * orderId
		 */
		private int orderId;
		/**
		 * goodsId
		 */
		private int goodsId;
		/**
		 * goodsExtendId
		 */
		private int goodsExtendId;
		/**
		 * goodsNo
		 */
		private String goodsNo;
		/**
		 * goodsPrice
		 */
		private double goodsPrice;
		/**
		 * realPrice
		 */
		private double realPrice;
		/**
		 * goodsNums
		 */
		private int goodsNums;
		/**
		 * createTime
		 */
		private String createTime;
		/**
		 * goodsTotalPrices
		 */
		private String goodsTotalPrices;
		/**
		 * Int fields below default to 0 and String fields to null when their keys are missing.
		 */
		private int adminId;
		private int orgId;
		private String originStock;
		/**
		 * A String here while nightOrder holds areaId as an int, so comparing them needs a
		 * conversion.
		 */
		private String areaId;
		private String barCode;
		private String goodsName;
		private String goodsType;
		/**
		 * Kept as a String, unlike goodsPrice and realPrice, so it must be parsed before
		 * arithmetic.
		 */
		private String costPrice;

		/**
		 * orderId
		 * 
		 * @param orderId
		 */
		public void setOrderId(int orderId) {
			this.orderId = orderId;
		}

		/**
		 * get orderId
		 * 
		 * @return
		 */
		public int getOrderId() {
			return orderId;
		}

		/**
		 * goodsId
		 * 
		 * @param goodsId
		 */
		public void setGoodsId(int goodsId) {
			this.goodsId = goodsId;
		}

		/**
		 * get goodsId
		 * 
		 * @return
		 */
		public int getGoodsId() {
			return goodsId;
		}

		/**
		 * set goodsExtendId
		 * 
		 * @param goodsExtendId
		 */
		public void setGoodsExtendId(int goodsExtendId) {
			this.goodsExtendId = goodsExtendId;
		}

		/**
		 * get goodsExtendId
		 * 
		 * @return
		 */
		public int getGoodsExtendId() {
			return goodsExtendId;
		}

		/**
		 * goodsNo
		 * 
		 * @param goodsNo
		 */
		public void setGoodsNo(String goodsNo) {
			this.goodsNo = goodsNo;
		}

		/**
		 * get goodsNo
		 * 
		 * @return
		 */
		public String getGoodsNo() {
			return goodsNo;
		}

		/**
		 * goodsPrice
		 * 
		 * @param goodsPrice
		 */
		public void setGoodsPrice(double goodsPrice) {
			this.goodsPrice = goodsPrice;
		}

		/**
		 * get goodsPrice
		 * 
		 * @return
		 */
		public double getGoodsPrice() {
			// Stored as received; nothing here checks it against realPrice or goodsTotalPrices.
			return goodsPrice;
		}

		/**
		 * set realPrice
		 * 
		 * @param realPrice
		 */
		public void setRealPrice(double realPrice) {
			this.realPrice = realPrice;
		}

		/**
		 * get realPrice
		 * 
		 * @return
		 */
		public double getRealPrice() {
			return realPrice;
		}

		/**
		 * set goodsNums
		 * 
		 * @param goodsNums
		 */
		public void setGoodsNums(int goodsNums) {
			this.goodsNums = goodsNums;
		}

		/**
		 * get goodsNums
		 * 
		 * @return
		 */
		public int getGoodsNums() {
			// The line total is not computed here; goodsTotalPrices holds it as a String exactly
			// as received.
			return goodsNums;
		}

		/**
		 * createTime
		 * 
		 * @param createTime
		 */
		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		/**
		 * get createTime
		 * 
		 * @return
		 */
		public String getCreateTime() {
			return createTime;
		}

		/**
		 * goodsTotalPrices
		 * 
		 * @param goodsTotalPrices
		 */
		public void setGoodsTotalPrices(String goodsTotalPrices) {
			this.goodsTotalPrices = goodsTotalPrices;
		}

		/**
		 * get goodsTotalPrices
		 * 
		 * @return
		 */
		public String getGoodsTotalPrices() {
			// Not derived from goodsPrice and goodsNums, so it can differ from their product.
			return goodsTotalPrices;
		}

		/**
		 * set adminId
		 * 
		 * @param adminId
		 */
		public void setAdminId(int adminId) {
			this.adminId = adminId;
		}

		/**
		 * get adminId
		 * 
		 * @return
		 */
		public int getAdminId() {
			return adminId;
		}

		/**
		 * set orgId
		 * 
		 * @param orgId
		 */
		public void setOrgId(int orgId) {
			this.orgId = orgId;
		}

		/**
		 * get orgId
		 * 
		 * @return
		 */
		public int getOrgId() {
			return orgId;
		}

		/**
		 * set originStock
		 * 
		 * @param originStock
		 */
		public void setOriginStock(String originStock) {
			this.originStock = originStock;
		}

		/**
		 * get originStock
		 * 
		 * @return
		 */
		public String getOriginStock() {
			return originStock;
		}

		/**
		 * set areaId
		 * 
		 * @param areaId
		 */
		public void setAreaId(String areaId) {
			this.areaId = areaId;
		}

		/**
		 * get areaId
		 * 
		 * @return
		 */
		public String getAreaId() {
			return areaId;
		}

		/**
		 * barCode
		 * 
		 * @param barCode
		 */
		public void setBarCode(String barCode) {
			this.barCode = barCode;
		}

		/**
		 * get barCode
		 * 
		 * @return
		 */
		public String getBarCode() {
			return barCode;
		}

		/**
		 * set goodsName
		 * 
		 * @param goodsName
		 */
		public void setGoodsName(String goodsName) {
			this.goodsName = goodsName;
		}

		/**
		 * get goodsName
		 * 
		 * @return
		 */
		public String getGoodsName() {
			return goodsName;
		}

		/**
		 * set goodsType
		 * 
		 * @param goodsType
		 */
		public void setGoodsType(String goodsType) {
			this.goodsType = goodsType;
		}

		/**
		 * get goodsType
		 * 
		 * @return
		 */
		public String getGoodsType() {
			return goodsType;
		}

		/**
		 * set costPrice
		 * 
		 * @param costPrice
		 */
		public void setCostPrice(String costPrice) {
			this.costPrice = costPrice;
		}

		/**
		 * get costPrice
		 * 
		 * @return
		 */
		public String getCostPrice() {
			return costPrice;
		}

	}
}
