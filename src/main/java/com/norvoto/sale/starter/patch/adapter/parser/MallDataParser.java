/*
 * Turns the JSON payload of mall responses into beans: exchangeable goods, the exchange top-five
 * ranking and image entries. Each method takes a Response and the request map and returns a plain
 * Object. The two list parsers hand the whole payload to Gson, while the image parser walks a
 * JSONArray by hand so it can rename and default fields. An empty or null payload yields null from
 * each of these three.
 */
package com.norvoto.sale.starter.patch.adapter.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.base.net.Response;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.ui.home.bean.ImageBean;
import com.norvoto.sale.starter.patch.ui.home.mall.bean.MallBean;
import com.norvoto.sale.starter.patch.ui.home.mall.bean.MallTopBean;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商城 模型数据解析类
 */
public class MallDataParser {

    /**
     * 商城 -- 获取 兑换商品
     */
    public static Object parseGetExchangerList(Response response, HashMap<String, Object> sendData) {
        // Stays null when the payload is empty, so callers must check for null rather than for an
        // empty list.
        List<MallBean> listMallBean = null;
        if (!StringUtil.isNullOrEmpty(response.getJsonData())) {
            Gson gson = new Gson();
            listMallBean = gson.fromJson(response.getJsonData(), new TypeToken<List<MallBean>>() {
            }.getType());
        }
        return listMallBean;
    }

    /**
     * 商城 -- 获取 兑换排行 top5
     */
    public static Object parseGetTop5(Response response, HashMap<String, Object> sendData) {
        List<MallTopBean> listMallTopBean = null;
        if (!StringUtil.isNullOrEmpty(response.getJsonData())) {
            Gson gson = new Gson();
            listMallTopBean = gson.fromJson(response.getJsonData(), new TypeToken<List<MallTopBean>>() {
            }.getType());
        }
        return listMallTopBean;
    }

    public static Object parseGetImage(Response response, HashMap<String, Object> sendData) {
        List<ImageBean> listImageBean = null;
        if (!StringUtil.isNullOrEmpty(response.getJsonData())) {
            listImageBean = new ArrayList<>();
            try {
                // Parsed by hand because the JSON keys differ from the bean setters: minImg goes
                // to m_img and url to m_url.
                JSONArray jsonArray = new JSONArray(response.getJsonData());
                JSONObject obj;
                for (int i = 0; i < jsonArray.length(); i++) {
                    obj = jsonArray.optJSONObject(i);
                    ImageBean bean = new ImageBean();
                    if (obj.has("org_id")) {
                        bean.setOrg_id(obj.getInt("org_id"));
                    }
                    if (obj.has("minImg")) {
                        KLog.i("image",obj.getString("minImg"));
                        bean.setM_img(obj.getString("minImg"));
                    } else {
                        // An absent minImg becomes an empty string, so the image path is always
                        // set, while org_id and url are left unset when absent.
                        bean.setM_img("");
                    }
                    if (obj.has("url")) {
                        bean.setM_url(obj.getString("url"));
                    }

                    listImageBean.add(bean);
                }

            } catch (Exception e) {
                // Any exception ends the loop early, and the beans added before it stay in the
                // returned list, so a failure at element 3 of 5 returns 2 beans.
                e.printStackTrace();
            }

        }

        return listImageBean;
    }

    /**
     * 商城 -- 获取 我的订单
     */
    public static Object parseGetOrder(Response response, HashMap<String, Object> sendData) {
        String orderNum = "";
        return orderNum;
    }
}
