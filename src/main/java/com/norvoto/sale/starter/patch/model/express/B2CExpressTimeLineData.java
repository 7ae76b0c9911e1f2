/*
 * A pickup time slot as a numeric id and its display text, readable only through getters.
 */
package com.norvoto.sale.starter.patch.model.express;

import java.io.Serializable;

/**
 * 取件时间段
 */
public class B2CExpressTimeLineData implements Serializable {

    private int id;

    private String timeline;

    public int getId() {
        return id;
    }

    public String getTimeline() {
        return timeline;
    }
}
