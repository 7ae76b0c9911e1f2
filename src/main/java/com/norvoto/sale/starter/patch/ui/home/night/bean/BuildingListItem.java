/*
 * Holds one building's entry for the night-store screen: its id, name, a status with its image and
 * display name, and two string arrays for stores that are open and stores not yet open. It has
 * plain fields with getters and setters, and nothing is validated or copied.
 */
package com.norvoto.sale.starter.patch.ui.home.night.bean;

public class BuildingListItem {

    /** 楼栋id */
    private int building_id;
    /** 状态值 */
    private int status;
    /** 状态值图片 */
    private String status_img;
    /** 状态值名称 */
    private String status_name;
    /** 正在营业夜宵站 */
    private String[] openingStores;
    /** 暂未营业 */
    private String[] unOpeningStores;
    /** 楼栋名字 */
    private String building_name;

    public String[] getUnOpeningStores() {
        return unOpeningStores;
    }

    public void setUnOpeningStores(String[] unOpeningStores) {
        this.unOpeningStores = unOpeningStores;
    }

    public String[] getOpeningStores() {
        return openingStores;
    }

    public void setOpeningStores(String[] openingStores) {
        this.openingStores = openingStores;
    }

    public String getBuilding_name() {
        return building_name;
    }

    public void setBuilding_name(String building_name) {
        this.building_name = building_name;
    }

    public String getStatus_img() {
        return status_img;
    }

    public void setStatus_img(String status_img) {
        this.status_img = status_img;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public int getBuilding_id() {
        return building_id;
    }

    public void setBuilding_id(int building_id) {
        this.building_id = building_id;
    }

    /**
     * status is a primitive int, so this boxed getter never returns null; the matching setter
     * unboxes its argument and throws NullPointerException when given null.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

}
