/*
 * Serializable Lombok bean for one cart group, holding its promotion rules, its goods and
 * promotion goods lists, a discount fee, and a forward page with a button name.
 */
package com.norvoto.sale.starter.patch.ui.classification.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class CartGoodsDisplay implements Serializable{
    private static final long serialVersionUID = 6371140634815247675L;
    private PromotionRules promotionRules;
    private List<GoodsDisplay> goodsDisplayList;
    private List<GoodsDisplay> promotionGoodsList;
    private double discountFee;
    private String forwardPage;
    private String forwardPageButtonName;
}
