package com.norvoto.sale.starter.patch.logic;

public interface IMyLifeLogic  {
    /**
     *   1.1接口:  获取我的生活列表
     *  描述：查询列出我的生活里所有要显示的事件列表
     *  @param  用户id,验证码，以及所属组织id
     *  @return 每条记录的id,字段，事件，状态
     * */
    void myLifeData(String user_id,String verify_code,String org_id);
}
