/*
 * Wraps a list of cart goods with a code of "200" and turns both into JSON through Gson.
 */
package com.norvoto.sale.starter.patch.model;

import com.google.gson.Gson;

import java.util.List;

public class WebViewCartGoodsInfo {
    public String code = "200";
    public List<WebViewCartGoods> data;

    public String getJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
