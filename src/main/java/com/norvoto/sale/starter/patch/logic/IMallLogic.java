package com.norvoto.sale.starter.patch.logic;

import com.norvoto.sale.starter.patch.api.NdolRequest;

public interface IMallLogic {
    public void getImage();
    public void getTopFive();

    /**
     * 获取积分商城兑换列表
     * 1.查询积分商城的所有兑换项列表
     * @param org_id 组织ID
     * @param category_id 积分商城分类ID 默认为“全部”
     * @param user_id 个人编号
     * @param verify_code 个人验证码
     */
    void getMallExchangerList(String org_id, String category_id, String user_id, String verify_code, String start);

    /**
     * 获取积分商城订单配置，商品的选择颜色、大小配置
     * @param user_id 个人编号
     * @param verify_code 个人验证码
     * @param org_id 组织ID
     * @param area_id 地址ID
     * @param goods_id 商品id
     * @param user_note 用户备注
     */
    void getMallOrderConfig(final String user_id, final String verify_code, String org_id, String area_id, String goods_id, String user_note);

    /**
     * 取积分商城列表数据
     * @param NdolCallback
     * @param tag
     */
    void getPointTypeList(NdolRequest.NdolCallback NdolCallback, Object tag);

    /**
     * 有Callback
     * 1.查询积分商城的所有兑换项列表
     * @param org_id 组织ID
     * @param category_id 积分商城分类ID 默认为“全部”
     * @param user_id 个人编号
     * @param verify_code 个人验证码
     * @param start  请求起始记录，默认从0开始
     * @param NdolCallback
     * @param tag
     */
    void getMallExchangerList(String org_id, String category_id, String mobile, String user_id, String verify_code, String start, NdolRequest.NdolCallback NdolCallback, Object tag);
    /**
     * 有Callback
     * 获取个人积分排行榜前5，即土豪榜
     * @param NdolCallback
     * @param tag
     */
    void getTopFive(NdolRequest.NdolCallback NdolCallback, Object tag);

    /**
     * 有Callback
     * @param user_id
     * @param verify_code
     * @param org_id
     * @param area_id
     * @param goods_id
     * @param user_note
     * @param token
     * @param NdolCallback
     * @param tag
     */
    void newExchange(String user_id, String verify_code, String org_id, String area_id, String goods_id, String user_note, String token, NdolRequest.NdolCallback NdolCallback, Object tag);

    void getImage(NdolRequest.NdolCallback NdolCallback, Object tag);
}
