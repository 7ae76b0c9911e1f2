/*
 * Serializable freight-template entry holding a delivery id, a name and a freight amount. Plain
 * getters and setters expose each field and keep the snake_case field names in the accessor names.
 */
package com.norvoto.sale.starter.patch.ui.classification.bean;

import java.io.Serializable;

/**
 * 运费模板
 */

public class DeliveryInfo implements Serializable{
    private int delivery_id;
    private String delivery_name;
    private double freight;

    public void setDelivery_name(String delivery_name) {
        this.delivery_name = delivery_name;
    }

    public void setDelivery_id(int delivery_id) {
        this.delivery_id = delivery_id;
    }

    public String getDelivery_name() {
        return delivery_name;
    }

    public int getDelivery_id() {
        return delivery_id;
    }

    public double getFreight() {
        return freight;
    }

    public void setFreight(double freight) {
        this.freight = freight;
    }
}
