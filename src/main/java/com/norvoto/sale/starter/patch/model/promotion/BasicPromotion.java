package com.norvoto.sale.starter.patch.model.promotion;

import java.io.Serializable;

import lombok.Data;

/**
 * 促销活动基类
 */
@Data
public class BasicPromotion implements Serializable {

    /**
     * 开始时间
     */
    private String beginTime;

    /**
     * 结束时间
     */
    private String endTime;
}
