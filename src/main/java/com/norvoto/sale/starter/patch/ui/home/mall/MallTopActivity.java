/*
 * Shows a ranking list in a pull-to-refresh list view, reusing the message-center layout. initView
 * sets up the adapter with no data and requests the top-five list through IMallLogic, both on
 * creation and on each pull to refresh. initView needs mIMallLogic to have been set by initLogics
 * before it runs. onLoad ends the refresh indicator on success and on error alike, and only a
 * response with code 200 and a non-empty list reaches the adapter.
 */
package com.norvoto.sale.starter.patch.ui.home.mall;

import android.os.Bundle;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.logic.IMallLogic;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.home.mall.adapter.TopFiveAdapter;
import com.norvoto.sale.starter.patch.ui.home.mall.bean.MallTopBean;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;

public class MallTopActivity extends BasicActivity {

    private NdolPullToRefreshListView mNdolPullToRefreshListView;
    private TopFiveAdapter mAdapter;
    private IMallLogic mIMallLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        initView();
    }

    private void initView() {
        setTitle("排行榜");
        mNdolPullToRefreshListView = (NdolPullToRefreshListView) findViewById(R.id.pulllistview);
        mAdapter = new TopFiveAdapter(this, null);
        mNdolPullToRefreshListView.setAdapter(mAdapter);
        mNdolPullToRefreshListView
                .setOnRefreshListener(new NdolPullToRefreshListView.OnRefreshListener() {

                    @Override
                    public void onRefresh() {
                        onUpdateXList(false);
                    }
                });



        onUpdateXList(false);
    }

    public void onUpdateXList(boolean showLoadDialog) {

        mIMallLogic.getTopFive(
                new NdolRequest.NdolCallback() {
                    @Override
                    public void onResponse(ExecResp resp) {
                        // Ends the refresh before any check, so the spinner stops even when the
                        // response is rejected.
                        onLoad();
                        // A null response or any code other than 200 is dropped, and the rows
                        // already shown stay in place.
                        if (resp == null || resp.getCode().intValue() != 200) {
                            return;
                        }
                        ListWrapper<MallTopBean> data = (ListWrapper<MallTopBean>) resp
                                .getData();
                        // An empty list also leaves the current rows unchanged.
                        if (data.mList == null || data.mList.isEmpty()) {
                            return;
                        }
                        mAdapter.addAll(data.mList, false);
                    }

                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        // On a network error, only the refresh indicator is reset.
                        onLoad();
                    }
                }, this);
    }

    private void onLoad() {
        mNdolPullToRefreshListView.refreshComplete();
    }

    @Override
    protected void initLogics() {
        mIMallLogic = getLogicByInterfaceClass(IMallLogic.class);
    }
}
