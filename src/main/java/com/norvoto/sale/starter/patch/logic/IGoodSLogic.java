package com.norvoto.sale.starter.patch.logic;

import com.norvoto.sale.starter.patch.api.NdolRequest;

/**
 * Every method here returns void. Results reach the caller only through the NdolCallback, which is
 * passed along with an Object tag.
 */
public interface IGoodSLogic {
    void queryGoodsCategory(NdolRequest.NdolCallback callback, Object tag);

    void queryPromotion(int categoryId, NdolRequest.NdolCallback callback, Object tag);

    /**
     * categoryId is an int but page is a String.
     */
    void queryPromotionSetting(int categoryId, String page, NdolRequest.NdolCallback callback, Object tag);

    /**
     * pageIndex is an int while pageSize is a String. The seven int parameters sit next to each
     * other, so swapping two of them still compiles.
     */
    void queryGoodsList(int categoryLevel, int categoryId, String promotionId, int pageIndex, String pageSize,
                        int orderBy, int gift, int favorable, int imported, int stateTag, String sort, NdolRequest.NdolCallback callback, Object tag);

    void querySearchKey(NdolRequest.NdolCallback callback, Object tag);

    void deleteSearchHistory(NdolRequest.NdolCallback callback, Object tag);

    void listByUserId(NdolRequest.NdolCallback callback, Object tag);

    void clearByUserId(NdolRequest.NdolCallback callback, Object tag);

    /**
     * Unlike most methods here, this one also takes userId and token.
     */
    void sync(String userId, String token, NdolRequest.NdolCallback callback, Object tag);

    /**
     * cartIds is one String, not a collection.
     */
    void confirmOrder(String userId, String token, String cartIds, boolean isExpress,
                      NdolRequest.NdolCallback callback, Object tag);

    /**
     * Takes userId but no token, unlike confirmOrder above.
     */
    void listBriefCartByUserId(String userId, NdolRequest.NdolCallback callback, Object tag);

    /**
     * 商城订单确认订单
     * @param userId
     * @param token
     * @param orderId
     * @param couponId
     * @param receiverId
     * @param payType
     * @param isExpress
     * @param callback
     * @param tag
     */
    void confirmMarketOrder(String userId, String token, String orderId, String couponId,
                            String receiverId, String payType, boolean isExpress, NdolRequest.NdolCallback callback, Object tag);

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
