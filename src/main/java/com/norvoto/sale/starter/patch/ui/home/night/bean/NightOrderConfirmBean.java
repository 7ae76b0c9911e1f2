/*
 * Holds the data for confirming a night order: the saved addresses, the goods, the payment
 * options, four price amounts and a discount message. Each list starts empty and each amount
 * starts at 0.0 until it is set. The nested Jsoner builds an instance from a JSON element by
 * passing it and this class to JsonUtil.toBean. The class is Serializable, so every object stored
 * in its fields must be serializable too, or writing it throws NotSerializableException.
 */
package com.norvoto.sale.starter.patch.ui.home.night.bean;

import com.google.gson.JsonElement;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;
import com.norvoto.sale.starter.patch.model.RechargePayway;
import com.norvoto.sale.starter.patch.ui.mine.address.bean.AddressItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NightOrderConfirmBean implements Serializable {
    /**
     * Fixed stream version id; if it changes, instances serialized under the old value fail to
     * read back with InvalidClassException.
     */
    private static final long serialVersionUID = -376661910772263693L;

    /**
     * The lists start empty, so a new instance returns empty lists rather than null; the setters
     * store whatever they receive, so passing null makes the matching getter return null.
     */
    private List<AddressItem> userAddressList = new ArrayList<>();
    private List<NightOrderGoodsBean> goodsList = new ArrayList<>();
    private ArrayList<RechargePayway> paymentList = new ArrayList<>();
    /**
     * Amounts are plain doubles that default to 0.0; nothing here checks that they add up.
     */
    private double final_total_price;

    private double goods_total_price;

    private double total_price;

    private double discount;//优惠金额

    private String discount_info;//优惠提示

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show
     * through getUserAddressItems.
     */
    public void setUserAddress(List<AddressItem> list){
        userAddressList = list;
    }

    public List<AddressItem> getUserAddressItems(){
        return userAddressList;
    }

    public void setGoodsList(List<NightOrderGoodsBean> list){
        goodsList = list;
    }

    /**
     * Returns the live list, so callers that add or remove goods change this bean's state.
     */
    public List<NightOrderGoodsBean> getGoodsList(){
        return goodsList;
    }

    public void setPaymentList(ArrayList<RechargePayway> list){
        paymentList = list;
    }

    public ArrayList<RechargePayway> getPaymentList(){
        return paymentList;
    }

    public double getFinal_total_price() {
        return final_total_price;
    }

    public void setFinal_total_price(double final_total_price) {
        this.final_total_price = final_total_price;
    }

    public double getGoods_total_price() {
        return goods_total_price;
    }

    public void setGoods_total_price(double goods_total_price) {
        this.goods_total_price = goods_total_price;
    }

    public double getTotal_price() {
        return total_price;
    }

    public void setTotal_price(double total_price) {
        this.total_price = total_price;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public String getDiscount_info() {
        return discount_info;
    }

    public void setDiscount_info(String discount_info) {
        this.discount_info = discount_info;
    }

    /**
     * Gson fills the fields by JSON key: userAddressList, goodsList, paymentList and the prices.
     */
    public static class NightOrderConfirmBeanJsoner implements Jsoner<NightOrderConfirmBean> {

        @Override
        public NightOrderConfirmBean build(JsonElement json) {
            return JsonUtil.toBean(json, NightOrderConfirmBean.class);
        }
    }
}
