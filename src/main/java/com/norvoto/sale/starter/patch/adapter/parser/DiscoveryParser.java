/*
 * Turns a response's JSON text into a list of FindProductBean, using a TypeToken so Gson knows the
 * generic list type.
 */
package com.norvoto.sale.starter.patch.adapter.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.base.net.Response;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.ui.discover.bean.FindProductBean;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * 提取数据
 */
public class DiscoveryParser {

    /**
     * 解析Json数据 获取到发现界面爆款推荐列表数据
     */
    public static Object parseDiscoveryData(Response response, HashMap<String, Object> send) {

        List<FindProductBean> findProductsJsonList = null;
        // A null or empty body skips parsing and returns null rather than an empty list. Malformed
        // JSON makes Gson throw instead.
        if (!StringUtil.isNullOrEmpty(response.getJsonData())) {

            //Gson解析Json数据
            Gson gson = new Gson();
            Type type = new TypeToken<List<FindProductBean>>(){}.getType();
            findProductsJsonList = gson.fromJson(response.getJsonData(), type);
        }

        return findProductsJsonList;
    }
}
