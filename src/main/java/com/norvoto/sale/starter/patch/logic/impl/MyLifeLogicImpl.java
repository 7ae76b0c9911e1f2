/*
 * Fetches the "my life" event list through MyLifeManager and reports it with
 * BaseLogic.sendMessage. On success it sends the BuyBean list with the success code; otherwise it
 * sends null with the failure code.
 */
package com.norvoto.sale.starter.patch.logic.impl;

import android.content.Context;

import com.norvoto.sale.starter.patch.adapter.http.MyLifeManager;
import com.norvoto.sale.starter.patch.base.logic.BaseLogic;
import com.norvoto.sale.starter.patch.base.net.IHttpListener;
import com.norvoto.sale.starter.patch.base.net.Response;
import com.norvoto.sale.starter.patch.logic.IMyLifeLogic;
import com.norvoto.sale.starter.patch.ui.home.mall.bean.BuyBean;

import java.util.List;

public class MyLifeLogicImpl extends BaseLogic implements IMyLifeLogic {

    /**
     * The Context is not kept; BaseLogic's no-argument constructor runs implicitly.
     */
    public MyLifeLogicImpl(Context context) {

    }

    @Override
    public void myLifeData(String user_id, String verify_code, String org_id) {

        MyLifeManager lifeManager = new MyLifeManager();
        lifeManager.sendForMyLifeData(user_id, verify_code, org_id, new IHttpListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onResult(int action, Response response) {
                if (response.getResponseCode() == Response.ResponseCode.Succeed
                        && response.getResultCode() == 200) {
                    List<BuyBean> listBuy = (List<BuyBean>) response.getObj();
                    // An empty list is handled like a failed request. Both failure paths send null
                    // rather than the server message, so the receiver cannot tell the two cases
                    // apart.
                    if (listBuy != null && listBuy.size() > 0) {
                        // 我的生活数据获取成功
                        sendMessage(117440513, listBuy);


                    } else {
                        // 我的生活数据获取失败
                        sendMessage(117440514, null);
                    }

                } else {
                    sendMessage(117440514, null);
                }
            }

            @Override
            public void onProgress(boolean isInProgress) {
            }
        });

    }
}
