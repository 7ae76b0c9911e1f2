/*
 * A delivery company as an id and display text; with no setters, both come from the data it is
 * built from.
 */
package com.norvoto.sale.starter.patch.model.express;

import java.io.Serializable;

/**
 * 快递公司
 */
public class B2CExpressDeliveryCarrier implements Serializable {

    private String id;

    private String text;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
