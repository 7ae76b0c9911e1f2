/*
 * Declares an empty type with no fields or methods.
 */
package com.norvoto.sale.starter.patch.ui.home.search.bean;

public class SearchBean {

}
