/*
 * Lists the stores of one building, using values passed in by the screen that opened it. The first
 * list comes from the "items" extra, with no request on create. Pulling to refresh queries the
 * building's stores again and replaces the list when the result is non-empty. Tapping a store
 * opens its goods screen. The click handler opens a web page for store enrollment built from the
 * user's area and org ids.
 */
package com.norvoto.sale.starter.patch.ui.home.night.acty;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.common.FusionCode;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.common.FusionMessageType;
import com.norvoto.sale.starter.patch.logic.INightLogic;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.home.night.adapter.NightStoreListAdapter;
import com.norvoto.sale.starter.patch.ui.home.night.bean.StoreListItems;
import com.norvoto.sale.starter.patch.ui.webview.MyWebViewActivity;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;

public class NightStoreListAct extends BasicActivity implements View.OnClickListener {

    private final String TAG = "NightStoreListAct";
    private INightLogic nightLogic;
    private NightStoreListAdapter mAdapterV2;
    private int building_id;
    private String building_name;
    private int area_id;
    private String area_name;
    private StoreListItems items;

    private NdolPullToRefreshListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.night_bundle_goods_list);
        findViews();
    }

    private void findViews() {
        // The keys match those set by NightBuildingActy. A missing int extra falls back to 0, and
        // a missing string stays null.
        items = (StoreListItems) getIntent().getSerializableExtra("items");
        building_id = getIntent().getIntExtra("building_id", 0);
        area_id = getIntent().getIntExtra("area_id", 0);
        building_name = getIntent().getStringExtra("building_name");
        area_name = getIntent().getStringExtra("area_name");

        setTitle(building_name != null ? building_name : getString(R.string.night_title));

        mListView = (NdolPullToRefreshListView) findViewById(R.id.pulllistview);
        // Pull-to-refresh is the only path that calls initData; both result cases call onLoad to
        // stop the refresh indicator.
        mListView.setOnRefreshListener(new NdolPullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });


        // The adapter starts with the store list from the extra, or with null when the extra or
        // its list is absent.
        mAdapterV2 = new NightStoreListAdapter(items != null && items.getStoreListItems() != null ? items.getStoreListItems() : null, this);
        mListView.setAdapter(mAdapterV2);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored while the adapter list is null or empty; otherwise the tapped
                // store opens along with the area and building values from the intent.
                if (mAdapterV2 != null && mAdapterV2.getCurrentList() != null && !mAdapterV2.getCurrentList().isEmpty()) {
                    NightStoreGoodsActivity.start(NightStoreListAct.this, area_id, area_name, building_id, building_name, mAdapterV2.getCurrentList().get(position), NightStoreListAct.class.getName());
                }
            }
        });
    }

    private void onLoad() {
        mListView.refreshComplete();
    }

    private void initData() {
        showProgressDialog(R.string.loading_data_please_wait);
        // Queries by the building_id taken from the intent, so a missing extra sends "0".
        nightLogic.getQueryBuildingStoreList(building_id + "");
    }

    /**
     * 处理事件.
     */
    @Override
    public void onClick(View view) {
        // Fills the two %s placeholders with the login result's area and org ids. For example,
        // area 5 and org 9 give a URL ending in "night-enroll?area_id=5&org_id=9".
        FusionConfig.LoginResult info = FusionConfig.getInstance().getLoginResult();
        String strNightUrl = String.format(FusionCode.Common.REQUEST_SERVER_URL
                + "web/index.html#/night-enroll" + "?area_id=%s&org_id=%s", info.getAreaId(), info.getOrgId());
        MyWebViewActivity.start(this, "我要开店", strNightUrl);
    }

    @Override
    protected void handleStateMessage(Message msg) {
        super.handleStateMessage(msg);
        switch (msg.what) {
            case FusionMessageType.Night.QUERY_BUILDING_STORELIST_SUCCESS://获取楼宇店铺列表请求成功
                onLoad();
                closeProgressDialog();
                StoreListItems list = (StoreListItems) msg.obj;
                // The adapter list is replaced only by a non-empty result, so an empty response
                // leaves the stores already shown.
                if (list != null && list.getStoreListItems() != null
                        && !list.getStoreListItems().isEmpty()) {
                    mAdapterV2.setList(list.getStoreListItems());
                }
                break;
            case FusionMessageType.Night.QUERY_BUILDING_STORELIST_FAILED://获取店铺列表请求失败
                onLoad();
                closeProgressDialog();
                // Concatenating with "" turns msg.obj into text for the toast.
                CustomToast.showToast(NightStoreListAct.this, msg.obj + "");
                break;
        }
    }

    @Override
    protected void initLogics() {
        // Resolves the logic object used by initData for the store query.
        nightLogic = getLogicByInterfaceClass(INightLogic.class);
    }
}
