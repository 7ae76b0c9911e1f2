/*
 * Groups a list of B2CExpressTimeLineData entries under one key string; B2CExpressPrepareOrder
 * keeps a list of these groups.
 */
package com.norvoto.sale.starter.patch.model.express;

import java.io.Serializable;
import java.util.ArrayList;

public class B2CExpressTimeLine implements Serializable {

    private static final long serialVersionUID = -8026267683172805412L;

    /**
     * Label for the whole group; no check for unique or non-null keys is made here.
     */
    private String key;
    private ArrayList<B2CExpressTimeLineData> timeLine;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public ArrayList<B2CExpressTimeLineData> getTimeLine() {
        return timeLine;
    }

    public void setTimeLine(ArrayList<B2CExpressTimeLineData> timeLine) {
        this.timeLine = timeLine;
    }

}
