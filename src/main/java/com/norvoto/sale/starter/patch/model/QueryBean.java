/*
 * Collects request parameters as strings; nothing here checks, trims or converts them.
 */
package com.norvoto.sale.starter.patch.model;

public class QueryBean {
    /**
     * These five start as empty strings or "0", so they are only null if a setter is passed null,
     * while org_id, category_id, ids and activityIds start as null.
     */
    private String searchInfo = "";
    /**
     * A number kept as text; callers that need a number must parse it, and get "0" when nothing
     * was set.
     */
    private String start = "0";
    private String tagId = "";
    private String sort = "";
    private String sortedOrder = "";
    private String org_id;
    private String category_id;
    /**
     * Kept as one String; nothing here splits it into separate values.
     */
    private String ids;
    private String activityIds;

    public String getSearchInfo() {
        return searchInfo;
    }

    public void setSearchInfo(String searchInfo) {
        this.searchInfo = searchInfo;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getSortedOrder() {
        return sortedOrder;
    }

    public void setSortedOrder(String sortedOrder) {
        this.sortedOrder = sortedOrder;
    }

    public String getOrg_id() {
        return org_id;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getActivityIds() {
        return activityIds;
    }

    public void setActivityIds(String activityIds) {
        this.activityIds = activityIds;
    }

}
