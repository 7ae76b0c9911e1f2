/*
 * One weight option with its id, weight description and freight fee; the fee is kept as a string,
 * and none of the fields has a setter.
 */
package com.norvoto.sale.starter.patch.model.express;

import java.io.Serializable;

/**
 * 快递重量及运费
 */
public class B2CExpressDeliveryFreight implements Serializable {

    private String id;

    /**
     * 重量描述
     */
    private String text;

    /**
     * 运费
     */
    private String fee;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getFee() {
        return fee;
    }
}
