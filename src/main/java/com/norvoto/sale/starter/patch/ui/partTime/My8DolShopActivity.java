/*
 * Shows the logged-in part-time user's shops from the night store list cached in FusionConfig's
 * part-time user info, without any request of its own. Tapping a row opens
 * My8DolShopDetailActivity with the row position. Pull-to-refresh just ends the refresh, and
 * onClick opens an enrolment web page for opening a shop.
 */
package com.norvoto.sale.starter.patch.ui.partTime;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.common.FusionCode;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.partTime.adapter.My8DolShopAdapter;
import com.norvoto.sale.starter.patch.ui.webview.MyWebViewActivity;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;

public class My8DolShopActivity extends BasicActivity implements View.OnClickListener {

    private final String TAG = "My8DolShopActivity";

    @Bind(R.id.pulllistview)
    NdolPullToRefreshListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_listview);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        super.setTitle("我的小店");
        list.setBackgroundColor(Color.WHITE);
        // onLoad only completes the refresh. The list is filled once in initView, so a refresh
        // never reloads data.
        list.setOnRefreshListener(new NdolPullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onLoad();
            }
        });

        // Paging is turned off: there is no get-more listener and hasMore is false.
        list.setOnGetMoreListener(null);
        list.setHasMore(false);

        // A null or empty store list shows the empty state with "暂无小店" and sets no adapter or item
        // listener.
        if (FusionConfig.getInstance().getPartTimeUserInfo().getNightStoreList() == null || FusionConfig.getInstance().getPartTimeUserInfo().getNightStoreList().isEmpty()) {
            list.setEmptyText("暂无小店");
            list.setEmpty(true);
        } else {
            list.setAdapter(new My8DolShopAdapter(FusionConfig.getInstance().getPartTimeUserInfo().getNightStoreList(),this));
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only the tapped position is passed, as extra "clickIndex", not the store
                    // item itself.
                    startActivity(new Intent(My8DolShopActivity.this, My8DolShopDetailActivity.class)
                                    .putExtra("clickIndex", position)
                    );
                }
            });
        }
    }

    private void onLoad() {
        list.refreshComplete();
        list.setHasMore(false);
    }

    @Override
    public void onClick(View v) {
        FusionConfig.LoginResult info = FusionConfig.getInstance().getLoginResult();
        // The area and org ids fill the two %s slots in order, so area 12 and org 3 give the
        // server URL followed by web/index.html#/night-enroll?area_id=12&org_id=3.
        String strNightUrl = String.format(FusionCode.Common.REQUEST_SERVER_URL+"web/index.html#/night-enroll?area_id=%s&org_id=%s", info.getAreaId(), info.getOrgId());
        MyWebViewActivity.start(this, "我要开店", strNightUrl);
    }

}
