/*
 * Shows a paged, pull-to-refresh list of coupon offers and lets the user claim one. Pages of ten
 * are fetched through mineLogic, using the offset in start, and added to the adapter; the list is
 * then told whether more pages exist. A tap on an item's button arrives in onBtnClick, which
 * remembers the rule in mCurrentGrabCouponRule and then either asks for confirmation before
 * claiming or goes straight to where the coupon can be used. After a claim the list reloads, and a
 * result dialog is chosen from the returned status; that dialog may also lower the cached point
 * balance and send the user on to another screen.
 */
package com.norvoto.sale.starter.patch.ui.mine.grabcoupon;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.logic.IMineLogic;
import com.norvoto.sale.starter.patch.model.mall.GrabCoupon8Status;
import com.norvoto.sale.starter.patch.model.mall.GrabCouponRule;
import com.norvoto.sale.starter.patch.ui.basic.BasicFragment;
import com.norvoto.sale.starter.patch.ui.classification.acty.GoodsListActivity;
import com.norvoto.sale.starter.patch.ui.grd.GrdMainTabActivity;
import com.norvoto.sale.starter.patch.ui.mine.grabcoupon.adapter.GrabCouponAdapter;
import com.norvoto.sale.starter.patch.ui.order.WashOrderConfirmActivity;
import com.norvoto.sale.starter.patch.ui.partTime.UserRealCertificateActivity;
import com.norvoto.sale.starter.patch.ui.widget.MyDialog;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;

/**
 * @Description 抢劵
 */
