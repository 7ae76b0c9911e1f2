package com.norvoto.sale.starter.patch.ui.home.bean;

import java.io.Serializable;

/**
 * 默认地址（小区）
 */
public class DefualtAddress implements Serializable {
}
