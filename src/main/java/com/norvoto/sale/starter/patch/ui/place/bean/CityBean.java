/*
 * Serializable result of locating the user: the city name sits in addressComponent and the
 * coordinates in location. There are no setters, so fields not filled when the object is built by
 * reflection keep their defaults (null objects, 0 coordinates).
 */
package com.norvoto.sale.starter.patch.ui.place.bean;

import java.io.Serializable;

/**
 * 定位所在城市
 */
public class CityBean implements Serializable {

    /**
     * Null when the source had no address part, so read getCity only after a null check.
     */
    private AddressComponent addressComponent;

    /**
     * 经纬度
     */
    private Location location;

    public AddressComponent getAddressComponent() {
        return addressComponent;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * 地址
     */
    public static class AddressComponent implements Serializable {

        private String city;

        public String getCity() {
            return city;
        }
    }

    /**
     * 经纬度
     */
    public static class Location implements Serializable {

        /**
         * A missing value reads as 0, which looks the same as a real zero coordinate.
         */
        private double lat;

        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
