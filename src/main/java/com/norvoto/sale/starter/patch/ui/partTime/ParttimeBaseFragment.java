/*
 * Shows a paged list of promotion tasks under a header holding a city selector, history and invite
 * links, and a row of share functions. The list is filled ten tasks at a time from
 * PartTimeLogicImpl.queryNewTask, filtered by the chosen city code or else by the login's org id.
 * pageNum, mhasemore and the adapter together drive the loading footer: a full page leaves loading
 * open, and a short page ends it. The city list is fetched once and cached in mList, then drawn as
 * two wheels whose indices pick the city used by the next query. goToShare opens a shared ShareBar
 * for one task and records the channel picked.
 */
package com.norvoto.sale.starter.patch.ui.partTime;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.common.FusionCode;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.impl.PartTimeLogicImpl;
import com.norvoto.sale.starter.patch.model.ShareInfo;
import com.norvoto.sale.starter.patch.ui.basic.BasicFragment;
import com.norvoto.sale.starter.patch.ui.partTime.adapter.PTTaskAdapter;
import com.norvoto.sale.starter.patch.ui.partTime.bean.PTTaskCityBean;
import com.norvoto.sale.starter.patch.ui.partTime.bean.PartTimeUserInfo;
import com.norvoto.sale.starter.patch.ui.partTime.bean.PromotTaskBean;
import com.norvoto.sale.starter.patch.ui.partTime.promot.PromotMyShareTaskListActivity;
import com.norvoto.sale.starter.patch.ui.partTime.registerShare.InviteFriendsActivity;
import com.norvoto.sale.starter.patch.ui.webview.MyWebViewActivity;
import com.norvoto.sale.starter.patch.ui.widget.BottomDialog;
import com.norvoto.sale.starter.patch.ui.widget.ShareBar;
import com.norvoto.sale.starter.patch.ui.widget.listview.LoadingFooter;
import com.norvoto.sale.starter.patch.ui.widget.listview.PageListView;
import com.norvoto.sale.starter.patch.ui.widget.wheel.ArrayWheelAdapter;
import com.norvoto.sale.starter.patch.ui.widget.wheel.OnWheelScrollListener;
import com.norvoto.sale.starter.patch.ui.widget.wheel.WheelView;
import com.socks.library.KLog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParttimeBaseFragment extends BasicFragment
{
    public static final String NIGHT_STORE_MANAGER = "NIGHT_STORE_MANAGER";// 夜店
    public static final String LOGISTICS_CLERK = "LOGISTICS_CLERK";// 物流店员
    private static final String TAG = ParttimeBaseFragment.class.getSimpleName();
    public static final String SHARE_PROMOTER = "SHARE_PROMOTER";// 店员分享推广
    public PTTaskAdapter ptTaskAdapter;
    @Bind(R.id.list) PageListView list;
    @Bind(R.id.partt_shareView) View shareView;
    /**
     * Zero-based page index sent with each query; page 0 clears the adapter first.
     */
    private int pageNum = 0;
    private int PAGE_SIZE = 10;
    /**
     * True when the last page was full; it is not changed by a failed request, which keeps the
     * previous footer state.
     */
    private boolean mhasemore = false;
    // 城市数据
    private List<PTTaskCityBean> mList = null;
    BottomDialog bottomDialog;
    // 选中的城市
    String cityCode;
    /**
     * cityName labels the header selector; cityCode, when non-empty, switches queries from org-id
     * filtering to city filtering.
     */
    String cityName;
    /**
     * Wheel positions into mList and its city list; -1 for the city index means the chosen
     * province has no cities.
     */
    int currentPIndex = -1;
    int currentCIndex = -1;

    public ShareBar getmShareBar()
    {
        return mShareBar;
    }

    /**
     * Built on first share and reused afterwards; null until goToShare runs.
     */
    private ShareBar mShareBar;
    public baseHolder baseHolder;
    /**
     * Must be assigned before initView, because the header holder looks its views up inside it.
     */
    public View headView;

    @Override
    protected void initLogics()
    {

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Resets the shared share-origin flag to 0 once this fragment is gone.
        FusionConfig.getInstance().wxShareFromFlag = 0;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Sets the shared share-origin flag to 4 each time the fragment becomes visible, so a
        // later resume of another screen can overwrite it.
        FusionConfig.getInstance().wxShareFromFlag = 4;
    }

    /**
     * Restarts paging at page 0 and rebuilds the share row from the current user info.
     */
    @Override
    public void refreshView()
    {
        super.refreshView();
        queryNewTask();
        initShareFunc();
    }

    /**
     * Returns null when detached or hosted by any other activity, so callers must check.
     */
    public PartTimeActivity getActy()
    {
        if (getActivity() != null && getActivity() instanceof PartTimeActivity)
        {
            return (PartTimeActivity) getActivity();
        }
        return null;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Nulls list and shareView through the view binder; calling list or shareView methods
        // after this fails.
        ButterKnife.unbind(this);
    }

    public void initView()
    {
        // Looks up the header views; initView must run after the fragment's views are bound, since
        // it uses list.
        baseHolder = new baseHolder(headView);
        // Falls back to the login result's city only when no city was chosen yet, so a selection
        // survives a second initView call.
        if (StringUtil.isEmpty(cityName))
        {
            cityName = "" + FusionConfig.getInstance().getLoginResult().getCity();
        }
        baseHolder.promotQueryCityTv.setText(cityName);

        list.addHeaderView(headView);
        ptTaskAdapter = new PTTaskAdapter(getActivity(), null);
        // Runs once on the empty adapter, so the empty placeholder shows and the footer reflects
        // mhasemore (false at start) before any data arrives.
        onLoad();
        list.setAdapter(ptTaskAdapter);
        list.setBackgroundColor(Color.WHITE);

        list.setLoadNextListener(new PageListView.OnLoadNextListener() {
            @Override
            public void onLoadNext()
            {
                // Advances the page before querying; on failure onErrorResponse steps it back so
                // the same page is retried.
                pageNum = pageNum + 1;
                queryNewTask(!StringUtil.isEmpty(cityCode));
            }

            @Override
            public boolean getLoadNextAble()
            {
                return true;
            }

            @Override
            public int getPagesize()
            {
                return PAGE_SIZE;
            }
        });

        baseHolder.promotQueryCityTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // false means open the city picker, fetching the list first if it is not cached.
                initData(false);
            }
        });

        baseHolder.promotQueryHist.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                startActivity(new Intent(getActivity(), PromotMyShareTaskListActivity.class));
            }
        });
        baseHolder.promotWechat.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                MobclickAgent.onEvent(getActivity(), "pt_promoter_applywxpromo");
                MyWebViewActivity.start(getActivity(), getResources().getText(R.string.promot_shenqingwechat).toString(),
                        FusionCode.Common.REQUEST_SERVER_URL + "function/wechatShare/wechat-apply-https.html");
            }
        });


        baseHolder.promotShareHave7.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                MobclickAgent.onEvent(getActivity(), "pt_promoter_join");
                startActivity(new Intent(getActivity(), InviteFriendsActivity.class));
            }
        });

        initShareFunc();
    }

    private void initShareFunc()
    {
        // Skips until initView has created the holder, so an early refreshView only queries tasks.
        if (baseHolder != null)
        {
            if (FusionConfig.getInstance().getPartTimeUserInfo() != null && FusionConfig.getInstance().getPartTimeUserInfo().getPromFunctionList() != null)
            {
                // Cleared first so repeated calls from refreshView do not stack duplicate entries.
                baseHolder.llShareItem.removeAllViews();
                List<PartTimeUserInfo.UserRoleListEntity.FunctionListEntity> shareList = FusionConfig.getInstance().getPartTimeUserInfo().getPromFunctionList();
                for (final PartTimeUserInfo.UserRoleListEntity.FunctionListEntity shareItem : shareList)
                {
                    View newView = LayoutInflater.from(getActivity()).inflate(R.layout.frag_parttime_job_item, null);
                    ((TextView) newView.findViewById(R.id.partt_promot_item)).setText(shareItem.getFunctionName());
                    // Items without a URL are still shown but do not react to clicks.
                    if (!StringUtil.isNullOrEmpty(shareItem.getFunctionUrl()))
                    {
                        newView.findViewById(R.id.partt_promot_item).setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                MobclickAgent.onEvent(getActivity(), shareItem.getFunctionName());
                                MyWebViewActivity.start(getActivity(), shareItem.getFunctionName(),
                                        shareItem.getFunctionUrl());
                            }
                        });
                    }
                    baseHolder.llShareItem.addView(newView);
                }

            }
        }
    }

    public void queryNewTask()
    {
        pageNum = 0;
        // Restarts at page 0, which makes the next response replace the list instead of extending
        // it.
        queryNewTask(!StringUtil.isEmpty(cityCode));
    }

    /**
     * With isCreate true the city list is only prefetched: no picker opens and network errors are
     * silent. With false the picker opens once data is available.
     */
    public void initData(final boolean isCreate)
    {
        // Only a non-empty list is ever stored, so a cached mList always has at least one
        // province.
        if (mList == null || mList.isEmpty())
        {
            PartTimeLogicImpl.getInstance(getActivity()).queryCity(new NdolRequest.NdolCallback<ListWrapper<PTTaskCityBean>>()
            {
                @Override
                public void onResponse(ExecResp<ListWrapper<PTTaskCityBean>> resp)
                {
                    if (!OnApiException(resp))
                    {
                        if (resp.getData() != null)
                        {
                            ListWrapper<PTTaskCityBean> beans = resp.getData();
                            if (beans != null && beans.mList != null && !beans.mList.isEmpty())
                            {
                                mList = beans.mList;
                                if (!isCreate)
                                {
                                    doPtCitys(mList);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onErrorResponse(VolleyError volleyError)
                {
                    if (!isCreate)
                    {
                        onNetworkError();
                    }
                }
            }, this);
        }
        else
        {
            if (!isCreate)
            {
                doPtCitys(mList);
            }
        }
    }


    /**
     * Turns the provinces into parallel wheel data: province names in mList order, plus a
     * name-to-city-names map. Because order matches mList, wheel indices can be used directly on
     * mList at confirm time.
     */
    private void doPtCitys(List<PTTaskCityBean> beans)
    {
        Map<String, String[]> maps = new HashMap<String, String[]>();
        String[] data1 = new String[beans.size()];
        for (int i = 0; i < beans.size(); i++)
        {
            data1[i] = beans.get(i).getName();
            // Stays null for a province without cities; the picker then shows an empty city wheel.
            String[] data2 = null;
            if (beans.get(i).getCity() != null && !beans.get(i).getCity().isEmpty())
            {
                data2 = new String[beans.get(i).getCity().size()];
                for (int j = 0; j < beans.get(i).getCity().size(); j++)
                {
                    data2[j] = beans.get(i).getCity().get(j).getName();
                }
            }
            // Keyed by province name, so two provinces with the same name share the later one's
            // city array.
            maps.put(data1[i], data2);
        }

        showChooseData("选择城市", data1, maps);
    }

    /**
     * Opens a bottom dialog with a province wheel and a city wheel, starting both at index 0.
     * Scrolling updates currentPIndex and currentCIndex, and the confirm button turns them into
     * cityName and cityCode.
     */
    private void showChooseData(String title, final String[] data1, final Map<String, String[]> dataMap)
    {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_choose_2wheel, null);
        TextView titleTV = (TextView) view.findViewById(R.id.vcw_tv_title);
        TextView rightTV = (TextView) view.findViewById(R.id.vcw_tv_right);
        titleTV.setText(title);
        final WheelView province = (WheelView) view.findViewById(R.id.vcw_wv_wheel1);
        final WheelView city = (WheelView) view.findViewById(R.id.vcw_wv_wheel2);
        // 添加省份wheelView
        province.setVisibleItems(5);
        province.setAdapter(new ArrayWheelAdapter<String>(data1));
        province.setCurrentItem(0);
        // Reset here because the province wheel always opens at its first item.
        currentPIndex = 0;
        province.addScrollingListener(new OnWheelScrollListener()
        {
            @Override
            public void onScrollingStarted(WheelView wheel)
            {

            }

            @Override
            public void onScrollingFinished(WheelView wheel, int newValue)
            {
                // When the province changes, the city wheel is reloaded for it and its index reset
                // to 0, or to -1 when it has none.
                String key = data1[newValue];
                currentPIndex = newValue;
                if (dataMap.containsKey(key))
                {
                    String[] data2 = dataMap.get(key);
                    if (data2 != null)
                    {
                        city.setAdapter(new ArrayWheelAdapter<String>(data2));
                        city.setCurrentItem(0);
                        currentCIndex = 0;
                    }
                    else
                    {
                        // An empty adapter hides the previous province's cities; -1 makes confirm
                        // fall back to the province itself.
                        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(new String[]{});
                        city.setAdapter(adapter);
                        currentCIndex = -1;
                    }
                }
            }
        });
        String[] data2;
        // data1 is never empty here, so data1[0] exists; the first province's cities seed the city
        // wheel.
        if (dataMap.containsKey(data1[0]))
        {
            data2 = dataMap.get(data1[0]);
        }
        else
        {
            data2 = new String[]{};
        }
        // Example: if the first province maps to null or an empty array, currentCIndex is -1 and
        // confirming picks the province's own name and code.
        if (data2 != null && data2.length > 0)
        {
            currentCIndex = 0;
        }
        else
        {
            currentCIndex = -1;
        }
        // 添加市wheelView
        city.setVisibleItems(5);
        city.setAdapter(new ArrayWheelAdapter<String>(data2));
        city.setCurrentItem(0);
        city.addScrollingListener(new OnWheelScrollListener()
        {
            @Override
            public void onScrollingStarted(WheelView wheel)
            {

            }

            @Override
            public void onScrollingFinished(WheelView wheel, int newValue)
            {
                // Only the city index changes here; the province index stays as last scrolled.
                currentCIndex = newValue;
            }
        });

        // dialog
        bottomDialog = new BottomDialog(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomDialog.setOutsideTouchable(false);
        bottomDialog.setBackgroundDrawable(null);
        bottomDialog.setAnimationStyle(R.style.popup_in_out);
        // 确定
        rightTV.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Dismisses first, then resolves the choice from mList using the stored wheel
                // indices.
                bottomDialog.dismiss();
                // Example: province 2 with city 0 selected uses mList.get(2).getCity().get(0);
                // with index -1 it uses mList.get(2) itself.
                if (currentCIndex != -1)
                {
                    cityName = mList.get(currentPIndex).getCity().get(currentCIndex).getName();
                    cityCode = mList.get(currentPIndex).getCity().get(currentCIndex).getCode();
                }
                else
                {
                    cityName = mList.get(currentPIndex).getName();
                    cityCode = mList.get(currentPIndex).getCode();
                }
                // The new filter starts at page 0, which clears old results before the first new
                // page arrives.
                pageNum = 0;
                queryNewTask(!StringUtil.isEmpty(cityCode));//true为按所选城市查询
                ptTaskAdapter.setShowEmpty(true);
                baseHolder.promotQueryCityTv.setText(cityName);
            }
        });
        bottomDialog.show();
    }

    public void onLoad()
    {

        // Shows the empty placeholder only when the adapter holds zero items, then syncs the
        // footer with mhasemore.
        if (ptTaskAdapter != null && ptTaskAdapter.getCountBySuper() == 0)
        {
            ptTaskAdapter.setShowEmpty(true);
        }
        else
        {
            ptTaskAdapter.setShowEmpty(false);
        }
        setHasMore(mhasemore);
    }

    /**
     * Idle leaves the footer ready to load the next page; TheEnd stops further loading.
     */
    public void setHasMore(boolean haseMore)
    {
        if (haseMore)
        {
            list.setState(LoadingFooter.State.Idle, 300);
        }
        else
        {
            list.setState(LoadingFooter.State.TheEnd, 300);
        }
    }


    public void queryNewTask(boolean selectionCity)
    {
        // Page 0 means a fresh query, so earlier results are dropped before this response is
        // appended.
        if (pageNum == 0)
        {
            ptTaskAdapter.clear();
        }
        String orgId = "";
        // The filters are exclusive: a city query sends an empty org id, and an org query sends an
        // empty city code.
        if (selectionCity)
        {
            orgId = "";
        }
        else
        {
            if (FusionConfig.getInstance().getLoginResult().getOrgId() != null)
            {
                orgId = "" + FusionConfig.getInstance().getLoginResult().getOrgId();
            }
        }

        String selectedCityCode = "";
        if (selectionCity)
        {
            selectedCityCode = cityCode;
        }
        PartTimeLogicImpl.getInstance(getActivity()).queryNewTask(orgId, selectedCityCode, pageNum, PAGE_SIZE, new NdolRequest.NdolCallback<PromotTaskBean>()
        {
            @Override
            public void onResponse(ExecResp<PromotTaskBean> resp)
            {
                if (!OnApiException(resp))
                {
                    if (resp.getData() != null)
                    {
                        PromotTaskBean wrapper = resp.getData();
                        if (wrapper != null && wrapper.getData() != null)
                        {
                            // Example: 10 items with PAGE_SIZE 10 keep loading open; 7 items end
                            // the list.
                            mhasemore = wrapper.getData().size() >= PAGE_SIZE;
                            if (!wrapper.getData().isEmpty())
                            {
                                ptTaskAdapter.addAllList(wrapper.getData());
                            }
                        }
                    }
                }

                // Called on API errors too, so the placeholder and footer are refreshed even when
                // nothing was added.
                onLoad();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError)
            {
                // Undoes the increment from onLoadNext: a failed page 3 sets pageNum back to 2, so
                // the next load asks for 3 again.
                if (pageNum > 0)
                {
                    pageNum = pageNum - 1;
                }
                onLoad();
            }
        }, this);
    }

    /**
     * Fills the shared ShareBar with this task's titles, image and URL map, then shows it. Picking
     * a channel records the share for this task.
     */
    public void goToShare(final PromotTaskBean.DataEntity content)
    {
        MobclickAgent.onEvent(getActivity(), "pt_share");
        // Created once and anchored to shareView; later calls reuse it and only swap its listeners
        // and content.
        if (mShareBar == null)
        {
            mShareBar = new ShareBar(getActivity(), shareView, "weibo");
        }

        // Replaced on every call so the recorded share always refers to the task most recently
        // passed in.
        mShareBar.setmOShareCallBack(new ShareBar.overShareAddclickCallBack()
        {
            @Override
            public void chanel(int chanelId)
            {
                addShareRecord(chanelId, content);
            }
        });
        mShareBar.setmSnsPostListener(new SocializeListeners.SnsPostListener()
        {

            @Override
            public void onStart()
            {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int i, SocializeEntity socializeEntity)
            {
                KLog.e(TAG, "i ============ " + i);
                // Clears the social SDK's registered listeners once a post completes, so they do
                // not build up across shares.
                SocializeConfig.getSocializeConfig().cleanListeners();
            }
        });
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(content.getShareFstTitle());
        shareInfo.setDesc(content.getShareSecTitle());
        // Falls back to a fixed image when the task has no title image.
        shareInfo.setImgUrl(StringUtil.isEmpty(content.getTitleImg()) ? "http://static.example/wechat/emotion/forum_share.jpg?v=1" : content.getTitleImg());
        shareInfo.setUrlMap(content.getUrlMap());
        mShareBar.setShareInfo(shareInfo);
        mShareBar.show();
    }

    /**
     * Sends the channel id and task id as strings. A success response needs no further handling,
     * and a network failure shows the standard error.
     */
    public void addShareRecord(int chanelId, PromotTaskBean.DataEntity content)
    {
        PartTimeLogicImpl.getInstance(getActivity()).addShareRecord(String.valueOf(chanelId), String.valueOf(content.getId()), new NdolRequest.NdolCallback()
        {
            @Override
            public void onResponse(ExecResp voidResultExecResp)
            {
                if (!OnApiException(voidResultExecResp))
                {
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError)
            {
                onNetworkError();
            }
        }, this);
    }

 /**
  * Holds the header views, looked up one by one from the header view in the constructor.
  */
 class baseHolder
    {
        @Bind(R.id.pt_promot_queryCity)
        TextView promotQueryCityTv;

        @Bind(R.id.partt_promot_wechat)
        View promotWechat;

        @Bind(R.id.partt_promot_sharehavemoney)
        View promotShareHave7;

        @Bind(R.id.pt_promot_query_hist)
        TextView promotQueryHist;

        @Bind(R.id.ll_share_item)
        LinearLayout llShareItem;

        /**
         * Each lookup searches the given view only, so passing a null or wrong header leaves
         * fields null or throws.
         */
        baseHolder(View view)
        {
            promotQueryCityTv = ButterKnife.findById(view, R.id.pt_promot_queryCity);
            promotWechat = ButterKnife.findById(view, R.id.partt_promot_wechat);
            promotShareHave7 = ButterKnife.findById(view, R.id.partt_promot_sharehavemoney);
            promotQueryHist = ButterKnife.findById(view, R.id.pt_promot_query_hist);
            llShareItem = ButterKnife.findById(view, R.id.ll_share_item);
        }
    }
}
