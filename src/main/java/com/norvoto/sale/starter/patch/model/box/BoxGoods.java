/*
 * Holds one goods line of a box as read from JSON: the goods' identity and display data, its
 * selling price, and several counts, of which quantity changes meaning with the operation. Only
 * quantity has a setter, so it is the one value a caller can change after the object is built. The
 * other fields come only from the data it is read from. BoxGoodsListJsoner turns a JSON array into
 * a ListWrapper of these objects.
 */
package com.norvoto.sale.starter.patch.model.box;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 盒子商品
 */
public class BoxGoods implements Serializable {

    private String id;
    private int goodsId;
    private String goodsName;
    private String goodsImage;
    private String goodsBarNo;
    private double sellPrice;
    /**
     * 数量（购买、退货、盘点）
     */
    private int quantity;
    /**
     * 盒子内库存
     */
    private int stock;
    /**
     * 夜猫店库存
     */
    private int nightStock;
    /**
     * 计划退货数量
     */
    private int planQuantity;
    /**
     * 在盒子中的位置, 从1开始; 0 表示未设置
     */
    private int position;

    public String getId() {
        return id;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public String getGoodsBarNo() {
        return goodsBarNo;
    }

    public double getSellPrice() {
        return sellPrice;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getStock() {
        return stock;
    }

    public int getNightStock() {
        return nightStock;
    }

    public int getPlanQuantity() {
        return planQuantity;
    }

    public int getPosition() {
        return position;
    }

    public static class BoxGoodsListJsoner implements Jsoner<ListWrapper<BoxGoods>> {
        @Override
        public ListWrapper<BoxGoods> build(JsonElement json) {
            ListWrapper<BoxGoods> wrapper = new ListWrapper<BoxGoods>();
            // The anonymous TypeToken subclass keeps List<BoxGoods> as its generic type at
            // runtime, so Gson knows the element type despite erasure.
            wrapper.mList = JsonUtil.toList(json, new TypeToken<List<BoxGoods>>() {
            });
            return wrapper;
        }
    }
}
