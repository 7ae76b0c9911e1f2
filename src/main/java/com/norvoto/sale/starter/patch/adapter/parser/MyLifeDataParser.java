/*
 * Deserializes the my-life response payload into a list of BuyBean with Gson and returns that list
 * as a plain Object.
 */
package com.norvoto.sale.starter.patch.adapter.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.base.net.Response;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.ui.home.mall.bean.BuyBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyLifeDataParser {

    public static Object parseGetMyLife(Response response, HashMap<String, Object> sendData){
        // Starts as an empty list, unlike the other parsers, so an empty payload gives the caller
        // an empty list instead of null.
        List<BuyBean> buyBeans = new ArrayList<>();
        if(!StringUtil.isNullOrEmpty(response.getJsonData())){
            Gson gson = new Gson();
            buyBeans = gson.fromJson(response.getJsonData(),new TypeToken<List<BuyBean>>(){}.getType());
        }
        return buyBeans;
    }
}
