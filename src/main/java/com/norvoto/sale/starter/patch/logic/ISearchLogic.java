package com.norvoto.sale.starter.patch.logic;

public interface ISearchLogic {
    /**
     * 1.获取搜索信息
     * 描述： 通过关键词搜索。 功能介绍，
     *
     *  @param start 起始记录数，默认从0
     *  @param 关键词或者标签
     *  @param tagId 标签id
     *  @param category_id 分类id
     *  @param  所属组织Id
     *  @returnn 返回参数：  地域（邻居），订单活动图片，订单时间，省钱数，价格，活动人数限制，参与人数，
     */
    void SearchInfoOrTag(int start, String  searchInfo, String tagId, String category_id, String org_id,String area_id);
    /**
     *   1.2获取所有标签
     *  描述：搜索框下放的所有的热点标签
     * */
    void addTag();
}
