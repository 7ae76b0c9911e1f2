package com.norvoto.sale.starter.patch.ui.box.master;

/**
 * 箱主未付款商品
 */
public class BoxCheckUnpaidGoodsActivity {
}
