/*
 * Holds one tally record for a box. It has refund totals, the people involved, a status string,
 * the tally type and its goods list, and Lombok @Data generates accessors, equals, hashCode and
 * toString. Two nested Jsoners turn JSON into either a single tally or a ListWrapper of tallies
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

@Data
public class BoxTally implements Serializable {

    private int id;
    private int boxId;
    private String boxNo;
    private String createTime;
    private String completeTime;
    private String boxName;
    private BigDecimal planTotalRefund;
    private BigDecimal realTotalRefund;
    private String userName;
    private String userMobile;
    private String employeeName;
    private String employeeMobile;
    private String status;
    /**
     * For Java serialization of a tally to succeed, the BoxGoods elements must be Serializable as
     * well.
     */
    private List<BoxGoods> boxTallyGoodsList;
    private BoxTallyType boxTallyType;
    private int createUserId;
    private String createUserName;

    public static class BoxTallyListJsoner implements Jsoner<ListWrapper<BoxTally>> {
        @Override
        public ListWrapper<BoxTally> build(JsonElement json) {
            ListWrapper<BoxTally> wrapper = new ListWrapper<BoxTally>();
            // An anonymous TypeToken subclass keeps the generic type List<BoxTally>, which would
            // otherwise be lost to erasure. The result goes into the wrapper's mList field.
            wrapper.mList = JsonUtil.toList(json, new TypeToken<List<BoxTally>>() {
            });
            return wrapper;
        }
    }

    public static class BoxTallyJsoner implements Jsoner<BoxTally> {

        @Override
        public BoxTally build(JsonElement json) {
            return JsonUtil.toBean(json, BoxTally.class);
        }
    }
}
