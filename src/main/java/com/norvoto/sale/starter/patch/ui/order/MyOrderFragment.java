/*
 * Shows an order list under a title bar, with a popup list of order types and a three-tab strip,
 * and reloads the list whenever the type or tab changes. The list view built by the parent class
 * is placed inside this fragment's own layout. Two ints, orderType and orderTypeTab, hold the
 * current choice, and doGetOrderlist sends them one-based to the server together with the paging
 * offset. When the "fromGrd" argument is set, the type is fixed at 3, the popup cannot open and a
 * back arrow finishes the activity. onCreateView must run before onActivityCreated, which uses the
 * bound views.
 */
package com.norvoto.sale.starter.patch.ui.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.RequestManager;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.Utility;
import com.norvoto.sale.starter.patch.model.OrderBean;
import com.norvoto.sale.starter.patch.ui.widget.flycotablayout.TabEntity;

import java.util.ArrayList;

public class MyOrderFragment extends BaseOrderListFragment{
    @Bind(R.id.iv_title_status)
    ImageView mIvTitleStatus;
    @Bind(R.id.tv_title_tip)
    TextView mTvTitleTip;
    @Bind(R.id.iv_left)
    ImageView ivLeft;
    @Bind(R.id.lay_title_type)
    LinearLayout mLayTitleType;

    @Bind(R.id.title)
    RelativeLayout mTitle;
    @Bind(R.id.order_tab)
    CommonTabLayout mOrderTab;
    @Bind(R.id.tab_order_container)
    FrameLayout mTabOrderContainer;
    @Bind(R.id.pop_up)
    ImageView mPopUp;
    @Bind(R.id.pop_list)
    ListView mPopList;
    /**
     * Cleared and refilled in each onActivityCreated, so a repeated call does not add the tabs
     * twice.
     */
    private  ArrayList<CustomTabEntity> mTabEntities =  new ArrayList<>();
    @Bind(R.id.pop_parent_layout)
    RelativeLayout mPopParentLayout;
    /**
     * Zero-based row of the popup list; index 4 hides the tab strip.
     */
    private int orderType = 0;
    /**
     * Zero-based tab index, 0 to 2, matching the labels added in onActivityCreated.
     */
    private int orderTypeTab = 0;
    private boolean fromGrd = false;
    OrderTypeAdapter mOrderTypeAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent builds its list view first; that view is then added into tab_order_container
        // of the layout inflated here, which becomes the fragment's root view.
        View insideview = super.onCreateView(inflater, container, savedInstanceState);
        mMainView = mInflate.inflate(R.layout.fragment_myorder, mContainer, false);
        ButterKnife.bind(this, mMainView);
        mTabOrderContainer.addView(insideview);