public class GrabCouponFragment extends BasicFragment
        implements GrabCouponAdapter.onGrabCouponAdapterListener {
    @Bind(R.id.pulllistview)
    NdolPullToRefreshListView mPulllistview;

    GrabCouponAdapter mGrabCouponAdapter;
    IMineLogic mineLogic;

    /**
     * Offset of the page being requested, moved in steps of 10; the request callbacks read it to
     * choose between replacing and appending, and to roll it back.
     */
    private int start = 0;
    /**
     * Rule whose button was tapped last; goToUse and reduceAccountPoint act on this rule, not on
     * the rule the server returns.
     */
    private GrabCouponRule mCurrentGrabCouponRule;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rooView = inflater.inflate(R.layout.fragment_list, container, false);
        ButterKnife.bind(this, rooView);
        return rooView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter starts with no data; the autoRefresh call below fills it.
        mGrabCouponAdapter = new GrabCouponAdapter(getActivity(), null);
        mGrabCouponAdapter.setOnGrabCouponAdapterListener(this);
        mPulllistview.setAdapter(mGrabCouponAdapter);

        mPulllistview.setOnRefreshListener(new NdolPullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh scrolls to the top and resets the offset, so the next response
                // replaces the list.
                mPulllistview.getListView().setSelection(0);
                start = 0;
                queryGrabCoupon();
            }
        });
        mPulllistview.setOnGetMoreListener(new NdolPullToRefreshListView.OnGetMoreListener() {
            @Override
            public void onGetMore() {
                // Example: after the first page start is 0, so get-more asks for offset 10, then
                // 20.
                start = start + 10;
                queryGrabCoupon();
            }
        });
        // Goes through the refresh listener, so the first page loads along the same path as a
        // manual pull.
        mPulllistview.autoRefresh();
    }

    public void queryGrabCoupon() {
        // mineLogic is set in initLogics and must be non-null here.
        mineLogic.queryGrabCoupon(start, new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                if (!OnApiException(resp)) {
                    ListWrapper<GrabCouponRule> wrapper = (ListWrapper<GrabCouponRule>) resp.getData();
                    // A page of 10 or more rows is taken to mean another page may exist; a shorter
                    // page ends paging.
                    mhasemore = wrapper.mList.size() >= 10;
                    // The append flag is false only for offset 0, which replaces the contents;
                    // every later page is appended.
                    mGrabCouponAdapter.addAll(wrapper.mList, start == 0 ? false : true);
                } else if (start > 0) {
                    // Rolling back keeps start on the last page that did load: a failed request
                    // for 20 returns start to 10, so the next get-more asks for 20 again.
                    start = start - 10;
                }
                // Called on every path, so the refresh and load-more indicators always stop.
                onLoadFinish();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (start > 0) {
                    start = start - 10;
                }
                onLoadFinish();
                onNetworkError();
            }
        }, this);
    }

    /**
     * Last computed has-more flag; failed requests leave it unchanged, so onLoadFinish reports the
     * previous value.
     */
    protected boolean mhasemore = false;

    protected void onLoadFinish() {
        mPulllistview.refreshComplete();
        mPulllistview.setHasMore(mhasemore);
    }

    @Override
    protected void initLogics() {
        // Looks up the logic object by its interface; queryGrabCoupon and grabCoupon both use it.
        mineLogic = (IMineLogic) getLogicByInterfaceClass(IMineLogic.class);
    }

    @Override
    public void onBtnClick(final GrabCouponRule rule) {
        mCurrentGrabCouponRule = rule;
        // Status is compared as a string against the constants declared below. These three
        // statuses lead into the claim flow; any other status, including null, goes to goToUse.
        if (NOT_THE_POINT.equals(rule.getStatus())
                || REMAINING.equals(rule.getStatus())
                || COLLECTING.equals(rule.getStatus())) {
            showgrabCouponDialog(rule);
        } else {
            goToUse();
        }
    }

    @Override
    public void doFefresh() {
        // Reloads from the first page through the refresh listener.
        mPulllistview.autoRefresh();
    }

    private void grabCoupon(final GrabCouponRule rule) {
        // The progress dialog is closed in both callbacks, including when OnApiException reports
        // an API error.
        showProgressDialog(R.string.loading_data_please_wait);
        mineLogic.grabCoupon(rule.getRuleId(), new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                if (!OnApiException(resp)) {
                    // The list reloads so the claimed item shows its new status.
                    mPulllistview.autoRefresh();
                    GrabCouponRule ruleresult = (GrabCouponRule) resp.getData();
                    showResultDialog(ruleresult);
                }
                closeProgressDialog();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                closeProgressDialog();
            }
        }, this);
    }

    private void showgrabCouponDialog(final GrabCouponRule rule) {
        // Only rules that cost points ask for confirmation; free rules are claimed at once.
        if (rule.getPointsNum() > 0) {
            String title = String.format("确定使用%d天金兑换%s?\n有效期至%s",
                    rule.getPointsNum(), rule.getGoodsRange(), rule.getCouponEndDate());
            // The balance shown comes from the cached login result, which reduceAccountPoint
            // lowers after successful claims.
            String msg = String.format("友情提醒:您的帐号还有%d天金",
                    FusionConfig.getInstance().getLoginResult().getAccountPoint());
            final MyDialog myDialog = new MyDialog(getActivity(), title, msg, "取消", "确定");
            // The dm_btn_cancel button starts the claim; dm_btn_ok only closes the dialog.
            myDialog.setOnClickListener(R.id.dm_btn_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myDialog.dismiss();
                    grabCoupon(rule);
                }
            });
            myDialog.setOnClickListener(R.id.dm_btn_ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myDialog.cancel();
                }
            });

            myDialog.setButtonTextColor(R.id.dm_btn_ok, getActivity().getResources().getColor(R.color.gray_dark));
            TextView titleview = myDialog.getTitle();
            titleview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            titleview.setGravity(Gravity.CENTER_HORIZONTAL);
            titleview.setTextColor(getActivity().getResources().getColor(R.color.txt_333));

            TextView messageview = myDialog.getMessage();
            messageview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            messageview.setGravity(Gravity.CENTER_HORIZONTAL);
            messageview.setTextColor(getActivity().getResources().getColor(R.color.txt_999));
            myDialog.show();
        } else {
            grabCoupon(rule);
        }
    }

    private void showResultDialog(GrabCouponRule ruleresult) {
        // Title and message come from the server's description and action text; button labels are
        // set per status below.
        final MyDialog myDialog = new MyDialog(getActivity(),
                ruleresult.getStatusDesc(), ruleresult.getStatusAction(), "", "");
        GrabCoupon8Status status = null;
        try {
            // valueOf throws for a null or unknown status, which leaves status null; that case is
            // shown as a toast instead of a dialog.
            status = GrabCoupon8Status.valueOf(ruleresult.getStatus());
        } catch (Exception e) {
        }
        if (status == null) {
            showToast(ruleresult.getStatusDesc());
        } else {
            switch (status) {
                // A successful claim offers a shortcut to use the coupon, and the points are
                // deducted locally.
                case COLLECTED:
                case COLLECTING:
                    myDialog.setOkStr("朕知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialog.dismiss();
                        }
                    });
                    myDialog.setCancelStr("立即使用", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialog.dismiss();
                            goToUse();
                        }
                    });
                    myDialog.setButtonLayoutVisibility(true);
                    reduceAccountPoint();
                    break;
                // Failure outcomes get a single dismiss button and leave the balance unchanged.
                case POINTS_NOT_ENOUGH:
                case OVER:
                case GRAB_FAILURE:
                case IDENTITY_RESTRICTION:
                    myDialog.setSingleStr("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialog.dismiss();
                        }
                    });
                    break;
                // The coupon is claimed but the account needs real-name verification: points are
                // deducted, and the second button opens verification and finishes the host
                // activity.
                case COLLECTED_REAL_NAME:
                    myDialog.setOkStr("朕知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialog.dismiss();
                        }
                    });
                    myDialog.setCancelStr("立即实名", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialog.dismiss();
                            Intent intent = new Intent(getActivity(), UserRealCertificateActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    });
                    myDialog.setButtonLayoutVisibility(true);
                    reduceAccountPoint();
                    break;
            }
            // A status not listed in the switch still reaches this point, and its dialog shows
            // only the text set in the constructor.
            myDialog.setOkTextColor(getActivity().getResources().getColor(R.color.gray_dark));
            myDialog.show();
        }
    }

    private static final String NOT_THE_POINT = "NOT_THE_POINT";
    private static final String COLLECTING = "COLLECTING";
    private static final String REMAINING = "REMAINING";

    /**
     * The destination depends on the last tapped rule's useKind: SN_3C opens the main tab screen,
     * DAY opens the goods list for the rule's category, and WASH_CLOTHES opens the wash order
     * screen. Any other value, or no rule, does nothing.
     */
    protected void goToUse() {
        if (mCurrentGrabCouponRule != null) {
            if ("SN_3C".equals(mCurrentGrabCouponRule.getUseKind())) {
                startActivity(new Intent(getActivity(), GrdMainTabActivity.class));
            } else if ("DAY".equals(mCurrentGrabCouponRule.getUseKind())) {
                GoodsListActivity.start(getActivity(), 0, mCurrentGrabCouponRule.getCategoryId());
            } else if ("WASH_CLOTHES".equals(mCurrentGrabCouponRule.getUseKind())) {
                startActivity(new Intent(getActivity(), WashOrderConfirmActivity.class));
            }
        }
    }

    /*
     * 扣除用户天金
     */
    private void reduceAccountPoint() {
        // Lowers the cached balance by the rule's cost without a server call, clamped at zero: a
        // balance of 30 with a cost of 50 stores 0, and a balance of 80 stores 30.
        if (mCurrentGrabCouponRule != null && mCurrentGrabCouponRule.getPointsNum() > 0) {
            int tj = FusionConfig.getInstance().getLoginResult().getAccountPoint()
                    - mCurrentGrabCouponRule.getPointsNum();
            FusionConfig.LoginResult loginResult = FusionConfig.getInstance().getLoginResult();
            loginResult.setAccountPoint(tj < 0 ? 0 : tj);
        }
    }

}
