/*
 * Serializable record of a promotion period's id, name, description, bottom-button forward target
 * and type; Lombok `@Data` generates accessors, `equals` and `toString`.
 */
package com.norvoto.sale.starter.patch.ui.classification.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class NoticePromotionInfo implements Serializable {
    /**
     * 档期id
     */
    private int id;
    /**
     * 档期名称
     */
    private String name;
    /**
     * 档期描述
     */
    private String sysDescription;
    /**
     * 底部按钮点击跳转
     */
    private String forwardPage;
    private String type;
}
