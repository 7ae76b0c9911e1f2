/*
 * Holds one goods entry of a night-snack station, either a single item or a bundle, parsed into a
 * ListWrapper by the nested Jsoner. Every field except num has only a getter. num has a setter and
 * holds the count the user has picked; it starts at the int default of 0 unless it is set.
 */
package com.norvoto.sale.starter.patch.ui.home.night.bean;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 夜宵站商品（单品或套餐）
 */
public class NightGoodsBean implements Serializable {

    /**
     * The id is a String here, unlike the int id of NightOrderGoodsBean.
     */
    private String id;

    private String img;

    private String name;

    private double sell_price;

    private double market_price;

    /**
     * 销量
     */
    private int sale;

    /**
     * 库存
     */
    private int stock;

    /**
     * 已选数量, 不来自接口
     */
    private int num;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public double getSell_price() {
        return sell_price;
    }

    public double getMarket_price() {
        return market_price;
    }

    public int getSale() {
        return sale;
    }

    public int getStock() {
        return stock;
    }

    public int getNum() {
        return num;
    }

    /**
     * No check against stock happens here, so any bounds on the picked count must be kept by the
     * caller.
     */
    public void setNum(int num) {
        this.num = num;
    }

    public static class NightGoodsBeanListJsoner implements Jsoner<ListWrapper<NightGoodsBean>> {

        @Override
        public ListWrapper<NightGoodsBean> build(JsonElement json) {
            ListWrapper<NightGoodsBean> wrapper = new ListWrapper<NightGoodsBean>();
            // Uses the same TypeToken pattern as the bundle-goods Jsoner, here for
            // List<NightGoodsBean>; the parsed list lands in mList.
            wrapper.mList = JsonUtil.toList(json, new TypeToken<List<NightGoodsBean>>() {
            });
            return wrapper;
        }
    }
}
