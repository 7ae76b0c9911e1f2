/*
 * A request with public fields for box number, tally type, paging and filter lists. Any field not
 * set stays at its default: page and size are 0, and the lists are null.
 */
package com.norvoto.sale.starter.patch.model.box;

import java.util.List;

/**
 * 获取盘点单列表请求对象
 */
public class TallyListByBoxNoAndTypeReq {
    public String boxNo;
    public BoxTallyType boxTallyType;
    public int page;
    public int size;
    public List<BoxTallyStatus> status;
    public List<BoxTallyOrderType> type;
    public String userId;
}
