/*
 * Shows one pager page of schedule details for a single date. newInstance stores the date and
 * pager position as arguments. onActivityCreated reads them and queries the schedule for that
 * date, and the callback fills the list through a reused PTSchedulDetailAdapter. When the host is
 * SchedulDetailActivity, the callback then adds dates for the pages just before and after this
 * position to the activity's map, so those pages query the neighbouring ranges.
 */
package com.norvoto.sale.starter.patch.ui.partTime;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.util.DateUtil;
import com.norvoto.sale.starter.patch.logic.impl.PartTimeLogicImpl;
import com.norvoto.sale.starter.patch.ui.basic.BasicFragment;
import com.norvoto.sale.starter.patch.ui.partTime.adapter.PTSchedulDetailAdapter;
import com.norvoto.sale.starter.patch.ui.partTime.bean.PartTimeScheudleDetailItem;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;

/**
 * 排班详情页面
 */
public class SchedulDetailFragment extends BasicFragment {

    /**
     * Argument keys for the date string and the pager position.
     */
    private static final String ARG_SECTION_NUMBER = "current_time";
    private static final String ARG_SECTION_POS = "current_postion";

    @Bind(R.id.list)
    ListView list;

    private PTSchedulDetailAdapter mDAdapter;

    // 当前页在 ViewPager 中的位置
    private int index = 500;

    /**
     * Returns a new instance of this fragment for the given date
     * and pager position.
     */
    public static SchedulDetailFragment newInstance(String sectionNumber,int postion) {
        SchedulDetailFragment fragment = new SchedulDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SECTION_NUMBER, sectionNumber);
        args.putInt(ARG_SECTION_POS,postion);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound list once the view is gone; a late callback then finds list null, which
        // is why it checks before setting the adapter.
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_schedul_detail);
        ButterKnife.bind(this, mMainView);
        return mMainView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Missing arguments default to position 500 and an empty date; the query starts here,
        // after the view has been created and bound.
        super.onActivityCreated(savedInstanceState);
        // 获取当前位置
        index = getArguments().getInt(ARG_SECTION_POS,500); // 代表当前的索引
        // 获取当前时间
        String time = getArguments().getString(ARG_SECTION_NUMBER,"");
        // 查询数据
        querySchedulDetail(time);
    }

    /**
     * 查询数据
     */
    private void querySchedulDetail(String curDate) {
        if (mDAdapter != null) {
            mDAdapter.clear();
        }
        PartTimeLogicImpl.getInstance(getActivity()).queryScheudleListByOrgId(curDate, new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                if (!OnApiException(resp)) {
                    if (resp.getData() != null) {
                        PartTimeScheudleDetailItem item = (PartTimeScheudleDetailItem) resp.getData();
                        if (item != null) {
                            // The adapter is created once and updated afterwards; in both cases it
                            // is set on the list, and only while the list is still bound.
                            if (mDAdapter == null) {
                                mDAdapter = new PTSchedulDetailAdapter(getActivity(), item);
                                if (list != null) {
                                    list.setAdapter(mDAdapter);
                                }
                            }else{
                                mDAdapter.setAdapterItem(item);
                                if (list != null) {
                                    list.setAdapter(mDAdapter);
                                }
                            }

                            if (getActivity() != null && getActivity() instanceof SchedulDetailActivity) {
                                SchedulDetailActivity sDetail = (SchedulDetailActivity) getActivity();
                                // Neighbour dates are written only when absent, so the first value
                                // stored for a position is kept. For example, page 501 leaves 500
                                // alone, since the activity already stored it, and stores for 502
                                // the next-day string of its own end time.
                                if (!sDetail.getMap().containsKey(index - 1)) {
                                    sDetail.getMap().put(index-1,DateUtil.getUpDayStr(mDAdapter.getStartTime()));
                                }
                                if (!sDetail.getMap().containsKey(index+1)) {
                                    sDetail.getMap().put(index+1,DateUtil.getNextDayStr(mDAdapter.getEndTime()));
                                }
                            }

                        } else {
                            CustomToast.showToast(getActivity(), resp.getMessage());
                        }
                    } else {
                        CustomToast.showToast(getActivity(), resp.getMessage());
                    }
                } else {
                    CustomToast.showToast(getActivity(), resp.getMessage());
                }
                closeProgressDialog();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onNetworkError();
                closeProgressDialog();
            }
        }, this);
    }

    @Override
    protected void initLogics() {

    }
}
