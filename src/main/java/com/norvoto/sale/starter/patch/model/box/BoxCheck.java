/*
 * Holds one stock-check sheet for a box: its number, owner ids, status, unpaid totals and goods.
 * It is built singly or as a list from JSON through JsonUtil. postChechFinish also uses the class
 * as an event: it posts an empty instance on the default EventBus so that listeners for the
 * "finish" tag learn a check ended.
 */
package com.norvoto.sale.starter.patch.model.box;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;

import org.simple.eventbus.EventBus;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 盘点单
 */
public class BoxCheck implements Serializable {

    private int id;
    private String checkListNo;
    private int boxId;
    private String userId;
    private String masterUserId;
    /**
     * BoxCheckListStatus 的名称
     */
    private String status;
    private String createTime;
    /**
     * Protected, unlike the other fields, so subclasses can read statusStr, unPaidAmount and
     * unPaidQuantity directly.
     */
    protected String statusStr;
    /**
     * Null until set, so check it before calling BigDecimal methods on it.
     */
    protected BigDecimal unPaidAmount;
    protected int unPaidQuantity;
    private List<BoxGoods> boxGoodsList;

    /**
     * 通知盘点完成, 以 "finish" 为标签发送
     */
    public static void postChechFinish() {
        // The event object is new and empty, with every field at its default, so receivers should
        // treat it only as a signal. The tag must match the subscriber's tag exactly.
        EventBus.getDefault().post(new BoxCheck(), "finish");
    }

    public int getId() {
        return id;
    }

    public String getCheckListNo() {
        return checkListNo;
    }

    public void setBoxId(int boxId) {
        this.boxId = boxId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMasterUserId(String masterUserId) {
        this.masterUserId = masterUserId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public BigDecimal getUnPaidAmount() {
        return unPaidAmount;
    }

    public int getUnPaidQuantity() {
        return unPaidQuantity;
    }

    public List<BoxGoods> getBoxGoodsList() {
        return boxGoodsList;
    }

    public static class BoxCheckJsoner implements Jsoner<BoxCheck> {

        @Override
        public BoxCheck build(JsonElement json) {
            return JsonUtil.toBean(json, BoxCheck.class);
        }
    }

    public static class BoxCheckListJsoner implements Jsoner<ListWrapper<BoxCheck>> {
        @Override
        public ListWrapper<BoxCheck> build(JsonElement json) {
            ListWrapper<BoxCheck> wrapper = new ListWrapper<BoxCheck>();
            // TypeToken keeps List<BoxCheck>, so each array element is parsed as a BoxCheck.
            wrapper.mList = JsonUtil.toList(json, new TypeToken<List<BoxCheck>>() {
            });
            return wrapper;
        }
    }
}
