/*
 * Describes one box with its location, owner, status, credit figures, goods and credit-raise hint.
 * Lombok's @Data generates the getters, setters, equals, hashCode and toString for it and for
 * ImproveCredit. From JSON, BoxJsoner builds one box and BoxListJsoner builds a list of them, both
 * through JsonUtil.
 */
package com.norvoto.sale.starter.patch.model.box;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

/**
 * 盒子
 */
@Data
public class Box implements Serializable {

    private int id;
    private String boxNo;
    private String boxName;
    //盒子地址
    private String add;
    private String campusName;
    private String dormitoryAreaName;
    private String buildingName;
    private String roomNo;
    private String userId;
    private String userName;
    private String userMobile;
    /**
     * A separate user id from userId; nothing here ties the two together.
     */
    private String masterUserId;
    //盒子状态, BoxStatus 的名称
    private String status;
    private String statusDesc;
    private String statusDescRGB;
    //盒子投放时间
    private String createTime;
    //待补货单数量
    private int purchaseTally;
    //信用额度
    private BigDecimal creditLine;
    //未使用的信用额度
    private BigDecimal unusedCreditLine;
    //可选的信用额度, 逗号分隔
    private String boxCreditLineLimit;
    //是否直营
    private Boolean directSale;
    //是否普通盒子
    private boolean commonBox;
    /**
     * Lists and nested objects are null until set, and the generated equals compares their
     * contents too.
     */
    private List<String> buttonList;
    /**
     * Because Box is Serializable, BoxGoods must be too for a box with goods to serialize.
     */
    private List<BoxGoods> boxGoodsList;
    //信用提升信息
    private ImproveCredit improveCredit;

    /**
     * 信用提升信息
     */
    @Data
    public static class ImproveCredit implements Serializable {
        private String desc;
        private String operation;
        //CreditStatus 的名称
        private String status;
    }

    public static class BoxJsoner implements Jsoner<Box> {

        @Override
        public Box build(JsonElement json) {
            return JsonUtil.toBean(json, Box.class);
        }
    }

    public static class BoxListJsoner implements Jsoner<ListWrapper<Box>> {
        @Override
        public ListWrapper<Box> build(JsonElement json) {
            ListWrapper<Box> wrapper = new ListWrapper<Box>();
            // The TypeToken subclass keeps the element type, so each array entry becomes a Box.
            wrapper.mList = JsonUtil.toList(json, new TypeToken<List<Box>>() {
            });
            return wrapper;
        }
    }
}
