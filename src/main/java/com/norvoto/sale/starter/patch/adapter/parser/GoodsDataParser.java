/*
 * Converts JSON response bodies into goods data: category lists, product lists, a list filtered
 * for rush-purchase items, and the order confirmation bean. The list parsers give the whole body
 * to Gson with a TypeToken for the list type. parserShoppingData instead walks the object with
 * org.json and uses Gson only for each nested item. Every method takes the response and the send
 * map, though none of them reads send. An empty or null body makes each method return null.
 */
package com.norvoto.sale.starter.patch.adapter.parser;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.base.net.Response;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.model.OrderPaymentInfo;
import com.norvoto.sale.starter.patch.model.RechargePayway;
import com.norvoto.sale.starter.patch.ui.classification.bean.DeliveryInfo;
import com.norvoto.sale.starter.patch.ui.classification.bean.FreeGoodsBean;
import com.norvoto.sale.starter.patch.ui.classification.bean.GoodsCategoryBean;
import com.norvoto.sale.starter.patch.ui.classification.bean.OrderConfirmBean;
import com.norvoto.sale.starter.patch.ui.classification.bean.OrderProductBean;
import com.norvoto.sale.starter.patch.ui.classification.bean.PromotionShadow;
import com.norvoto.sale.starter.patch.ui.home.mall.bean.BuyBean;
import com.norvoto.sale.starter.patch.ui.mine.address.bean.AddressItem;
import com.norvoto.sale.starter.patch.ui.mine.coin.bean.RedPacketBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsDataParser {

    // ==================================================================================================

    public static Object parseGoodsCateGory(Response response, HashMap<String, Object> send) {
        // Gson's result is returned as is, so a body that parses to JSON null gives null here,
        // unlike parseGoodsData.
        List<GoodsCategoryBean> goodsList = null;
        if (!StringUtil.isNullOrEmpty(response.getJsonData())) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<GoodsCategoryBean>>() {
            }.getType();
            goodsList = gson.fromJson(response.getJsonData(), type);

        }

        return goodsList;
    }

//    商品列表
    public static Object parseGoodsData(Response response, HashMap<String, Object> send) {

        List<BuyBean> objectList = null;
        if (!StringUtil.isNullOrEmpty(response.getJsonData())) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<BuyBean>>() {
            }.getType();
            objectList = gson.fromJson(response.getJsonData(), type);
            // Turns a null Gson result into an empty list. A non-empty body therefore yields
            // either a list or a Gson exception, never null.
            if(objectList==null){
                objectList = new ArrayList<BuyBean>();
            }
        }

        return objectList;
    }

//    抢购商品
    public static Object parseMarketingGoods(Response response, HashMap<String, Object> send) {
        List<BuyBean> goodsList = null;
        if (!StringUtil.isNullOrEmpty(response.getJsonData())) {
            Gson gson = new Gson();
            // The result list is created before parsing. A body that parses to null, or has no
            // marked items, therefore gives an empty list, while an empty body still gives null.
            goodsList = new ArrayList<BuyBean>();
            List<BuyBean> object = gson.fromJson(response.getJsonData(), new TypeToken<List<BuyBean>>() {
            }.getType());

            //判断商品是否有"qianggou"标识位
            for (int i = 0; object != null && i < object.size(); i++) {
                BuyBean buyBean = object.get(i);
                if ("qianggou".equals(buyBean.getMarketing_mark())) {
                    goodsList.add(buyBean);
                }
            }
        }
        return goodsList;
    }

