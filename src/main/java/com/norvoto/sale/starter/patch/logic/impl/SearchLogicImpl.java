/*
 * Runs the keyword or tag search and the hot-tag request through SearchManager and forwards the
 * results with BaseLogic.sendMessage. On success each listener logs the raw JSON with KLog, casts
 * getObj to the expected list, and sends a non-empty list with its own success code. A failed
 * response, a null list or an empty list all send the same failure code with null. Both methods
 * share that code, so a receiver cannot tell from it which request failed.
 */
package com.norvoto.sale.starter.patch.logic.impl;

import android.content.Context;

import com.norvoto.sale.starter.patch.adapter.http.SearchManager;
import com.norvoto.sale.starter.patch.base.logic.BaseLogic;
import com.norvoto.sale.starter.patch.base.net.IHttpListener;
import com.norvoto.sale.starter.patch.base.net.Response;
import com.norvoto.sale.starter.patch.logic.ISearchLogic;
import com.norvoto.sale.starter.patch.ui.home.mall.bean.BuyBean;
import com.norvoto.sale.starter.patch.ui.home.search.bean.TagBean;
import com.socks.library.KLog;

import java.util.List;

public class SearchLogicImpl extends BaseLogic implements ISearchLogic {

    public SearchLogicImpl(Context context) {
    }

    @Override
    public void addTag() {
        SearchManager manager = new SearchManager();
        manager.sendForAddTag(new IHttpListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onResult(int action, Response response) {
                if (response.getResponseCode() == Response.ResponseCode.Succeed
                        && response.getResultCode() == 200) {

                    // The raw JSON is logged before the cast, so the reply is recorded even when
                    // the list later turns out empty.
                    KLog.i("data", "object" + response.getJsonData());

                    List<TagBean> listTag = (List<TagBean>) response.getObj();
                    // The cast is unchecked; a list with other element types passes here and fails
                    // only when its elements are read.
                    if (listTag != null && listTag.size() > 0) {
                        // 标签获取成功
                        sendMessage(100663300, listTag);
                    } else {
                        // 获取失败
                        sendMessage(100663298, null);
                    }
                } else {
                    sendMessage(100663298, null);
                }
            }

            @Override
            public void onProgress(boolean isInProgress) {
            }
        });
    }

    @Override
    public void SearchInfoOrTag(int start, String searchInfo, String tagId, String category_id, String org_id,String area_id) {
        SearchManager manager = new SearchManager();
        // Arguments go to the manager in the order received; start is the first record index, 0
        // for the first page.
        manager.sendForSearchInfoOrTag(start, searchInfo, tagId, category_id, org_id,area_id,new IHttpListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onResult(int action, Response response) {
                if (response.getResponseCode() == Response.ResponseCode.Succeed
                        && response.getResultCode() == 200) {

                    KLog.i("data", "object" + response.getJsonData());

                    List<BuyBean> listBuy = (List<BuyBean>) response.getObj();
                    // An empty search result is reported with the same failure code as a failed
                    // request.
                    if (listBuy != null && listBuy.size() > 0) {
                        // 搜索结果获取成功
                        sendMessage(100663297, listBuy);
                    } else {
                        // 获取失败
                        sendMessage(100663298, null);
                    }
                } else {
                    sendMessage(100663298, null);
                }
            }

            @Override
            public void onProgress(boolean isInProgress) {
            }
        });


    }
}
