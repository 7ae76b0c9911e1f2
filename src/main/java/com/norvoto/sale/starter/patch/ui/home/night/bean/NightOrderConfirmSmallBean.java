/*
 * Serializable holder for a list of night-order goods that starts empty; setGoodsList stores the
 * caller's list by reference, and null is kept as is.
 */
package com.norvoto.sale.starter.patch.ui.home.night.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NightOrderConfirmSmallBean implements Serializable {

    private static final long serialVersionUID = -2691692297597999391L;

    private List<NightOrderGoodsBean> goodsList = new ArrayList<>();

    public void setGoodsList(List<NightOrderGoodsBean> list){
        goodsList = list;
    }

    public List<NightOrderGoodsBean> getGoodsList(){
        return goodsList;
    }
}
