/*
 * Shows the stores of one building in a pull-to-refresh list and opens a store's detail screen
 * when a row is tapped. The first rows come from a StoreListItems passed in the Intent. A
 * pull-down asks nightLogic to query the building's store list again, and handleStateMessage
 * applies the success or failure message that follows. The building and area ids and names
 * received at start are passed on unchanged to NightBundleGoodsAct. The right menu opens a web
 * enrollment page built from the stored login result.
 */
package com.norvoto.sale.starter.patch.ui.home.night.acty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.common.FusionMessageType;
import com.norvoto.sale.starter.patch.logic.INightLogic;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.home.night.adapter.NightBundleGoodsAdapterV2;
import com.norvoto.sale.starter.patch.ui.home.night.bean.StoreListItems;
import com.norvoto.sale.starter.patch.ui.webview.MyWebViewActivity;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;

public class NightBundleGoodsListAct extends BasicActivity implements View.OnClickListener {

	private final String TAG = NightBundleGoodsListAct.class.getSimpleName();
	private StoreListItems items;
	private INightLogic nightLogic;
	private NdolPullToRefreshListView mListView;
	private NightBundleGoodsAdapterV2 mAdapterV2;

	private int building_id;
	private int area_id;
	private String building_name;
	private String area_name;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.night_bundle_goods_list);

		findViews();
	}

	private void findViews() {
		items = (StoreListItems)getIntent().getSerializableExtra("items");
		// A missing extra leaves an id at 0, and building_id is later sent as its decimal text, so
		// a missing id queries building "0".
		building_id=getIntent().getIntExtra("building_id", 0);
		area_id=getIntent().getIntExtra("area_id", 0);
		building_name=getIntent().getStringExtra("building_name");
		area_name=getIntent().getStringExtra("area_name");

		// Falls back to the night_title string when no building_name extra was passed.
		setTitle(building_name != null ? building_name : getString(R.string.night_title));
        setRightMenu("我要开店", this);

		mListView = (NdolPullToRefreshListView) findViewById(R.id.pulllistview);
		/**
		 * 下拉刷新
		 */
		mListView.setOnRefreshListener(new NdolPullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
		// The adapter gets null when the Intent carried no list, so the screen starts with no rows
		// until a refresh succeeds.
		mAdapterV2 = new NightBundleGoodsAdapterV2(items!=null && items.getStoreListItems() != null ? items.getStoreListItems():null, this);
		mListView.setAdapter(mAdapterV2);
		/**
		 * ListView IetmClick Listener.
		 */
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // The guard only skips the tap while the adapter holds no rows. The clicked
                // position indexes the current list directly.
                if (mAdapterV2 != null
                        && mAdapterV2.getCurrentList() != null
                        && !mAdapterV2.getCurrentList().isEmpty()) {
                    // The tapped row goes along as a Serializable extra, together with the ids and
                    // names this screen received. whereAct carries this class's full name.
                    startActivity(new Intent(NightBundleGoodsListAct.this,
                            NightBundleGoodsAct.class)
                            .putExtra("area_id", area_id)
                            .putExtra("whereAct", NightBundleGoodsListAct.class.getName())
                            .putExtra("building_id", building_id)
                            .putExtra("building_name", building_name)
                            .putExtra("area_name", area_name)
                            .putExtra("item",
                                    (Serializable) mAdapterV2.getCurrentList().get(position)));
                }
            }
        });


	}

	/**
	 * Called on both success and failure so the refresh header stops spinning whatever the
	 * outcome.
	 */
	private void onLoad() {
		mListView.refreshComplete();
	}

	/**
	 * Shows a spinner before the query; the spinner is closed in handleStateMessage. nightLogic
	 * must already be set by initLogics.
	 */
	private void initData() {
		showProgressDialog(R.string.loading_data_please_wait);
		nightLogic.getQueryBuildingStoreList(building_id+"");
	}

	@Override
	public void onClick(View arg0) {
        // The area and org ids in the address come from the login result, not from the area_id
        // this screen received.
        FusionConfig.LoginResult info = FusionConfig.getInstance().getLoginResult();
        String strNightUrl = String.format("http://m.nightshop.example/web/index.html#/night-enroll?area_id=%s&org_id=%s", info.getAreaId(),info.getOrgId());
        MyWebViewActivity.start(this,  "我要开店",strNightUrl);

	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		case FusionMessageType.Night.QUERY_BUILDING_STORELIST_SUCCESS:
			onLoad();
			closeProgressDialog();
			StoreListItems list = (StoreListItems)msg.obj;
			// Rows are replaced only by a non-empty reply, so an empty or null list keeps the rows
			// already shown.
			if (list != null && list.getStoreListItems() != null && !list.getStoreListItems().isEmpty()) {
				mAdapterV2.setList(list.getStoreListItems());
			}
			break;
		case FusionMessageType.Night.QUERY_BUILDING_STORELIST_FAILED:
			onLoad();
			closeProgressDialog();
			// msg.obj is turned into text by string concatenation, so any object type is accepted.
			CustomToast.showToast(NightBundleGoodsListAct.this, ""+msg.obj);
			break;
		}
	}

	@Override
	protected void initLogics() {
		nightLogic = getLogicByInterfaceClass(INightLogic.class);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page name must match the one in onPause so the analytics start and end events pair
		// up.
		MobclickAgent.onPageStart("NightBundleGoodsListAct该区域存在的夜店");
		MobclickAgent.onResume(this);


	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("NightBundleGoodsListAct该区域存在的夜店");
		MobclickAgent.onPause(this);
	}

}
