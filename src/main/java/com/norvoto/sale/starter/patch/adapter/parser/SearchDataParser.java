/*
 * Converts search responses into lists with Gson: tag results become TagBean lists, and
 * search-by-info-or-tag results become BuyBean lists. Both methods return null for an empty or
 * null payload.
 */
package com.norvoto.sale.starter.patch.adapter.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.base.net.Response;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.ui.home.mall.bean.BuyBean;
import com.norvoto.sale.starter.patch.ui.home.search.bean.TagBean;

import java.util.HashMap;
import java.util.List;

public class SearchDataParser {

    public static Object parseGetTag(Response response, HashMap<String, Object> sendData){
        List<TagBean> tagBeans = null;
        if(!StringUtil.isNullOrEmpty(response.getJsonData())){
            Gson gson = new Gson();
            // Malformed JSON makes Gson throw JsonSyntaxException, which is not caught here and
            // reaches the caller.
            tagBeans = gson.fromJson(response.getJsonData(),new TypeToken<List<TagBean>>(){}.getType());
        }
        return tagBeans;
    }

    public static Object parseGetSearchInfoOrTag(Response response , HashMap<String ,Object> sendData){
        List<BuyBean> buyBeans = null;
        if(!StringUtil.isNullOrEmpty(response.getJsonData())){
            Gson gson = new Gson();
            // Each JSON array element maps to one BuyBean by field name, and an element missing a
            // field leaves that field at its default value.
            buyBeans = gson.fromJson(response.getJsonData(),new TypeToken<List<BuyBean>>(){}.getType());
        }
        return buyBeans;
    }

}
