/*
 * Bundles area, building and store ids with their names, the store user id and two id strings into
 * one Serializable value. Its public, mutable fields are set once by the constructor.
 */
package com.norvoto.sale.starter.patch.ui.home.night.bean;

import java.io.Serializable;

public class NightStoreInfo implements Serializable {

    public int areaId;
    public String areaName;
    public int buildId;
    public String buildName;
    public int storeId;
    public int storeUserId;
    public String nightGoodsIds;
    public String nightBundleIds;

    /**
     * The storeuserid parameter fills storeUserId; arguments are stored without checks, so null
     * strings stay null.
     */
    public NightStoreInfo(int areaId, String areaName, int buildId, String buildName, int storeId, int storeuserid,
            String nightGoodsIds, String nightBundleIds) {
        this.areaId = areaId;
        this.areaName = areaName;
        this.buildId = buildId;
        this.buildName = buildName;
        this.storeId = storeId;
        this.storeUserId = storeuserid;
        this.nightGoodsIds = nightGoodsIds;
        this.nightBundleIds = nightBundleIds;
    }
}
