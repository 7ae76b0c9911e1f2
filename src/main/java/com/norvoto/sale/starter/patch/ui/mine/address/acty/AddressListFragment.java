/*
 * Lets the user pick a delivery address for the current area and returns it to the hosting
 * activity. After the views are bound, onActivityCreated marks the address passed as argument
 * "address" as current. It then sets up the list and starts a refresh, whose listener runs
 * queryAddress to fill the adapter. Tapping a row sets RESULT_OK with the item under "bean" and
 * finishes the activity. The add button opens AddMyAddressActy, and any result for request 1
 * triggers another refresh.
 */
package com.norvoto.sale.starter.patch.ui.mine.address.acty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.IMineLogic;
import com.norvoto.sale.starter.patch.ui.basic.BasicFragment;
import com.norvoto.sale.starter.patch.ui.mine.address.bean.AddressItem;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;

/**
 * 地址列表选择fragment
 */
public class AddressListFragment extends BasicFragment implements AdapterView.OnItemClickListener {

    /** 逻辑处理类 */
    private IMineLogic mineLogic;

    /**
     * 当前选中的收货地址
     */
    private AddressItem addressItem;

    /**
     * Filled by ButterKnife.bind in onCreateView and set to null by ButterKnife.unbind in
     * onDestroyView, so these views are usable only between those two calls.
     */
    @Bind(R.id.add_address_curAreaName) TextView mAddAddressCurAreaName;
    @Bind(R.id.pulllistview) NdolPullToRefreshListView mPulllistview;
    @Bind(R.id.btn_add) Button btn_add;

    private ChooseAddressAdapter mChooseAddressAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rooView = inflater.inflate(R.layout.fragment_address_list, container, false);
        ButterKnife.bind(this, rooView);
        return rooView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The preselected address is optional; without it, no row is marked as current.
        if (getArguments() != null && getArguments().getSerializable("address") != null) {
            addressItem = (AddressItem) getArguments().getSerializable("address");
        }
        mChooseAddressAdapter = new ChooseAddressAdapter(getActivity(), null);
        if (addressItem != null) {
            mChooseAddressAdapter.setCurrentId(addressItem.getId());
        }
        mPulllistview.setAdapter(mChooseAddressAdapter);
        mPulllistview.setOnItemClickListener(this);
        mPulllistview.setOnRefreshListener(new NdolPullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                queryAddress();
            }
        });
        // The label keeps its layout text when the login's school name is empty.
        String areaDeliveryName = FusionConfig.getInstance().getLoginResult().getSchoolName();
        if (!StringUtil.isEmpty(areaDeliveryName)) {
            mAddAddressCurAreaName.setText(areaDeliveryName);//设置区域
        }
        mPulllistview.setEmptyBackgroundColor(getResources().getColor(R.color.white));
        mPulllistview.setEmptyText("当前配送点无收货地址\n点击下方按钮新增");
        mPulllistview.setEmptyImage(R.drawable.edoler_cty);
        // Starts the first load through the refresh listener set above, so the list fills without
        // a pull.
        mPulllistview.autoRefresh();
    }

    /**
     * 按当前区域查询收货地址
     */
    private void queryAddress() {
        // Addresses are looked up by the login's area id.
        mineLogic.queryAddress(FusionConfig.getInstance().getLoginResult().getAreaId(),
                new NdolRequest.NdolCallback() {

                    @Override
                    public void onResponse(ExecResp execResp) {
                        // The refresh indicator is stopped first, so it ends even when
                        // OnApiException reports an error.
                        mPulllistview.refreshComplete();
                        if (!OnApiException(execResp)) {
                            ListWrapper<AddressItem> wrapper = (ListWrapper<AddressItem>) execResp
                                    .getData();
                            mChooseAddressAdapter.addAll(wrapper.mList, false);
                            // The empty state is shown for a null or zero-length list and hidden
                            // otherwise.
                            if (wrapper.mList != null && wrapper.mList.size() != 0) {
                                mPulllistview.setEmpty(false);
                            } else {
                                mPulllistview.setEmpty(true);
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        mPulllistview.refreshComplete();
                        onNetworkError();
                    }
                }, this);
    }


    @Override
    protected void initLogics() {
        mineLogic = (IMineLogic) getLogicByInterfaceClass(IMineLogic.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position reported by the list is used directly as the adapter index.
        AddressItem item = mChooseAddressAdapter.getItem(position);
        Intent intent = new Intent();
        intent.putExtra("bean", item);
        // fragment返回数据给activity
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }


    @OnClick(R.id.btn_add)
    public void onClick() {
        startActivityForResult(new Intent(getActivity(), AddMyAddressActy.class), 1, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so the list reloads whether or not an address was
        // saved.
        if (requestCode == 1) {
            mPulllistview.autoRefresh();
        }
    }
}
