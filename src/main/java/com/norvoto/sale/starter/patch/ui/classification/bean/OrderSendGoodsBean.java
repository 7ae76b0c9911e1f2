/*
 * Declares an empty bean type with no fields or methods.
 */
package com.norvoto.sale.starter.patch.ui.classification.bean;

public class OrderSendGoodsBean {
}
