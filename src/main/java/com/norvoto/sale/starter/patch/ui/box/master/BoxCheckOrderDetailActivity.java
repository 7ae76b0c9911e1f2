/*
 * Lists the orders linked to one check list record, chosen by a type name passed in the intent.
 * onCreate parses the type, adds a two-tab bar only for NORMAL, and wires refresh and get-more to
 * getList. getList picks one of two requests from the type and the current tab. The paged request
 * tracks page and mhasemore and rolls page back on failure, while the other loads an unpaged list;
 * both end in onFinishLoad, which stops the refresh indicator.
 */
package com.norvoto.sale.starter.patch.ui.box.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.error.VolleyError;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.logic.impl.BoxLogicImpl;
import com.norvoto.sale.starter.patch.model.OrderBean;
import com.norvoto.sale.starter.patch.model.box.BoxCheck;
import com.norvoto.sale.starter.patch.model.box.BoxCheckListRelatedOrderType;
import com.norvoto.sale.starter.patch.model.box.OrderCheckQuery;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.box.adapter.BoxCheckOrderAdapter;
import com.norvoto.sale.starter.patch.ui.widget.flycotablayout.TabEntity;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;

import java.util.ArrayList;

/**
 * 箱主对账单的订单详情
 */
public class BoxCheckOrderDetailActivity extends BasicActivity {
    @Bind(R.id.order_type)
    CommonTabLayout mOrderType;
    @Bind(R.id.pulllistview)
    NdolPullToRefreshListView mNdolPullToRefreshListView;
    private BoxCheckOrderAdapter mBoxCheckOrderAdapter;
    private BoxLogicImpl mBoxLogic;
    private BoxCheckListRelatedOrderType mBoxCheckListRelatedOrderType;
    private BoxCheck mBoxCheck;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Whether the list offers loading another page; only the paged request can set it to true.
     */
    private boolean mhasemore = false;
    /**
     * Zero-based page index; reset to 0 on refresh and incremented on get-more.
     */
    private int page = 0;
    /**
     * Index of the selected tab; only the NORMAL tab bar changes it, so other types keep 0.
     */
    private int currentTab = 0;
    
    /**
     * type must be the exact name of a BoxCheckListRelatedOrderType constant.
     */
    public static void start(Context context, String type, BoxCheck boxcheck) {
        Intent intent = new Intent(context, BoxCheckOrderDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("boxcheck", boxcheck);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boxcheck_order);
        ButterKnife.bind(this);
        String type = getIntent().getStringExtra("type");
        // valueOf throws IllegalArgumentException for an unknown name and NullPointerException
        // when the extra is missing.
        mBoxCheckListRelatedOrderType = BoxCheckListRelatedOrderType.valueOf(type);
        mBoxCheck = (BoxCheck) getIntent().getSerializableExtra("boxcheck");
        if (mBoxCheckListRelatedOrderType == BoxCheckListRelatedOrderType.NORMAL) {
            setTitle("正常订单");
            mTabEntities.add(new TabEntity("已取消"));
            mTabEntities.add(new TabEntity("全部"));
            mOrderType.setTabData(mTabEntities);
            mOrderType.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // Switching tabs records the new index and triggers autoRefresh, so the next
                    // request uses it.
                    currentTab = position;
                    mNdolPullToRefreshListView.autoRefresh();
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
            mOrderType.setVisibility(View.VISIBLE);
        } else {
            setTitle("还款订单");
        }
        mNdolPullToRefreshListView.setOnRefreshListener(new NdolPullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 0;
                getList();
            }
        });
        mNdolPullToRefreshListView.setOnGetMoreListener(new NdolPullToRefreshListView.OnGetMoreListener() {

            @Override
            public void onGetMore() {
                page++;
                getList();
            }
        });
        mBoxCheckOrderAdapter = new BoxCheckOrderAdapter(this, null);
        mNdolPullToRefreshListView.setAdapter(mBoxCheckOrderAdapter);
        mNdolPullToRefreshListView.autoRefresh();
    }

    @Override
    protected void initLogics() {
        super.initLogics();
        mBoxLogic = new BoxLogicImpl();
    }

    private void getList() {
        // This unpaged path serves any type except PAID, unless the type is NORMAL on tab 1. For
        // example, NORMAL on tab 0 loads here, while NORMAL on tab 1 and PAID use the paged query
        // below.
        if (mBoxCheckListRelatedOrderType != BoxCheckListRelatedOrderType.PAID && !(mBoxCheckListRelatedOrderType == BoxCheckListRelatedOrderType.NORMAL && currentTab == 1)) {
            // This request takes no page, so get-more is switched off.
            mhasemore = false;
            mBoxLogic.checkListCancelOrder(mBoxCheck.getCheckListNo(), new NdolRequest.NdolCallback() {
                @Override
                public void onResponse(ExecResp exec) {
                    if (!OnApiException(exec)) {
                        ListWrapper<OrderBean> successResp = (ListWrapper<OrderBean>) exec.getData();
                        // Passes false as the flag, the same value the paged path uses for page 0.
                        mBoxCheckOrderAdapter.addAll(successResp.mList, false);
                    }
                    onFinishLoad();
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    onNetworkError();
                    onFinishLoad();
                }
            }, this);
        } else {
            NdolRequest.NdolCallback callback = new NdolRequest.NdolCallback() {
                @Override
                public void onResponse(ExecResp exec) {
                    if (!OnApiException(exec)) {
                        ListWrapper<OrderBean> successResp = (ListWrapper<OrderBean>) exec.getData();
                        // A full page of 10 or more items means another page may exist: 10 items
                        // gives true, 7 gives false.
                        mhasemore = successResp.mList.size() >= 10;
                        // The flag is page != 0, so it is false only for the first page.
                        mBoxCheckOrderAdapter.addAll(successResp.mList, page != 0);
                    } else if (page > 0) {
                        page--;
                    }
                    onFinishLoad();
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    onNetworkError();
                    if (page > 0) {
                        page--;
                    }
                    onFinishLoad();
                }
            };
            OrderCheckQuery occ = new OrderCheckQuery();
            occ.setPage(page);
            occ.setCheckListNo(mBoxCheck.getCheckListNo());
            occ.setType(mBoxCheckListRelatedOrderType.name());
            Gson gson = new Gson();
            // Gson turns the query into the JSON body that checkListOrder sends.
            mBoxLogic.checkListOrder(gson.toJson(occ), callback, this);
        }
    }

    /**
     * Called on every success, API error and network error, so the refresh indicator is released
     * and get-more matches mhasemore after each outcome.
     */
    private void onFinishLoad() {
        mNdolPullToRefreshListView.refreshComplete();
        mNdolPullToRefreshListView.setHasMore(mhasemore);
    }
}