        mOrderTypeAdapter = new OrderTypeAdapter(getActivity());
        mPopList.setAdapter(mOrderTypeAdapter);
        Utility.setListViewHeightBasedOnChildren(mPopList);
        return mMainView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments can be null, in which case the fragment behaves as the normal, non-fromGrd
        // view.
        fromGrd = getArguments() != null && getArguments().getBoolean("fromGrd", false);
        if (fromGrd) {
            // Fixes the type at index 3, which doGetOrderlist sends to the server as 4.
            orderType = 3;
            mTvTitleTip.setText(R.string.title_grd);
            mTvTitleTip.setTextColor(getResources().getColor(R.color.txt_333333));
            mIvTitleStatus.setVisibility(View.GONE);
            ivLeft.setVisibility(View.VISIBLE);
            ivLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        } else {
            mTvTitleTip.setTextColor(getResources().getColor(R.color.bg_titleBar));
            ivLeft.setVisibility(View.GONE);
            mIvTitleStatus.setVisibility(View.VISIBLE);
            mPopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Updates the title, the highlighted row, the popup visibility and the arrow
                    // before the reload starts.
                    OrderTypeAdapter.OrderTypeItem item = mOrderTypeAdapter.getItem(position);
                    mTvTitleTip.setText(item.txt);
                    mOrderTypeAdapter.setCurrenttype(position);
                    mPopParentLayout.setVisibility(View.GONE);
                    mIvTitleStatus.setImageResource(R.drawable.icon_time_chose_down);

                    // The tab resets to the first one even when the same type is picked again. In
                    // that case changeOrderType does nothing else and changeOrderTypeTab reloads.
                    mOrderTab.setCurrentTab(0);

                    // Picking a new type, for example 2 from type 0 on tab 1, makes
                    // changeOrderType reset the tab to 0 and reload once; changeOrderTypeTab(0)
                    // then sees tab 0 and skips, so only one reload happens.
                    changeOrderType(position);
                    changeOrderTypeTab(0);

                }
            });
        }

        mTabEntities.clear();
        // Label order sets the tab index; index 0 is sent to the server as 1.
        mTabEntities.add(new TabEntity("全部"));
        mTabEntities.add(new TabEntity("待收货"));
        mTabEntities.add(new TabEntity("待支付"));
        mOrderTab.setTabData(mTabEntities);
        mOrderTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                changeOrderTypeTab(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mOrderTab.setVisibility(View.VISIBLE);
    }

    private void changeOrderType(int position) {
        // Choosing the current type again returns without clearing the list or reloading.
        if (orderType != position) {
            resetList();
            orderType = position;
            // The tab is reset here, so a later changeOrderTypeTab(0) call finds nothing to
            // change.
            orderTypeTab = 0;
            mOrderTab.setCurrentTab(0);
            mOrderTab.setVisibility(position == 4 ? View.GONE : View.VISIBLE);
            mListView.autoRefresh();
        }
    }

    private void changeOrderTypeTab(int position) {
        if (orderTypeTab != position) {
            resetList();
            orderTypeTab = position;
            mListView.autoRefresh();
        }
    }

    private void resetList() {
        // Requests are tagged with this fragment (doGetOrderlist passes this), so pending
        // responses for the old filter are cancelled before they can append rows.
        RequestManager.cancelAll(this);
        // Clears the more-pages flag and ends any loading state, then scrolls to the top before
        // the refresh.
        mhasemore = false;
        onLoadFinish();
        mListView.getListView().setSelection(0);
    }

    @Override
    protected void doGetOrderlist() {
        // Both indexes go out one-based: type 0 with tab 2 is sent as 1 and 3; start is the item
        // offset of this page.
        mMineLogic.orderList(FusionConfig.getInstance().getLoginResult().getOrgId(), orderType + 1, orderTypeTab + 1, start, PAGE_SIZE, new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                if (!OnApiException(resp)) {
                    ListWrapper<OrderBean> lbResp = (ListWrapper<OrderBean>) resp.getData();
                    // More pages are expected only when this page held at least 10 items.
                    mhasemore = lbResp.mList.size() >= 10;
                    // The second argument is true for later pages (start is not 0) and false for
                    // the first page.
                    mOrderAdapter.addAll(lbResp.mList, start != 0);
                } else if (start > 0) {
                    // Rolls the offset back so the next load-more asks for the same page again,
                    // for example from 2×PAGE_SIZE back to PAGE_SIZE.
                    start = start - PAGE_SIZE;
                }
                onLoadFinish();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Same rollback after a network failure; the first page stays at 0.
                if (start > 0) {
                    start = start - PAGE_SIZE;
                }
                onNetworkError();
                onLoadFinish();
            }
        }, this);
    }

    /**
     * Also reached through the binder's debounced listeners on these two views.
     */
    @OnClick({R.id.lay_title_type, R.id.pop_parent_layout})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.lay_title_type :
                // In fromGrd mode the header tap does nothing, so the type popup never opens.
                if(!fromGrd) {
                    // Toggles the popup and flips the arrow icon to match its state.
                    if (mPopParentLayout.getVisibility() == View.GONE) {
                        mPopParentLayout.setVisibility(View.VISIBLE);
                        mIvTitleStatus.setImageResource(R.drawable.icon_time_chose_up);
                    } else {
                        mPopParentLayout.setVisibility(View.GONE);
                        mIvTitleStatus.setImageResource(R.drawable.icon_time_chose_down);
                    }
                }
                break;
            case R.id.pop_parent_layout :
                // Tapping the area around the list closes the popup without changing the type.
                mPopParentLayout.setVisibility(View.GONE);
                mIvTitleStatus.setImageResource(R.drawable.icon_time_chose_down);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super, setting every bound view field to null.
        ButterKnife.unbind(this);
    }

    /**
     * Returns true when the back press was used to close an open popup, and false when the popup
     * was already hidden.
     */
    public boolean canBack() {

        if (mPopParentLayout.getVisibility() == View.VISIBLE) {
            mPopParentLayout.setVisibility(View.GONE);
            mIvTitleStatus.setImageResource(R.drawable.icon_time_chose_down);
            return true;
        }
        return false;
    }
}
