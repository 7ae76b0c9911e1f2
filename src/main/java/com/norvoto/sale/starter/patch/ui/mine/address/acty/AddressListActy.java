/*
 * Lists the user's delivery addresses as expandable groups in a pull-to-refresh view. Dormitory
 * and building details from the launching intent are kept and forwarded when the add button opens
 * AddMyAddressActy, so a new address can start from them. Each refresh calls requestData: the
 * automatic one at setup, a pull, or a return from the add or edit screen with result 123.
 * requestData replaces the adapter's groups, and then onLoad switches the empty view and ends the
 * refresh.
 */
package com.norvoto.sale.starter.patch.ui.mine.address.acty;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.BaseTypeConvertUtil;
import com.norvoto.sale.starter.patch.logic.IMineLogic;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.mine.address.adapter.AddressListAdapter;
import com.norvoto.sale.starter.patch.ui.mine.address.bean.AddressItem;
import com.norvoto.sale.starter.patch.ui.mine.address.bean.AddressItemGroup;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshExpandableListView;
import com.norvoto.sale.starter.patch.ui.widget.listview.PageExpandableListView;

import java.util.Collections;

/**
 * @Description: 地址列表
 */
public class AddressListActy extends BasicActivity implements View.OnClickListener {
	private String dormitory_name;
	private String building_name;

	/**
	 * Zero means no id was passed. The add button forwards dormitory details only when both ids
	 * are above zero and both names are non-empty.
	 */
	private int dormitory_id = 0;
	private int building_id = 0;

	private final String TAG = "AddressListActy";


	/** 逻辑类 */
	private IMineLogic mineLogic;

	// 收货地址列表数据适配器
	private AddressListAdapter addressListAdapter;

	private PageExpandableListView expandList;
	private NdolPullToRefreshExpandableListView npReExListview;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_address_list);
		// 初始化数据
		initData();
		// 控件监听事件
		findViews();
	}

	private void initData() {
		Intent mIntent = getIntent();
		// 获取宿舍信息
		if (mIntent.hasExtra("dormitory_name")) {
			dormitory_name = mIntent.getStringExtra("dormitory_name");
		}
		if (mIntent.hasExtra("building_name")) {
			building_name = mIntent.getStringExtra("building_name");
		}
		if (mIntent.hasExtra("dormitory_id")) {
			// The ids arrive as strings and are converted here. They go back out as strings in the
			// add button's intent.
			dormitory_id = BaseTypeConvertUtil.StringtoInt(mIntent.getStringExtra("dormitory_id"));
		}
		if (mIntent.hasExtra("building_id")) {
			building_id = BaseTypeConvertUtil.StringtoInt(mIntent.getStringExtra("building_id"));
		}
	}
	/**
	 * [获取数据]
	 * 
	 */
	private void requestData() {
		// Queries addresses with the login's verify code and user id, passing an empty string as
		// the third argument.
		mineLogic.sendForewQueryAddress(FusionConfig.getInstance().getLoginResult().getVerifyCode(), FusionConfig.getInstance().getLoginResult().getUserId() + "", "", new NdolRequest.NdolCallback() {
			@Override
			public void onResponse(ExecResp execResp) {
				// When OnApiException reports an error, the adapter keeps its old groups. onLoad
				// still runs, so the refresh indicator stops either way.
				if (!OnApiException(execResp)) {
					if (execResp.getData() != null) {
						ListWrapper<AddressItemGroup> mList = (ListWrapper<AddressItemGroup>) execResp.getData();
						if (mList != null && mList.mList != null && !mList.mList.isEmpty()) {
							// Groups are sorted by their own natural order before display. Every
							// group is then expanded so all addresses show without a tap.
							Collections.sort(mList.mList);
							addressListAdapter.setList(mList.mList);
							for (int i = 0; i < mList.mList.size(); i++) {
								expandList.expandGroup(i);
							}
						} else {
							// A missing or empty list clears the adapter, which makes onLoad show
							// the empty text.
							addressListAdapter.clear();
						}
					} else {
						addressListAdapter.clear();
					}
				}
				onLoad();
			}

			@Override
			public void onErrorResponse(VolleyError arg0) {
				onLoad();

			}
		}, AddressListActy.this);

	}

	private void onLoad() {
		// The empty view is shown whenever the adapter is missing or holds no groups.
		if (addressListAdapter != null && addressListAdapter.getGroupCount() > 0) {
			npReExListview.setEmpty(false);
		} else {
			npReExListview.setEmpty(true);
		}
		npReExListview.refreshComplete();
	}


	/**
	 * Opens the edit screen with the chosen address. Request code 123 ties its result to
	 * onActivityResult.
	 */
	public void editAddress(AddressItem address) {
		Intent intent = new Intent(this, AddMyAddressActy.class);
		intent.putExtra("AddressItem", address);
		intent.putExtra("isEditAddress", true);
		startActivityForResult(intent, 123);
	}


	private void findViews() {
		setTitle("收货地址");

		setRightMenu(R.drawable.btn_addr_add_selector, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 进入到添加界面
				Intent intent = new Intent(AddressListActy.this, AddMyAddressActy.class);
				// 添加到宿舍信息
				if (dormitory_id > 0 && building_id > 0 && !TextUtils.isEmpty(dormitory_name) && !TextUtils.isEmpty(building_name)) {
					intent.putExtra("dormitory_name", dormitory_name);
					intent.putExtra("building_name", building_name);
					intent.putExtra("dormitory_id", dormitory_id + "");
					intent.putExtra("building_id", building_id + "");
				}
				startActivityForResult(intent, 123);
			}
		});

		npReExListview = (NdolPullToRefreshExpandableListView) findViewById(R.id.pulllistview);
		npReExListview.setOnRefreshListener(new NdolPullToRefreshExpandableListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// 刷新数据
				requestData();
			}
		});

		// The adapter receives mineLogic, so initLogics must already have set it. Deleting the
		// last address calls emptyCallBack, which shows the empty view.
		addressListAdapter = new AddressListAdapter(this, null, mineLogic);
		addressListAdapter.setmDelAddressCallback(new AddressListAdapter.delAddressCallback() {
			@Override
			public void emptyCallBack() {
				npReExListview.setEmpty(true);
			}
		});
		npReExListview.setBackgroundColor(Color.parseColor("#efefef"));
		expandList = npReExListview.getListView();
		expandList.setAdapter(addressListAdapter);
		expandList.setGroupIndicator(null);
		npReExListview.setEmptyText("亲，您还没有任何收货地址哦！\n赶快去新建一个吧！");
		// 自动刷新一次
		npReExListview.autoRefresh();
	}

	@Override
	public void onClick(View v) {
	}



	@Override
	protected void initLogics() {
		mineLogic = getLogicByInterfaceClass(IMineLogic.class);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Both codes must be 123, so the add or edit screen has to set result 123 for the list to
		// reload. Any other result leaves the list as it was.
		if (requestCode == 123 && resultCode == 123) {
			requestData();
		}
	}


}
