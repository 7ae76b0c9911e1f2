/*
 * Models one saved delivery address as a mutable bean with getter and setter pairs, and nests a
 * Jsoner that turns a JSON array into a ListWrapper of these items. Instances are Serializable,
 * and every field is a primitive or a String, so a whole address can be put into an Intent extra
 * or a Bundle.
 */
package com.norvoto.sale.starter.patch.ui.mine.address.bean;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 收货地址
 */
public class AddressItem implements Serializable {

    /**
     * Record id as an int. The area id below is kept as a String and the building id as an int, so
     * callers comparing ids must use the matching type.
     */
    private int id;

    /**
     * 收货人
     */
    private String accept_name;

    private String mobile;

    private String city;

    private String cityname;

    private String user_id;

    /**
     * 宿舍区id
     */
    private String area;

    private String areaname;

    /**
     * 楼栋id
     */
    private int building;

    private String buildingname;

    /**
     * 详细地址
     */
    private String address;

    /**
     * 是否默认地址
     */
    private boolean is_default;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAccept_name() {
        return accept_name;
    }

    public void setAccept_name(String accept_name) {
        this.accept_name = accept_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public int getBuilding() {
        return building;
    }

    public void setBuilding(int building) {
        this.building = building;
    }

    public String getBuildingname() {
        return buildingname;
    }

    public void setBuildingname(String buildingname) {
        this.buildingname = buildingname;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Boolean getter named by putting the is prefix before the field name, which is why it reads
     * isIs_default.
     */
    public boolean isIs_default() {
        return is_default;
    }

    public void setIs_default(boolean is_default) {
        this.is_default = is_default;
    }

    /**
     * Stateless parser for the address list; each build call returns a fresh wrapper.
     */
    public static class AddressItemListJsoner implements Jsoner<ListWrapper<AddressItem>> {

        @Override
        public ListWrapper<AddressItem> build(JsonElement json) {
            ListWrapper<AddressItem> wrapper = new ListWrapper<AddressItem>();
            // The empty anonymous TypeToken subclass keeps the generic type List<AddressItem> at
            // runtime, which a plain class literal cannot express under erasure.
            wrapper.mList = JsonUtil.toList(json, new TypeToken<List<AddressItem>>() {
            });
            return wrapper;
        }
    }
}
