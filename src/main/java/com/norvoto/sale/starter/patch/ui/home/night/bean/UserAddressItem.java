/*
 * The user's area and building, as ids and names, when entering the station; ids are ints here,
 * while AddressItem's area is read as a String.
 */
package com.norvoto.sale.starter.patch.ui.home.night.bean;

import java.io.Serializable;

/**
 * 进入夜宵站时的用户地址
 */
public class UserAddressItem implements Serializable {

    private int area;

    private String areaname;

    private int building;

    private String buildingname;

    public int getArea() {
        return area;
    }

    public String getAreaname() {
        return areaname;
    }

    public int getBuilding() {
        return building;
    }

    public String getBuildingname() {
        return buildingname;
    }
}
