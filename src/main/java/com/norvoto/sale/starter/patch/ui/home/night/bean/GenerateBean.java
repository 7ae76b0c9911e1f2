package com.norvoto.sale.starter.patch.ui.home.night.bean;

import com.norvoto.sale.starter.patch.model.GenerateOrder;

/**
 * 夜宵下单结果, 与 GenerateOrder 相同
 */
public class GenerateBean extends GenerateOrder {
}