//    确认订单信息
    public static Object parserShoppingData(Response response, HashMap<String, Object> send){
        // For a non-empty body a bean is always returned. The body is read key by key with
        // org.json, and each nested object is handed to Gson as JSON text.
        OrderConfirmBean orderConfirmBean = null;

        if (!StringUtil.isNullOrEmpty(response.getJsonData())) {
            Gson gson = new Gson();
            orderConfirmBean = new OrderConfirmBean();
            try {
                JSONObject jsonObject = new JSONObject(response.getJsonData());
                // optDouble falls back to 0 when a price field is missing or not numeric, so
                // absent amounts read as zero instead of failing.
                orderConfirmBean.setGoods_total_price(jsonObject.optDouble("goods_total_price", 0));
                orderConfirmBean.setTotal_price(jsonObject.optDouble("total_price", 0));
                orderConfirmBean.setDiscount(jsonObject.optDouble("discount", 0));
                orderConfirmBean.setDiscount_info(jsonObject.optString("discount_info", ""));
                orderConfirmBean.setFinal_total_price(jsonObject.optDouble("final_total_price", 0));

//                满减条件
                orderConfirmBean.setCoupon_thresold(jsonObject.optDouble("coupon_thresold", 0));

//                地址
                List<AddressItem> addressItems = new ArrayList<AddressItem>();
                // optJSONArray gives null when the key is missing, and then setUserAddress is
                // never called. That differs from an empty array, which sets an empty list.
                JSONArray jsonArray = jsonObject.optJSONArray("userAddressList");
                if(jsonArray!=null) {
                    for(int i = 0; i < jsonArray.length(); i ++){
                        JSONObject addressJsonarray = jsonArray.getJSONObject(i);
                        AddressItem addressItem = gson.fromJson(addressJsonarray.toString(), AddressItem.class);
                        addressItems.add(addressItem);
                    }
                    orderConfirmBean.setUserAddress(addressItems);
                }


                //订单商品信息
                List<OrderProductBean> productsBeans = new ArrayList<OrderProductBean>();
                // Unlike the optional lists, goodsList, paymentList and both delivery time arrays
                // are read with getJSONArray. It throws JSONException when the key is absent,
                // which skips every later field and jumps to the catch at the end.
                JSONArray goodsListJsonArray = jsonObject.getJSONArray("goodsList");
                for(int i = 0; i < goodsListJsonArray.length(); i ++){
                    JSONObject goodsJsonArray = goodsListJsonArray.getJSONObject(i);
                    OrderProductBean productBean = gson.fromJson(goodsJsonArray.toString(), OrderProductBean.class);
                    productsBeans.add(productBean);
                }
                orderConfirmBean.setGoodsList(productsBeans);

                //支付信息列表
                ArrayList<RechargePayway> payStyleItems = new ArrayList<RechargePayway>();
                JSONArray payStyleJsonArray = jsonObject.getJSONArray("paymentList");
                for(int i = 0; i < payStyleJsonArray.length(); i ++){
                    JSONObject payStyleJsonObject = payStyleJsonArray.getJSONObject(i);
                    RechargePayway payStyleItem = gson.fromJson(payStyleJsonObject.toString(), RechargePayway.class);
                    payStyleItems.add(payStyleItem);
                }
                orderConfirmBean.setPaymentList(payStyleItems);

                //起始时间
                JSONArray startJsonArray = jsonObject.getJSONArray("deliveryStartTimeList");
                // The array is sized from the JSON array, so each slot i holds the i-th string and
                // an empty JSON array gives a zero-length array.
                String[] startTimes = new String[startJsonArray.length()];
                for(int i = 0; i < startJsonArray.length(); i ++){
                    startTimes[i] = startJsonArray.getString(i);
                }
                orderConfirmBean.setDeliveryStartTimeList(startTimes);

                //截止时间
                JSONArray endJsonArray = jsonObject.getJSONArray("deliveryEndTimeList");
                String[] endTimes = new String[endJsonArray.length()];
                for(int i = 0; i < endJsonArray.length(); i ++){
                    endTimes[i] = endJsonArray.getString(i);
                }
                orderConfirmBean.setDeliveryEndTimeList(endTimes);

//                拼接 起始-截止时间
                List <String> list = new ArrayList<String>();
                // Pairs start and end times by index, walking the start array. Start "09:00" with
                // end "11:00" gives "09:00 ~ 11:00". Equal times or an empty end give just the
                // start, and an empty start gives an empty string. The list gets one entry per
                // start time.
                for (int i = 0; i < startTimes.length; i ++) {

                    String start = startTimes[i];
                    String end = endTimes[i];

                    String time = "";
                    if (StringUtil.isNullOrEmpty(start) || StringUtil.isNullOrEmpty(end) || start.equals(end)) {
                        if (StringUtil.isNullOrEmpty(start)) {
                            time = "";
                        } else {
                            time = start;
                        }
                    } else {
                        time = startTimes[i] + " ~ " + endTimes[i];
                    }

                    list.add(time);

                }
                orderConfirmBean.setDeliveryTimeList(list);

                //订单支付信息
                if (jsonObject.has("paymentInfo")) {
                    try {
                        OrderPaymentInfo payMent = gson.fromJson(jsonObject.getJSONObject("paymentInfo").toString(),
                                new TypeToken<OrderPaymentInfo>() {
                                }.getType());
                        orderConfirmBean.setPaymentInfo(payMent);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }

//                首单优惠条件
                orderConfirmBean.setIs_have_first(jsonObject.optString("is_have_first", "false"));
                orderConfirmBean.setFirst_thresold(jsonObject.optDouble("first_thresold", 0));


//                评论
                orderConfirmBean.setCommentInfo(jsonObject.optString("commentInfo", ""));

//                现金卡（选用）
                List<RedPacketBean> RedPacketBeanItems = new ArrayList<RedPacketBean>();
                // Follows the same optional-list rule as the addresses: a missing materialsList
                // leaves the field unset, while an empty one sets an empty list.
                JSONArray RedPacketBeanJsonArray = jsonObject.optJSONArray("materialsList");
                if (RedPacketBeanJsonArray != null) {
                    for(int i = 0; i < RedPacketBeanJsonArray.length(); i ++) {
                        JSONObject addressJsonarray = RedPacketBeanJsonArray.getJSONObject(i);
                        RedPacketBean redPacketBeanItem = gson.fromJson(addressJsonarray.toString(), RedPacketBean.class);
                        RedPacketBeanItems.add(redPacketBeanItem);
                    }
                    orderConfirmBean.setMaterialsList(RedPacketBeanItems);
                }

//                赠品与返券
                List<FreeGoodsBean> freeGoodsBeans = new ArrayList<FreeGoodsBean>();
                JSONArray freegoodsjsonArray = jsonObject.optJSONArray("freeGoodsList");
                if (freegoodsjsonArray != null) {
                    for (int i = 0; i < freegoodsjsonArray.length(); i ++) {
                        JSONObject addressJsonarray = freegoodsjsonArray.getJSONObject(i);
                        FreeGoodsBean FreeGoodsbean = gson.fromJson(addressJsonarray.toString(),FreeGoodsBean.class);
                        freeGoodsBeans.add(FreeGoodsbean);
                    }
                    orderConfirmBean.setFreeGoodsList(freeGoodsBeans);
                }

//                促销信息
                orderConfirmBean.setPromotionDesc(jsonObject.optString("promotionDesc", ""));

//                配送
                List<DeliveryInfo> deliveryInfos = new ArrayList<DeliveryInfo>();
                // freeGoodsList and deliveryInfo follow the same rule as materialsList.
                JSONArray deliveryInfosjsonArray = jsonObject.optJSONArray("deliveryInfo");
                if (deliveryInfosjsonArray != null) {
                    for (int i = 0; i < deliveryInfosjsonArray.length(); i ++) {
                        JSONObject addressJsonarray = deliveryInfosjsonArray.getJSONObject(i);
                        DeliveryInfo info = gson.fromJson(addressJsonarray.toString(), DeliveryInfo.class);
                        deliveryInfos.add(info);
                    }
                    orderConfirmBean.setDeliveryInfo(deliveryInfos);
                }

//                促销图片
                String promotionShadowStr = jsonObject.optString("promotionShadow", null);
                if (promotionShadowStr != null) {
                    orderConfirmBean.setPromotionShadow(gson.fromJson(promotionShadowStr, PromotionShadow.class));
                }

                // userLastAddress is handled the same way and mapped onto the nested LastAddress
                // type.
                String userLastAddressStr = jsonObject.optString("userLastAddress", null);
                if (userLastAddressStr != null) {
                    orderConfirmBean.setUserLastAddress(gson.fromJson(userLastAddressStr, OrderConfirmBean.LastAddress.class));
                }
            } catch (JSONException e) {
                // The exception is only printed. The caller still receives the partly filled bean,
                // with the fields after the failing key left unset.
                e.printStackTrace();
            }

        }

        return orderConfirmBean;

    }



}
