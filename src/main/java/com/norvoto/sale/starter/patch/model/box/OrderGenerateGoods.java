/*
 * One goods line for order generation. The constructor fixes its three ints, and since the class
 * has no accessors they can be read only through field-based serialization or reflection.
 */
package com.norvoto.sale.starter.patch.model.box;

import java.io.Serializable;

/**
 * 生成订单商品
 */
public class OrderGenerateGoods implements Serializable {
    private int id;
    private int goodsId;
    private int quantity;

    public OrderGenerateGoods(int id, int goodsId, int quantity) {
        this.id = id;
        this.goodsId = goodsId;
        this.quantity = quantity;
    }

}
