/*
 * Lists the single goods of the store held by the hosting NightBundleGoodsAct, ten at a time, with
 * pull-to-refresh and load-more. A single instance and its category code live in static fields,
 * handed out by getInstance until clearFragment drops the instance. initView copies the store,
 * building, area and login result from the host, builds the adapter wired to the host's amount
 * views, then auto-refreshes. onUpdateXList moves the start offset and calls initData, and
 * handleStateMessage applies the reply and switches load-more on or off. The host must be
 * NightBundleGoodsAct, since getActivity() is cast to it.
 */
package com.norvoto.sale.starter.patch.ui.home.night.acty;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.log.Logger;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.logic.INightLogic;
import com.norvoto.sale.starter.patch.ui.basic.BasicFragment;
import com.norvoto.sale.starter.patch.ui.home.night.adapter.NightGoodsBundleAdapterV2;
import com.norvoto.sale.starter.patch.ui.home.night.bean.NightGoodsBean;
import com.norvoto.sale.starter.patch.ui.home.night.bean.StoreListItem;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class NightGoodslistFragment extends BasicFragment implements
		View.OnClickListener {

	private final String TAG = NightGoodslistFragment.class.getSimpleName();
	private INightLogic nightLogic;
	private NdolPullToRefreshListView lv_night_goods;
	private NightGoodsBundleAdapterV2 nightGoodsAdapterV2;
	/**
	 * True only after a page of exactly pageSize rows; onLoad hands it to setHasMore.
	 */
	private boolean mhasemore = false;
	/**
	 * Set only when the first instance is created, so a later getInstance with another code
	 * returns the old instance with the old code.
	 */
	private static String category_code;
	private static NightGoodslistFragment instance;
	StoreListItem item;
	FusionConfig.LoginResult info;
	int building_id;
	int area_id;
	/**
	 * Row offset of the next query, moved in steps of pageSize and sent as text.
	 */
	private int start = 0;
	private int pageSize = 10;

	public String getCategoryCode(){
		return category_code;
	}

	public void clearMap(){
	    if(nightGoodsAdapterV2!=null){
            nightGoodsAdapterV2.clearMap();
        }
    }

    public String getGoodsList(){
       // Returns "" before any adapter exists, otherwise the adapter's goods info text.
       return nightGoodsAdapterV2!=null?nightGoodsAdapterV2.getGoodsInfos():"";
    }

	public static NightGoodslistFragment getInstance(String ccode){
		if(instance == null){
			category_code = ccode;
			instance = new NightGoodslistFragment();
		}
		return instance;
	}

	public void clearFragment(){
        instance = null;
    }

	@Override
	protected void handleStateMessage(Message msg) {
		switch (msg.what) {
		case 637534227:
			@SuppressWarnings("unchecked")
			List<NightGoodsBean> listNightData =  (List<NightGoodsBean>)msg.obj;
			// A null or empty reply keeps the rows already shown. The adapter is only rebuilt if
			// it is still missing.
			if (listNightData != null && !listNightData.isEmpty()) {
				if (nightGoodsAdapterV2 == null) {
					nightGoodsAdapterV2 = new NightGoodsBundleAdapterV2(listNightData,(NightBundleGoodsAct)getActivity(),0);
					nightGoodsAdapterV2.setNightStoreStatus(((NightBundleGoodsAct)getActivity()).nightStoreIsZzz());
					nightGoodsAdapterV2.setFc_tv_amount(((NightBundleGoodsAct)getActivity()).getGoodsAmounts());
					nightGoodsAdapterV2.setFc_tv_saveMoney(((NightBundleGoodsAct)getActivity()).getTotalAmounts());
					lv_night_goods.setAdapter(nightGoodsAdapterV2);
				} else {
					nightGoodsAdapterV2.setListNight(listNightData);
				}
			}
			// Load-more stays on only for a full page: 10 rows give true, 3 rows or null give
			// false.
			if(listNightData == null || (listNightData != null && listNightData.size()!=pageSize)){
				mhasemore = false;
			}else{
				mhasemore = true;
			}
			onLoad();
			// The adapter's row count decides whether the empty text "店里暂无单品" is shown.
			if(nightGoodsAdapterV2.getCurrentList()==0){
				lv_night_goods.setEmpty(true);
			}else{
				lv_night_goods.setEmpty(false);
			}

			break;
		case 637534228:
			// This branch changes no rows. It ends the refresh, rewinds a load-more offset and resyncs the empty view.
			if(start>=pageSize){
				start-=pageSize;
			}
			onLoad();
			if(nightGoodsAdapterV2.getCurrentList()==0){
				lv_night_goods.setEmpty(true);
			}else{
				lv_night_goods.setEmpty(false);
			}
			break;
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		setContentView(R.layout.fragment_night_goods_list);
		initView();
		initListener();
		return mMainView;
	}

	/**
	 * 获取数据
	 */
	private void initData(){
		// Without a store, login result or category code, no query goes out, and no reply arrives
		// to end the refresh.
		if(item!=null && info!=null && category_code!=null){
			// Offset and page size go as text, with the org id from login and this store's id.
			nightLogic.getQueryGoodsList(building_id+"", item.getStore_id()+"", getCategoryCode(), start+"", pageSize+"", info.getOrgId(), area_id+"");
		}
	}

	/**
	 * 加载布局
	 */
	private void initView(){
	    info = FusionConfig.getInstance().getLoginResult();
	    item = ((NightBundleGoodsAct)getActivity()).getmStoreListItem();
	    building_id = ((NightBundleGoodsAct)getActivity()).getBuilding_id();
	    area_id = ((NightBundleGoodsAct)getActivity()).getArea_id();
	    lv_night_goods = (NdolPullToRefreshListView) findViewById(R.id.pulllistview);
		lv_night_goods.setOnRefreshListener(new NdolPullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onUpdateXList(false);
            }
        });
        lv_night_goods.setOnGetMoreListener(onMoreListener);
        lv_night_goods.setHasMore(false);
	    // The last argument is 0, where the bundle fragment passes 1. The host's amount and
	    // savings views are handed to the adapter so it can write totals into them.
	    nightGoodsAdapterV2 = new NightGoodsBundleAdapterV2(new ArrayList<NightGoodsBean>(),(NightBundleGoodsAct)getActivity(),0);
		nightGoodsAdapterV2.setNightStoreStatus(((NightBundleGoodsAct)getActivity()).nightStoreIsZzz());
		nightGoodsAdapterV2.setFc_tv_amount(((NightBundleGoodsAct)getActivity()).getGoodsAmounts());
		nightGoodsAdapterV2.setFc_tv_saveMoney(((NightBundleGoodsAct)getActivity()).getTotalAmounts());
		lv_night_goods.setAdapter(nightGoodsAdapterV2);
		lv_night_goods.getListView().setDividerHeight(
				DeviceUtil.dip2px(getActivity(), 2));

        lv_night_goods.setEmptyText("店里暂无单品");
        // Requests a first load once the list is set up, so the page fills without a pull.
        if(lv_night_goods!=null){
            lv_night_goods.autoRefresh();
        }
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	 NdolPullToRefreshListView.OnGetMoreListener onMoreListener = new NdolPullToRefreshListView.OnGetMoreListener() {
        @Override
        public void onGetMore() {
            onUpdateXList(true);
        }
    };

	private void onLoad() {
		lv_night_goods.refreshComplete();
		lv_night_goods.setHasMore(mhasemore);
	}

	public void onUpdateXList(boolean load){
		// A refresh resets start to 0 and empties the adapter before the query. Load-more adds
		// pageSize, giving offsets 0, 10, 20.
		if(!load){
			start=0;
			//清空分页的list
			if(nightGoodsAdapterV2!=null){
				nightGoodsAdapterV2.clear();
			}
		}else{
			start+=pageSize;
		}
		initData();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		Logger.e(TAG, "setUserVisibleHint method is Called. "
				+ "<< isVisibleToUser => " + isVisibleToUser + " >>"
				+ " << " + this + " >>");
		if(getUserVisibleHint()){
			// The hint can arrive before onCreateView, when the list is still null, so a refresh
			// is only asked for once the view exists.
			if(lv_night_goods!=null){
				lv_night_goods.autoRefresh();
			}
			Logger.e(TAG, " << isVisibleToUser => " + isVisibleToUser);
		}
	}

	private void initListener() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

	@Override
	protected void initLogics() {
		nightLogic = (INightLogic) getLogicByInterfaceClass(INightLogic.class);
	}
}
