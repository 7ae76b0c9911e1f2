package com.norvoto.sale.starter.patch.logic;

import com.norvoto.sale.starter.patch.api.NdolRequest;

/**
 * Every method here returns void. Results reach the caller only through the NdolCallback, which is
 * passed along with an Object tag.
 */
public interface IGoodSLogic {
    void queryGoodsCategory(NdolRequest.NdolCallback callback, Object tag);

    void queryPromotion(int promotionId, NdolRequest.NdolCallback callback, Object tag);

    /**
     * promotionId is an int but promotionType is a String.
     */
    void queryPromotionSetting(int promotionId, String promotionType, NdolRequest.NdolCallback callback, Object tag);

    /**
     * promotionId is an int while searchInfo is a String. The five int parameters from sort to
     * queryType sit next to each other, so swapping two of them still compiles.
     */
    void queryGoodsList(int categoryId, int categoryId2, String promotionType, int promotionId, String searchInfo,
                        int sort, int sortedOrder, int start, int pageSize, int queryType, String actionGoodsId, NdolRequest.NdolCallback callback, Object tag);

    void querySearchKey(NdolRequest.NdolCallback callback, Object tag);

    void deleteSearchHistory(NdolRequest.NdolCallback callback, Object tag);

    void listByUserId(NdolRequest.NdolCallback callback, Object tag);

    void clearByUserId(NdolRequest.NdolCallback callback, Object tag);

    void sync(String source, String jsonContent, NdolRequest.NdolCallback callback, Object tag);

    /**
     * goodsInfos is one String, not a collection.
     */
    void confirmOrder(String goodsInfos, String activityGoodsInfos, String secKillGoodsInfos, boolean wholeSale,
                      NdolRequest.NdolCallback callback, Object tag);

    void listBriefCartByUserId(String data, NdolRequest.NdolCallback callback, Object tag);

    /**
     * 商城订单确认订单
     * @param orgId
     * @param areaId
     * @param quickPurchaseSerialNumber
     * @param goodsInfos
     * @param activityGoodsInfos
     * @param secKillGoodsInfos
     * @param wholeSale
     * @param callback
     * @param tag
     */
    void confirmMarketOrder(String orgId, String areaId, String quickPurchaseSerialNumber, String goodsInfos,
                            String activityGoodsInfos, String secKillGoodsInfos, boolean wholeSale, NdolRequest.NdolCallback callback, Object tag);

    /**
     * This and the next two take no callback: they answer by message to the screens' handlers.
     */
    void queryGoodsCategory(String areaId);

    void MarketingGoods(int start, String org_id);

    void validateGoods(int start, String sort, String sortOrder, String org_id, String area_id,
                       String category_id, int promotion, String categoryId2);

    /**
     * Releases the second-kill qualifications held by the given "session:id:1" keys.
     */
    void clearUserSecondSkillQualification(String secKillGoodsInfos, NdolRequest.NdolCallback callback, Object tag);
}
