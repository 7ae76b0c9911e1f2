/*
 * A fixed pickup place as an id and display text, readable only through getters.
 */
package com.norvoto.sale.starter.patch.model.express;

import java.io.Serializable;

/**
 * 固定取件地点
 */
public class B2CExpressFixedPlace implements Serializable {

    private String id;

    private String text;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
