/*
 * Lists the bundles of the store held by the hosting NightBundleGoodsAct, ten at a time, with
 * pull-to-refresh and load-more, and shows a bundle's contents in a dialog when a row is tapped.
 * One instance and its category code are kept in static fields; getInstance hands them out until
 * clearFragment resets the instance. initView reads the store, building, area and login result,
 * then builds the adapter wired to the activity's amount views, then auto-refreshes. Refresh and
 * load-more adjust start and call initData, and the reply arrives in handleStateMessage. The host
 * must be NightBundleGoodsAct, because the fragment casts getActivity() to it.
 */
package com.norvoto.sale.starter.patch.ui.home.night.acty;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.log.Logger;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.logic.INightLogic;
import com.norvoto.sale.starter.patch.ui.basic.BasicFragment;
import com.norvoto.sale.starter.patch.ui.dialog.NightBundleGoodsDialog;
import com.norvoto.sale.starter.patch.ui.home.night.adapter.NightBundleGoodsAdapter;
import com.norvoto.sale.starter.patch.ui.home.night.adapter.NightGoodsBundleAdapterV2;
import com.norvoto.sale.starter.patch.ui.home.night.bean.NightBundleGoodsBean;
import com.norvoto.sale.starter.patch.ui.home.night.bean.NightGoodsBean;
import com.norvoto.sale.starter.patch.ui.home.night.bean.StoreListItem;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class NightGoodsBundlelistFragment extends BasicFragment implements View.OnClickListener {

	private final String TAG = NightGoodslistFragment.class.getSimpleName();
	private INightLogic nightLogic;
	private NdolPullToRefreshListView lv_night_goods;
	private NightGoodsBundleAdapterV2 nightGoodsBundleAdapterV2;
	/**
	 * True only when the last page returned exactly pageSize rows; onLoad passes it to the list's
	 * load-more switch.
	 */
	private boolean mhasemore = false;
	/**
	 * Static and set only when the first instance is created, so a later getInstance call with
	 * another code gets the existing instance and keeps the old code.
	 */
	private static String category_code;
	private static NightGoodsBundlelistFragment instance;
	private StoreListItem item;
	private FusionConfig.LoginResult info;
	private int building_id;
	private int area_id;
	/**
	 * Row offset of the next query, sent as text. It moves in steps of pageSize.
	 */
	private int start = 0;
	private int pageSize = 10;
	private NightBundleGoodsDialog nightBundleGoodsInfos;

	public String getCategoryCode(){
		return category_code;
	}

	public void clearMap(){
		if(nightGoodsBundleAdapterV2!=null){
			nightGoodsBundleAdapterV2.clearMap();
		}
	}

	/**
	 * Returns the adapter's goods info text, or "" before any adapter exists.
	 */
	public String getBundleGoodsList(){
		return nightGoodsBundleAdapterV2!=null?nightGoodsBundleAdapterV2.getGoodsInfos():"";
	}

	public static NightGoodsBundlelistFragment getInstance(String ccode){
		if(instance == null){
			category_code = ccode;
			instance = new NightGoodsBundlelistFragment();
		}
		return instance;
	}

	public void clearFragment(){
		// Only the instance is cleared; category_code is overwritten by the next getInstance call
		// that creates an instance.
		instance = null;
	}

	@Override
	protected void handleStateMessage(Message msg) {
		switch (msg.what) {
		case 637534229:
			List<NightBundleGoodsBean> beans = (List<NightBundleGoodsBean>)msg.obj;
			// Each non-null list gets a new adapter in the dialog. The dialog is created here only
			// if it is still missing. setMaxHeight gets true past four rows: 5 beans give true, 4
			// give false.
			if(beans!=null){
				if(nightBundleGoodsInfos == null){
					nightBundleGoodsInfos = new NightBundleGoodsDialog(getActivity());
				}
				nightBundleGoodsInfos.setAdapter(new NightBundleGoodsAdapter(beans,getActivity()));
				nightBundleGoodsInfos.setMaxHeight(beans.size()>4);
				nightBundleGoodsInfos.show();
			}
			break;
		case 637534230:
			CustomToast.showToast(getActivity(), msg.obj!=null?msg.obj.toString():"");
			break;
		case 637534237:
			@SuppressWarnings("unchecked")
			List<NightGoodsBean> listNightData =  (List<NightGoodsBean>)msg.obj;
			// A null or empty reply leaves the adapter's rows unchanged. The adapter is rebuilt
			// here only if it is still missing.
			if (listNightData != null && !listNightData.isEmpty()) {
				if (nightGoodsBundleAdapterV2 == null) {
					nightGoodsBundleAdapterV2 = new NightGoodsBundleAdapterV2(listNightData,(NightBundleGoodsAct)getActivity(),1);
					nightGoodsBundleAdapterV2.setNightStoreStatus(((NightBundleGoodsAct)getActivity()).nightStoreIsZzz());
					nightGoodsBundleAdapterV2.setFc_tv_amount(((NightBundleGoodsAct)getActivity()).getGoodsAmounts());
					nightGoodsBundleAdapterV2.setFc_tv_saveMoney(((NightBundleGoodsAct)getActivity()).getTotalAmounts());
					lv_night_goods.setAdapter(nightGoodsBundleAdapterV2);
				} else {
					nightGoodsBundleAdapterV2.setListNight(listNightData);
				}
			}
			if(listNightData == null){
				mhasemore = false;
			}else{
				// A full page of 10 rows keeps load-more on and 7 rows turn it off. If the last
				// page holds exactly 10 rows, one more load returns 0 rows and then turns it off.
				if(listNightData.size()==pageSize){
					mhasemore = true;
				}else{
					mhasemore = false;
				}
			}
			// Shows the empty text "店里暂无套餐" when the adapter's row count is 0.
			if(nightGoodsBundleAdapterV2.getCurrentList()==0){
				lv_night_goods.setEmpty(true);
			}else{
				lv_night_goods.setEmpty(false);
			}
			onLoad();
			break;
		case 637534238:
			// Undoes the step taken by a failed load-more so the retry asks for the same offset.
			// For example, start goes from 20 back to 10. At 0 it stays 0.
			if(start>=pageSize){
				start-=pageSize;
			}
			onLoad();
			if(nightGoodsBundleAdapterV2.getCurrentList()==0){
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
		setContentView(R.layout.fragment_night_goods_bundle_list);
		initView();
		initListener();
		return mMainView;
	}

	private void clickBundleItem(String bundle_id){
		nightLogic.getQueryBundleGoodsItemList(bundle_id);
	}
	/**
	 * 获取数据
	 */
	private void initData(){
		// With any of these missing, no query is sent and no reply comes back to end the refresh.
		if(item!=null && info!=null && category_code!=null){
			// Parameters in order: building id, store id, category code, offset and page size as
			// text, the login org id, and the area id.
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
		nightBundleGoodsInfos = new NightBundleGoodsDialog(getActivity());

		// The last argument is 1, where the single-goods fragment passes 0. The adapter writes
		// totals into the activity's amount and savings views.
		nightGoodsBundleAdapterV2 = new NightGoodsBundleAdapterV2(new ArrayList<NightGoodsBean>(),(NightBundleGoodsAct)getActivity(),1);
		nightGoodsBundleAdapterV2.setNightStoreStatus(((NightBundleGoodsAct)getActivity()).nightStoreIsZzz());
		nightGoodsBundleAdapterV2.setFc_tv_amount(((NightBundleGoodsAct)getActivity()).getGoodsAmounts());
		nightGoodsBundleAdapterV2.setFc_tv_saveMoney(((NightBundleGoodsAct)getActivity()).getTotalAmounts());
		lv_night_goods.setAdapter(nightGoodsBundleAdapterV2);
		lv_night_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // A tap is ignored while the dialog is open, so no second item query starts. The
                // position indexes the adapter's list directly.
                if (nightBundleGoodsInfos != null && !nightBundleGoodsInfos.isShowing()) {
                    clickBundleItem(nightGoodsBundleAdapterV2.getListNight().get(position).getId());
                }
            }
        });
		// Asks for a refresh as soon as the list is wired.
		if(lv_night_goods!=null){
			lv_night_goods.autoRefresh();
		}
		lv_night_goods.getListView().setDividerHeight(DeviceUtil.dip2px(getActivity(), 2));
		lv_night_goods.setEmptyText("店里暂无套餐");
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

	/**
	 * false resets start to 0 and empties the adapter before the query; true advances start by
	 * pageSize, giving offsets 0, 10, 20.
	 */
	public void onUpdateXList(boolean load){
		if(!load){
			start=0;
			if(nightGoodsBundleAdapterV2!=null){
				nightGoodsBundleAdapterV2.clear();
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
			// May run before onCreateView, when the list is still null, so the refresh is only
			// asked for once the view exists.
			if(lv_night_goods!=null){
				lv_night_goods.autoRefresh();
			}
			Logger.e(TAG, " << isVisibleToUser => " + getUserVisibleHint());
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
