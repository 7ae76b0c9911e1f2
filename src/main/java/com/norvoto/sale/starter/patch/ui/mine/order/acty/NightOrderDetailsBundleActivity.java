/*
 * Shows the goods inside one night-order bundle in a pull-to-refresh list. onCreate reads the
 * bundle id from the launching intent, then builds the list and adapter, then requests the goods.
 * Each request clears the adapter and asks the night logic for the bundle's goods by id. The goods
 * arrive in handleStateMessage, which appends them, sets whether more pages exist and ends the
 * refresh state. The fetch depends on nightLogic being assigned in initLogics before initView
 * runs.
 */
package com.norvoto.sale.starter.patch.ui.mine.order.acty;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.logic.INightLogic;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.home.night.bean.NightBundleGoodsBean;
import com.norvoto.sale.starter.patch.ui.mine.order.adapter.NightOrderDetailsBundleAdapter;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 夜间订单详情页套餐
 */
public class NightOrderDetailsBundleActivity extends
BasicActivity implements View.OnClickListener {
	private static final String TAG = NightOrderDetailsBundleActivity.class.getSimpleName();
	private NdolPullToRefreshListView mListView;
	private List<NightBundleGoodsBean> nightOrderGoodsBeans ;
	private NightOrderDetailsBundleAdapter mAdapter;
	private boolean mhasemore = false;
	private INightLogic nightLogic;
	private String bundlerID ;//点击列表获得的套餐的ID
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_night_order_detail_bundle);
		// initData must run before initView, because initView starts the first fetch and that
		// fetch sends bundlerID.
		initData();
		initView();
		initListener();
	}

	private void initData() {
		bundlerID = this.getIntent().getStringExtra("night_order_bundle_id");
	}

	private void initView() {
		// 设置头部
		setTitle("套餐详情");
		mListView = (NdolPullToRefreshListView) findViewById(R.id.pulllistview);
		// The list and adapter are created once, and the adapter is given this same list object,
		// so the adapter's clear() empties this list as well.
		if (nightOrderGoodsBeans==null) {
			nightOrderGoodsBeans = new ArrayList<NightBundleGoodsBean>();
			mAdapter = new NightOrderDetailsBundleAdapter(nightOrderGoodsBeans, this);
			mListView.setAdapter(mAdapter);
		}
		mListView.setOnRefreshListener(new NdolPullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (mAdapter != null) {
					mAdapter.clear();
				}
				// The adapter still holds its own reference to the list, so dropping this field
				// does not detach the adapter from the ListView.
				nightOrderGoodsBeans=null;
				onUpdateXList(false);
			}
		});
		mListView.getListView().setDividerHeight(DeviceUtil.dip2px(this, 2.0F));
		onUpdateXList(false);
	}

	private void initListener() {
		findViewById(R.id.iv_left).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			this.finish();
			break;
		default:
			break;
		}

	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void handleStateMessage(Message msg) {
		switch (msg.what) {
		// 获取套餐商品列表成功
		case 637534239:
			List<NightBundleGoodsBean> tempList = (ArrayList<NightBundleGoodsBean>) msg.obj;
			if (tempList != null && tempList.size() > 0) {
				mAdapter.addAllNightList(tempList);
				// Ten items is treated as a full page: 10 items sets hasMore to true, while 7
				// items sets it to false.
				mhasemore = tempList.size()==10?true:false;
				
			} else {
				mhasemore = false;
			}
			onLoad();
			break;
		// 获取套餐商品列表失败
		case 637534240:
			// Even on failure the pull-to-refresh spinner is stopped, using the hasMore flag left
			// from the last success.
			onLoad();
			break;

		default:
			break;
		}
	}
	
	 /**
     * 更新ListView()
     */
    public void onUpdateXList(boolean load) {
    	// Clearing first means a successful response replaces the rows instead of adding to them.
    	if (mAdapter != null) {
			mAdapter.clear();
		}
		// The adapter is filled only when handleStateMessage later receives the success message.
		nightLogic.getQueryOrderBundleGoodsItemList(bundlerID);
	}
	
	/**
	 * 加载我的商品完成，更新状态
	 */
	private void onLoad() {
		// Ends the refresh animation and tells the list whether it can load more.
		mListView.refreshComplete();
		mListView.setHasMore(mhasemore);
	}

	@Override
	protected void initLogics() {
		nightLogic = getLogicByInterfaceClass(INightLogic.class);
	}


}
