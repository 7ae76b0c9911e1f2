/*
 * Request to register a box for a mobile number and a dormitory room, given by room id, room
 * number and building id. Only setters exist, so nothing here reads the values back.
 */
package com.norvoto.sale.starter.patch.model.box;

/**
 * 登记盒子请求对象
 */
public class RegisterBoxReq {
    private String mobile;
    //寝室id
    private String roomId;
    //寝室号
    private String roomNo;
    //楼栋id
    private String buildingId;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }
}
