/*
 * Public-field serializable record of one free goods item, with a selection flag and stock.
 */
package com.norvoto.sale.starter.patch.ui.classification.bean;

import java.io.Serializable;

public class FreeGoodsBean implements Serializable{
    public String name;
    public String img;
    public String goods_no;
    public boolean selected;
    public int id;
    public int stock;
}
