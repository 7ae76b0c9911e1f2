/*
 * Represents one goods item in a stock or shopping list, parsed from a JSON array into a
 * ListWrapper by StockShoppingBeanJsoner, with a local selection flag kept beside the server
 * fields. Two accessors do not return the field their names suggest: getId gives goodsExtendId
 * while getIdGoods gives the int id, and getStock prefers nightStock over stock. nightStock has a
 * setter but no getter, so it is read only through getStock.
 */
package com.norvoto.sale.starter.patch.ui.partTime.bean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;

import java.io.Serializable;
import java.util.List;

public class StockShoppingBean implements Serializable {
    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Starts true, so a freshly parsed item counts as selected; Gson keeps this default because
     * the class has an implicit no-argument constructor, and overwrites it only when the JSON has
     * an isSelect key.
     */
    private boolean isSelect=true;

    public int getMicroStock() {
        return microStock;
    }

    public void setMicroStock(int microStock) {
        this.microStock = microStock;
    }

    private int microStock;
    public String getNgoodsNo() {
        return ngoodsNo;
    }

    public void setNgoodsNo(String ngoodsNo) {
        this.ngoodsNo = ngoodsNo;
    }

    private String ngoodsNo;
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Price bounds kept beside salePrice; nothing in this class checks that minPrice <= salePrice
     * <= maxPrice.
     */
    private double maxPrice;
    private double minPrice;


    private double salePrice;
    private String img;
    private String goodsExtendId;
    private String middleImg;

    private String goodsNo;
    private String goodsId;
    private int stock;
    private int adviceAmount;
    private int sale;
    private int isVirtual;
    private int adminId;
    private int totalSale;
    private int id;


    private int avgSale;


    private int category1;

    // The id exposed to callers is the goods extend id.
    public String getId() {
        return goodsExtendId;
    }

    /**
     * Returns the int id field that getId does not expose, for callers that need the numeric id.
     */
    public int getIdGoods() {
        return id;
    }

    public String getGoodsExtendId() {
        return goodsExtendId;
    }

    public void setGoodsExtendId(String goodsExtendId) {
        this.goodsExtendId = goodsExtendId;
    }

    public String getMiddleImg() {
        return middleImg;
    }

    public void setMiddleImg(String middleImg) {
        this.middleImg = middleImg;
    }
    public String getGoodsNo() {
        return goodsNo;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public   String getGoodsId() {
        return goodsId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    /**
     * Returns nightStock when it is nonzero, else stock: with stock 5 and nightStock 0 the result
     * is 5, and with nightStock 3 it is 3. A negative nightStock is nonzero too and is returned as
     * is.
     */
    public int getStock() {
        return nightStock!=0?nightStock:stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getAdviceAmount() {
        return adviceAmount;
    }

    public void setAdviceAmount(int adviceAmount) {
        this.adviceAmount = adviceAmount;
    }

    public int getSale() {
        return sale;
    }

    public void setSale(int sale) {
        this.sale = sale;
    }

    public int getIsVirtual() {
        return isVirtual;
    }

    public void setIsVirtual(int isVirtual) {
        this.isVirtual = isVirtual;
    }

    public int getAdminId() {
        return adminId;
    }

    public void setAdminId(int adminId) {
        this.adminId = adminId;
    }

    public int getTotalSale() {
        return totalSale;
    }

    public void setTotalSale(int totalSale) {
        this.totalSale = totalSale;
    }

    public int getAvgSale() {
        return avgSale;
    }

    public void setAvgSale(int avgSale) {
        this.avgSale = avgSale;
    }

    public void setNightStock(int nightStock) {
        this.nightStock = nightStock;
    }

    /**
     * Defaults to 0, which makes getStock fall back to stock until the JSON or setNightStock gives
     * a nonzero value.
     */
    private int nightStock;

    public int getCategory1() {
        return category1;
    }

    public void setCategory1(int category1) {
        this.category1 = category1;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(double maxPrice) {
        this.maxPrice = maxPrice;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }


    /**
     * Parses a JSON array of goods; the TypeToken keeps List<StockShoppingBean> at run time so
     * elements become beans. Unlike PromotMyTaskBeanJsoner there is no try/catch, so a
     * JsonSyntaxException from bad JSON reaches the caller.
     */
    public static class StockShoppingBeanJsoner implements Jsoner<ListWrapper<StockShoppingBean>> {
        @Override
        public ListWrapper<StockShoppingBean> build(JsonElement json) {
            ListWrapper<StockShoppingBean> bean = new ListWrapper<>();
            Gson gson = new Gson();
            bean.mList = gson.fromJson(json, new TypeToken<List<StockShoppingBean>>() {
            }.getType());
            return bean;
        }
    }
}
