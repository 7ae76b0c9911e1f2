/*
 * Full detail of one express order: receiver and contact, address, note, creation and completion
 * times, payment name, amount, rating score, action buttons and its parcels. The nested ParcelInfo
 * holds the receiver, phone, carrier, weight and pickup place of each parcel. Every field in both
 * classes has a getter and no setter, so the values come only from the data the object is read
 * from.
 */
package com.norvoto.sale.starter.patch.model.express;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 快递订单详情
 */
public class B2CExpressOrderDetail implements Serializable {

    private String accept_name;

    private String mobile;

    private String address;

    private String postscript;

    private String create_time;

    private String completion_time;

    private String payName;

    private float real_amount;

    /**
     * 评价分数
     */
    private float score;

    private String[] buttons;

    /**
     * 包裹
     */
    private ArrayList<ParcelInfo> items;

    public String getAccept_name() {
        return accept_name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getPostscript() {
        return postscript;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getCompletion_time() {
        return completion_time;
    }

    public String getPayName() {
        return payName;
    }

    public float getReal_amount() {
        return real_amount;
    }

    public float getScore() {
        return score;
    }

    /**
     * Returns the array itself, not a copy, so changes made through it show in this detail.
     */
    public String[] getButtons() {
        return buttons;
    }

    /**
     * Returns the list itself; adding or removing parcels through it changes this detail.
     */
    public ArrayList<ParcelInfo> getItems() {
        return items;
    }

    /**
     * 包裹信息
     */
    public static class ParcelInfo implements Serializable {

        /**
         * 收件人
         */
        private String item_accept_name;

        private String item_phone;

        /**
         * 快递公司
         */
        private String delivery_name;

        /**
         * 重量
         */
        private String name;

        /**
         * 取件地点
         */
        private String fixed_place;

        public String getItem_accept_name() {
            return item_accept_name;
        }

        public String getItem_phone() {
            return item_phone;
        }

        public String getDelivery_name() {
            return delivery_name;
        }

        public String getName() {
            return name;
        }

        public String getFixed_place() {
            return fixed_place;
        }
    }
}
