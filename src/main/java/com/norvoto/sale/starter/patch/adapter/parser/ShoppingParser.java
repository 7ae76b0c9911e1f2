/*
 * Parses order and coupon responses: order creation becomes a GenerateOrder, a goods query a
 * BuyBean list, the coupon check a flag string and the coupon amount a HitMeInfo. Every method
 * first reads the payload and returns null when it is empty. The order parser and the two org.json
 * coupon parsers catch parse errors, while the goods query lets JsonSyntaxException propagate.
 */
package com.norvoto.sale.starter.patch.adapter.parser;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.base.net.Response;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.model.GenerateOrder;
import com.norvoto.sale.starter.patch.model.HitMeInfo;
import com.norvoto.sale.starter.patch.ui.home.mall.bean.BuyBean;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shopping 模型数据解析类
 */
public class ShoppingParser {
    /**
     * 下单接口 数据解析
     */
    public static Object parserShoppingBuyData(Response response , HashMap<String, Object> sendData){
        String str = response.getJsonData();
        GenerateOrder generateOrder = null;
        if(StringUtil.isNullOrEmpty(str)){
            return generateOrder;
        }
        Gson gson = new Gson();
        try {
            // A syntax error is caught and logged, leaving generateOrder null, so the caller sees
            // the same result as for an empty payload.
            generateOrder = gson.fromJson(str,new TypeToken<GenerateOrder>(){}.getType());
        }catch (JsonSyntaxException e){
            e.printStackTrace();
        }
        return generateOrder;
    }

    /**
     * 商品详情查询接口 数据解析
     */
    public static Object parserShoppingGoodsQueryData(Response response , HashMap<String, Object> sendData){
        String str = response.getJsonData();
        List<BuyBean> buyBeans =null;
        if(StringUtil.isNullOrEmpty(str)){
            return buyBeans;
        }
        Gson gson = new Gson();
        // Unlike the order parser above, malformed JSON is not caught here, so JsonSyntaxException
        // reaches the caller.
        buyBeans = gson.fromJson(str,new TypeToken<List<BuyBean>>(){}.getType());
        return buyBeans;
    }

    /**
     * 查询 当前用户有没有 优惠券 接口 数据解析
     */
    public static Object parserHaveCouponData(Response response , HashMap<String, Object> sendData){
        String isHaveCoupon =null;
        String str = response.getJsonData();
        if(StringUtil.isNullOrEmpty(str)){
            return isHaveCoupon;
        }
        try {
            // Set before parsing so that malformed JSON or a missing flag key still yields
            // "false": {"flag":"true"} gives "true", while {} and broken text give "false".
            isHaveCoupon = "false";
            JSONObject obj = new JSONObject(str);
            if(obj.has("flag")){
                isHaveCoupon = obj.optString("flag","false");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isHaveCoupon;
    }

    /**
     * 查询 当前用户优惠券的额度 接口 数据解析
     */
    public static Object parserCouponRewardData(Response response , HashMap<String, Object> sendData){
        String str = response.getJsonData();
        HitMeInfo hitMeInfo = null;
        if(StringUtil.isNullOrEmpty(str)){
            return hitMeInfo;
        }
        try {
            // Created before parsing, so if the code key is absent the bean is returned with none
            // of its fields set.
            hitMeInfo = new HitMeInfo();
            JSONObject obj = new JSONObject(str);
            if(obj.has("code")){
                hitMeInfo.setCode(obj.getString("code"));
                // A missing money defaults to "0" and a missing message to an empty string; only
                // code has to be present.
                hitMeInfo.setMoney(obj.optString("money","0"));
                hitMeInfo.setMessage(obj.optString("message",""));
            }
        } catch (JSONException e) {
            // Reset on failure so a half-filled bean is never returned, and the caller gets null,
            // as for an empty payload.
            hitMeInfo = null;
            e.printStackTrace();
        }
        return hitMeInfo;
    }
}
