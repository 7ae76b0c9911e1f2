/*
 * One invoice type option as a name and value pair. It is read-only here, so instances are filled
 * from outside.
 */
package com.norvoto.sale.starter.patch.model;

import java.io.Serializable;

/**
 * 发票类型
 */
public class GrdInvoiceList implements Serializable {

    private String name;

    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
