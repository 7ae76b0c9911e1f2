/*
 * Holds the data for an order-confirmation screen and two builders that fill it from a server JSON
 * response. OrderConfirmBeanJsoner reads the full confirm payload key by key. It maps nested
 * arrays and objects to model classes through Gson and joins delivery start and end times into
 * display strings. PreOrderJsoner reads a pre-order payload with different key names and maps
 * amounts, payment methods and goods by hand. Helper getters sum goods quantities, find usable red
 * packets and pick the delivery option shown by default, using the accessors that Lombok's @Data
 * generates.
 */
package com.norvoto.sale.starter.patch.ui.classification.bean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.model.GrdInvoiceList;
import com.norvoto.sale.starter.patch.model.OrderPayType;
import com.norvoto.sale.starter.patch.model.OrderPaymentInfo;
import com.norvoto.sale.starter.patch.model.RechargePayway;
import com.norvoto.sale.starter.patch.ui.mine.address.bean.AddressItem;
import com.norvoto.sale.starter.patch.ui.mine.coin.bean.RedPacketBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单确认接口模型。
 */
@Data
public class OrderConfirmBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Set from final_total_price by OrderConfirmBeanJsoner and from payAmount by PreOrderJsoner,
     * defaulting to 0 when the key is absent.
     */
    private double final_total_price;// 实际支付总金额，
    /**
     * Read from goods_total_price, or from goodsAmount in the pre-order payload.
     */
    private double goods_total_price;// 商品总金额，
    /**
     * Set only when the confirm payload has the key, so it otherwise keeps the new bean's 0;
     * PreOrderJsoner never sets it.
     */
    private double vip_save_price;// vip折扣金额
    /**
     * Read from total_price, or from totalAmount in the pre-order payload.
     */
    private double total_price;// 总金额
    private String mzTips;// 配送门栋不完整提示
    /**
     * Starts empty and is replaced only when the payload carries a userAddressList array, so
     * callers can iterate it without a null check unless it is set to null explicitly.
     */
    private List<AddressItem> userAddressList = new ArrayList<>();
    private List<OrderProductBean> goodsList = new ArrayList<>();
    /**
     * Both builders always replace this list, even with an empty one when no entries are usable.
     */
    private ArrayList<RechargePayway> paymentList = new ArrayList<>();// 支付方式列表，
    private ArrayList<GrdInvoiceList> invoiceList = new ArrayList<>();// 发票信息
    private OrderPaymentInfo paymentInfo; // 订单支付详情信息

    /**
     * Stays null when the payload lacks the key, unlike deliveryTimeList, which the confirm
     * builder always sets.
     */
    private String[] deliveryStartTimeList;//配送时间可预览开始时间;多个选段时,存在多个
    private String[] deliveryEndTimeList;//配送时间可预览结束时间;多个选段时,存在多个
    /**
     * Holds one display string per start time, built from the start and end arrays at matching
     * indexes.
     */
    private List<String> deliveryTimeList = new ArrayList<>(); //预览配送时间
    private double discount;// 优惠金额
    private double activeDiscount;// 活动中优惠金额
    private String discount_info;// 优惠描述

    private String commentInfo;// 备注控制信息
    // 配送类型信息
    private List<DeliveryInfo> deliveryInfo;
    /**
     * Takes priority over the first entry of deliveryInfo in getDefauleDeliveryInfo.
     */
    private DeliveryInfo selectedDeliveryInfo;
    /**
     * Stays an empty list unless the payload holds a non-empty takeTimeList value; backTimeList
     * follows the same rule.
     */
    private List<String> takeTimeList = new ArrayList<>();
    private List<String> backTimeList = new ArrayList<>();

    // 红包信息
    private List<RedPacketBean> materialsList;
    /**
     * Parsed by Gson from the JSON text of the selectedMaterial value, separately from
     * materialsList, so it need not be one of that list's objects.
     */
    private RedPacketBean selectedMaterial;
    private String promotionDesc;// 已选择的服务内容

    private boolean wholeSale;//批发单

    private LastAddress userLastAddress;

    private int quickPurchaseFlag;
    private String quickPurchaseSerialNumber;

    private String realOrgId;  //机构ID
    private String realAreaId;  //校区ID

    private boolean pickUpInStroe = false; //是否支持前端自提

    private CartList cartList;

    private PromotionShadow promotionShadow;// 优惠暗影UI信息

    private double coupon_thresold;// 满减条件
    private String is_have_first;// 是否有首单返现, "true" 表示有
    private double first_thresold;// 首单返现上限
    private List<FreeGoodsBean> freeGoodsList;// 赠品与返券

    /**
     * 收货地址列表, 即 userAddressList
     */
    public List<AddressItem> getUserAddressItems() {
        return userAddressList;
    }

    /**
     * Stores the given list reference as userAddressList, the same field that setUserAddressList
     * and getUserAddressItems use.
     */
    public void setUserAddress(List<AddressItem> userAddress) {
        this.userAddressList = userAddress;
    }

    /**
     * May return null, because freeGoodsList has no default value.
     */
    public List<FreeGoodsBean> getFreeGoodList() {
        return freeGoodsList;
    }

    /**
     * Sums buy_nums over goodsList, for example two lines with quantities 2 and 3 give 5; a null
     * or empty list gives 0.
     */
    public int getGoodsCount() {
        int count = 0;
        if (goodsList != null) {
            for (OrderProductBean bean : goodsList) {
                count += bean.getBuy_nums();
            }
        }
        return count;
    }

    /**
     * Returns the first red packet whose usable flag equals 1, in list order, or null when there
     * is none or the list is null.
     */
    public RedPacketBean getUseableRedPacket() {
        RedPacketBean b = null;
        if (materialsList != null) {
            for (RedPacketBean bean : materialsList) {
                if (bean.getUsable() == 1) {
                    b = bean;
                    break;
                }
            }
        }
        return b;
    }

    /**
     * Counts every red packet with usable equal to 1; for flags 1, 0, 1 it returns 2, while
     * getUseableRedPacket returns the first of those two.
     */
    public int getUseableRedPacketSize() {
        int count = 0;
        if (materialsList != null) {
            for (RedPacketBean bean : materialsList) {
                if (bean.getUsable() == 1) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Filled by Gson from the userLastAddress value, so its public field names must match the JSON
     * keys for values to be copied.
     */
    public static class LastAddress implements Serializable {
        public String address;
        public int area;
        public int areaId;
        public int building;
        public int id;
        public String mobile;
        public String roomNo;
        public String userId;
    }

    /**
     * Prefers the explicit selection, then the first listed option, and returns null when neither
     * exists.
     */
    public DeliveryInfo getDefauleDeliveryInfo() {
        return selectedDeliveryInfo != null ? selectedDeliveryInfo :
                (deliveryInfo != null && deliveryInfo.size() > 0 ? deliveryInfo.get(0) : null);
    }

    /**
     * Reparses the Gson tree as an org.json object and fills the bean step by step. A
     * JSONException stops parsing, but the partly filled bean is still returned, keeping every
     * field set before the failure.
     */
    public static class OrderConfirmBeanJsoner implements Jsoner<OrderConfirmBean>{
        @Override
        public OrderConfirmBean build(JsonElement json) {
            OrderConfirmBean orderConfirmBean = new OrderConfirmBean();
            Gson gson = new Gson();
            try {
                JSONObject jsonObject = new JSONObject(json.toString());
                orderConfirmBean.setGoods_total_price(jsonObject.optDouble("goods_total_price",0));
                orderConfirmBean.setTotal_price(jsonObject.optDouble("total_price",0));
                orderConfirmBean.setDiscount(jsonObject.optDouble("discount",0));
                orderConfirmBean.setDiscount_info(jsonObject.optString("discount_info",""));
                orderConfirmBean.setActiveDiscount(jsonObject.optDouble("activeDiscount",0));
                orderConfirmBean.setFinal_total_price(jsonObject.optDouble("final_total_price",0));
                if (jsonObject.has("vip_save_price")) {
                    orderConfirmBean.setVip_save_price(jsonObject.optDouble("vip_save_price",0));
                }

                orderConfirmBean.setMzTips(jsonObject.optString("mzTips", ""));


                //userAddress
                List<AddressItem> addressItems = new ArrayList<>();
                // optJSONArray gives null for a missing or non-array value, and then the setter is
                // skipped so the default empty list stays.
                JSONArray jsonArray = jsonObject.optJSONArray("userAddressList");
                if(jsonArray != null){
                    for(int i = 0; i < jsonArray.length(); i++){
                        // getJSONObject throws JSONException when an element is not an object,
                        // which ends the whole build at this point.
                        AddressItem addressItem = gson.fromJson(jsonArray.getJSONObject(i).toString(),AddressItem.class);
                        addressItems.add(addressItem);
                    }
                    orderConfirmBean.setUserAddressList(addressItems);
                }

                //红包
                List<RedPacketBean> RedPacketBeanItems = new ArrayList<>();
                JSONArray RedPacketBeanJsonArray = jsonObject.optJSONArray("materialsList");
                if(RedPacketBeanJsonArray != null){
                    for(int i = 0; i < RedPacketBeanJsonArray.length(); i++) {
                        RedPacketBean redPacketBeanItem = gson.fromJson(RedPacketBeanJsonArray.getJSONObject(i).toString(), RedPacketBean.class);
                        RedPacketBeanItems.add(redPacketBeanItem);
                    }
                    orderConfirmBean.setMaterialsList(RedPacketBeanItems);
                }
                // optString returns the JSON text of an object value, which Gson then parses; an
                // empty result means the key was absent.
                String selectedMaterial = jsonObject.optString("selectedMaterial", "");
                if (!StringUtil.isEmpty(selectedMaterial)) {
                    orderConfirmBean.selectedMaterial = gson.fromJson(selectedMaterial, RedPacketBean.class);
                }

                //商品list
                List<OrderProductBean> productsBeans = new ArrayList<>();
                JSONArray goodsListJsonArray = jsonObject.optJSONArray("goodsList");
                if(goodsListJsonArray != null){
                    for(int i = 0;i < goodsListJsonArray.length(); i++){
                        OrderProductBean productBean = gson.fromJson(goodsListJsonArray.getJSONObject(i).toString(),OrderProductBean.class);
                        productsBeans.add(productBean);
                    }
                }
                // Unlike the address list, goodsList is always replaced, so a missing array leaves
                // it as a new empty list.
                orderConfirmBean.setGoodsList(productsBeans);

                //支付方式列表
                ArrayList<RechargePayway> payStyleItems = new ArrayList<>();
                JSONArray payStyleJsonArray = jsonObject.optJSONArray("paymentList");
                if(payStyleJsonArray != null) {
                    for (int i = 0; i < payStyleJsonArray.length(); i++) {
                        RechargePayway payStyleItem = gson.fromJson(payStyleJsonArray.getJSONObject(i).toString(), RechargePayway.class);
                        payStyleItems.add(payStyleItem);
                    }
                }
                orderConfirmBean.setPaymentList(payStyleItems);

                // 发票
                ArrayList<GrdInvoiceList> invoiceItems = new ArrayList<>();
                JSONArray GrdInvoiceListsonArray = jsonObject.optJSONArray("invoiceList");
                if(GrdInvoiceListsonArray != null){
                    for(int i = 0; i < GrdInvoiceListsonArray.length(); i++) {
                        GrdInvoiceList invoiceItem = gson.fromJson(GrdInvoiceListsonArray.getJSONObject(i).toString(), GrdInvoiceList.class);
                        invoiceItems.add(invoiceItem);
                    }
                    orderConfirmBean.setInvoiceList(invoiceItems);
                }

                //拆单配送时间（预览时间）
                String[] startTimes = new String[]{};
                String[] endTimes = new String[]{};
                JSONArray startJsonArray = jsonObject.optJSONArray("deliveryStartTimeList");
                if (startJsonArray != null) {
                    startTimes = new String[startJsonArray.length()];
                    for (int i = 0; i < startJsonArray.length(); i++) {
                        startTimes[i] = startJsonArray.getString(i);
                    }
                    orderConfirmBean.setDeliveryStartTimeList(startTimes);
                }

                JSONArray endJsonArray = jsonObject.optJSONArray("deliveryEndTimeList");
                if (endJsonArray != null) {
                    endTimes = new String[endJsonArray.length()];
                    for (int i = 0; i < endJsonArray.length(); i++) {
                        endTimes[i] = endJsonArray.getString(i);
                    }
                    orderConfirmBean.setDeliveryEndTimeList(endTimes);
                }
                // Pairs times by index. For start "10:00" and end "11:00" the entry is "10:00 ~
                // 11:00". Equal times, or an end that is missing, empty or beyond the end array,
                // give just "10:00". An empty start gives "". Extra end times past the start array
                // are ignored.
                List<String> list = new ArrayList<>();
                for (int i = 0; i < startTimes.length; i++) {
                    String startTime = startTimes[i];
                    // the end list may be shorter than the start list
                    String endTime = i < endTimes.length ? endTimes[i] : null;
                    String str = "";
                    if (StringUtil.isNullOrEmpty(startTime) || StringUtil.isNullOrEmpty(endTime)
                            || startTime.equals(endTime)) {
                        if (StringUtil.isNullOrEmpty(startTime)) {
                            str = "";
                        } else {
                            str = startTime;
                        }
                    } else {
                        str = startTimes[i] + " ~ " + endTimes[i];
                    }
                    list.add(str);
                }
                orderConfirmBean.setDeliveryTimeList(list);

                // 支付信息
                if (jsonObject.has("paymentInfo")) {
                    try {
                        OrderPaymentInfo payMent = gson.fromJson(jsonObject.getJSONObject("paymentInfo").toString(), new TypeToken<OrderPaymentInfo>() {
                        }.getType());
                        orderConfirmBean.setPaymentInfo(payMent);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }

                // Missing commentInfo and promotionDesc become empty strings, not null.
                orderConfirmBean.setCommentInfo(jsonObject.optString("commentInfo", ""));
                orderConfirmBean.setPromotionDesc(jsonObject.optString("promotionDesc", ""));

                // 配送类型信息
                List<DeliveryInfo> deliveryInfos = new ArrayList<>();
                // When the key is absent, deliveryInfo stays null, and getDefauleDeliveryInfo then
                // depends only on selectedDeliveryInfo.
                JSONArray deliveryInfosjsonArray = jsonObject.optJSONArray("deliveryInfo");
                if(deliveryInfosjsonArray != null){
                    for(int i = 0; i < deliveryInfosjsonArray.length(); i++) {
                        DeliveryInfo info = gson.fromJson(deliveryInfosjsonArray.getJSONObject(i).toString(), DeliveryInfo.class);
                        deliveryInfos.add(info);
                    }
                    orderConfirmBean.setDeliveryInfo(deliveryInfos);
                }
                String selectedDeliveryInfo = jsonObject.optString("selectedDeliveryInfo", "");
                if (!StringUtil.isEmpty(selectedDeliveryInfo)) {
                    orderConfirmBean.selectedDeliveryInfo = gson.fromJson(selectedDeliveryInfo, DeliveryInfo.class);
                }
                String takeTimeList = jsonObject.optString("takeTimeList", "");
                if (!StringUtil.isEmpty(takeTimeList)) {
                    orderConfirmBean.takeTimeList = gson.fromJson(takeTimeList, new TypeToken<List<String>>() {
                    }.getType());
                }
                String backTimeList = jsonObject.optString("backTimeList", "");
                if (!StringUtil.isEmpty(backTimeList)) {
                    orderConfirmBean.backTimeList = gson.fromJson(backTimeList, new TypeToken<List<String>>() {
                    }.getType());
                }

                // Unlike the other object values, only a null result is checked here, so any
                // present value, even an empty string, is handed to Gson.
                String userLastAddressStr = jsonObject.optString("userLastAddress", null);
                if (userLastAddressStr != null) {
                    orderConfirmBean.setUserLastAddress(gson.fromJson(userLastAddressStr, LastAddress.class));
                }

                String cartListStr = jsonObject.optString("cartList", null);
                if (!StringUtil.isEmpty(cartListStr)) {
                    orderConfirmBean.setCartList(gson.fromJson(cartListStr, CartList.class));
                }


            }catch (JSONException e){
                // Logging instead of rethrowing is what makes a malformed payload return a partial
                // bean.
                e.printStackTrace();
            }

            return orderConfirmBean;
        }
    }

    /**
     * Reads the pre-order payload, where paymentList and goodsList are required arrays. Any
     * JSONException makes build return null instead of a partial bean, so callers must check for
     * null. Fields other than amounts, payments and goods keep the new bean's defaults.
     */
    public static class PreOrderJsoner implements Jsoner<OrderConfirmBean>{
        @Override
        public OrderConfirmBean build(JsonElement json) {
            OrderConfirmBean orderConfirmBean = new OrderConfirmBean();
            try {
                JSONObject jsonObject = new JSONObject(json.toString());
                orderConfirmBean.setGoods_total_price(jsonObject.optDouble("goodsAmount",0));
                orderConfirmBean.setTotal_price(jsonObject.optDouble("totalAmount",0));
                orderConfirmBean.setDiscount(jsonObject.optDouble("discountAmount",0));
                // The pre-order payload has no discount text, so it is set to an empty string.
                orderConfirmBean.setDiscount_info("");
                orderConfirmBean.setFinal_total_price(jsonObject.optDouble("payAmount",0));

                //支付方式列表
                ArrayList<RechargePayway> payStyleItems = new ArrayList<>();
                JSONArray payStyleJsonArray = jsonObject.getJSONArray("paymentList");
                for (int i = 0; i < payStyleJsonArray.length(); i++) {
                    JSONObject paymentjson = payStyleJsonArray.getJSONObject(i);
                    RechargePayway payStyleItem = new RechargePayway();
                    // payId must exist and match an OrderPayType constant name exactly; a missing
                    // payId throws JSONException and the whole result becomes null.
                    String payid = paymentjson.getString("payId");
                    OrderPayType paytype;
                    try {
                        paytype = OrderPayType.valueOf(payid);
                    } catch (IllegalArgumentException e) {
                        // a payment method this client does not know is left out of the list
                        continue;
                    }
                    // Stores the enum's integer value as a string, so a payId that names a
                    // constant whose int value is 3 becomes "3".
                    payStyleItem.setPay_id(paytype.getIntValue()+"");
                    payStyleItem.setPay_name(paymentjson.optString("payName"));
                    payStyleItem.setImg(paymentjson.optString("img"));
                    payStyleItem.setStatus(paymentjson.optString("status"));
                    payStyleItem.setSort(paymentjson.optString("sort"));
                    payStyleItem.setComment(paymentjson.optString("comment"));
                    payStyleItem.setHot(paymentjson.optString("hot"));
                    // Only the exact value "ENABLE" gives "1"; a missing or other value gives "0".
                    payStyleItem.setIs_expand("ENABLE".equals(paymentjson.optString("isExpand")) ? "1" : "0");
                    payStyleItem.setPromo(paymentjson.optString("promo"));
                    payStyleItem.setDes_text_color(paymentjson.optString("desTextColor"));
                    payStyleItems.add(payStyleItem);
                }

                orderConfirmBean.setPaymentList(payStyleItems);

                //商品list
                List<OrderProductBean> productsBeans = new ArrayList<>();
                JSONArray goodsListJsonArray = jsonObject.getJSONArray("goodsList");
                for(int i = 0;i < goodsListJsonArray.length(); i++){
                    JSONObject goodsjson = goodsListJsonArray.getJSONObject(i);
                    OrderProductBean productBean = new OrderProductBean();
                    // Each goods entry needs goodsId, goodsName, goodsImg and quantity with
                    // matching types; one bad entry makes the whole result null.
                    productBean.setId(goodsjson.getInt("goodsId"));
                    productBean.setName(goodsjson.getString("goodsName"));
                    productBean.setImg(goodsjson.getString("goodsImg"));
                    productBean.setBuy_nums(goodsjson.getInt("quantity"));
                    productsBeans.add(productBean);

                }
                orderConfirmBean.setGoodsList(productsBeans);

            }catch (JSONException e){
                // Callers get null here, not the partly built bean.
                orderConfirmBean = null;
            }
            return orderConfirmBean;
        }
    }
}
