/*
 * Opens the fixed help page in the MyWebViewActivity container by writing its extras into the
 * launching intent before the parent reads them. queryLatestCustomerGroup sends a user who is not
 * logged in to the login screen. Otherwise it asks mainLogic for the group, parses the response
 * data into a FriendInfoBean and opens ChatListActivity with it. mainLogic is set in initLogics.
 */
package com.norvoto.sale.starter.patch.ui.webview;

import android.content.Intent;
import android.os.Bundle;

import com.android.volley.error.VolleyError;
import com.google.gson.JsonElement;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.common.FusionCode;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;
import com.norvoto.sale.starter.patch.logic.IMainLogic;
import com.norvoto.sale.starter.patch.ui.discover.ChatListActivity;
import com.norvoto.sale.starter.patch.ui.discover.bean.FriendInfoBean;

/**
 * 帮助与客服：帮助网页，网页里的在线客服入口（customer_im_call）打开与用户最近所属客群组的会话。
 */
public class HelpActivity extends MyWebViewActivity {

    /**
     * Set in initLogics; queryLatestCustomerGroup relies on it.
     */
    private IMainLogic mainLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The page is fixed, so the extras MyWebViewActivity hands to its fragment are set here.
        getIntent().putExtra("title", "帮助中心");
        // The server base URL plus a fixed path.
        getIntent().putExtra("url", FusionCode.Common.REQUEST_SERVER_URL + "function/help.html");
        // False keeps the fixed title rather than the page's own title.
        getIntent().putExtra("loadtitle", false);
        // The extras must be in place before this call, because the parent's onCreate reads them
        // to build the fragment.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initLogics() {
        super.initLogics();
        mainLogic = getLogicByInterfaceClass(IMainLogic.class);
    }

    /**
     * 查询用户最近所属客群组，进入与它的会话
     */
    public void queryLatestCustomerGroup() {
        // The login check happens before any request is sent.
        if (!FusionConfig.getInstance().getLoginResult().isLogining()) {
            // Implicit intent: whichever activity declares this action opens.
            startActivity(new Intent("com.norvoto.sale.starter.action.LOGIN"));
            return;
        }
        // Both callbacks close this dialog.
        showProgressDialog("正在加载...");
        mainLogic.queryLatestCustomerGroup(new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                closeProgressDialog();
                // Nothing opens when OnApiException returns true or the data is missing.
                if (OnApiException(resp) || resp.getData() == null) {
                    return;
                }
                // The cast expects the response data to be a JsonElement.
                FriendInfoBean group = JsonUtil.toBean((JsonElement) resp.getData(), FriendInfoBean.class);
                // If parsing gives null, the user stays on the help page.
                if (group != null) {
                    startActivity(new Intent(HelpActivity.this, ChatListActivity.class).putExtra("friendBean", group));
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                closeProgressDialog();
                // A network failure only closes the dialog and hands the error to onNetworkError.
                onNetworkError();
            }
        }, this);
    }
}
