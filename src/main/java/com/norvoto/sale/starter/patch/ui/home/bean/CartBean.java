package com.norvoto.sale.starter.patch.ui.home.bean;

/**
 * Declares an empty bean type with no fields or methods.
 */
public class CartBean {
}
