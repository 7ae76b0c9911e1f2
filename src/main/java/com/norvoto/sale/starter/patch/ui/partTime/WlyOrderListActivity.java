/*
 * Lists part-time orders filtered by one of three tabs, with pull-to-refresh paging, order
 * confirmation and QR code scanning. onResume checks the logged-in user and organisation held in
 * FusionConfig to decide whether to reload. Tab clicks change the status value and reload.
 * doGetOrderlist sends orgId, the part-time user id, status and pageNum through PartTimeLogicImpl
 * and merges the page into mOrderList, which the adapter shares. Row buttons go to
 * WlyOrderOnClickListener, which either opens AlipayQRActivity or confirms the order and
 * refreshes. The scan menu opens NdolCaptureActivity, whose result arrives in onActivityResult and
 * is passed to doScanQRCode.
 */
package com.norvoto.sale.starter.patch.ui.partTime;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.impl.PartTimeLogicImpl;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.partTime.adapter.WlyOrderAdapter;
import com.norvoto.sale.starter.patch.ui.partTime.bean.WlyOrderBean;
import com.norvoto.sale.starter.patch.ui.widget.MyDialog;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;
import com.socks.library.KLog;
import com.zxing.activity.NdolCaptureActivity;

import java.util.ArrayList;
import java.util.List;

public class WlyOrderListActivity extends BasicActivity implements View.OnClickListener {

    private NdolPullToRefreshListView mListView;
    private WlyOrderAdapter mOrderAdapter;

    private List<WlyOrderBean> mOrderList;
    /**
     * Zero-based page index; 0 makes the response replace mOrderList, and higher values append to
     * it.
     */
    private int pageNum = 0;
    private int PAGE_SIZE = 10;
    /**
     * Set from each successful response and pushed to the list view by onLoad; a failed request
     * leaves it unchanged.
     */
    private boolean mhasemore = false;
    /**
     * Forces one full reload on the next onResume; it starts true so the first resume always
     * loads.
     */
    private boolean first = true;
    /**
     * Cached login identity that onResume compares with the current login to detect a change of
     * user or organisation.
     */
    private String userId;
    private String orgId;
    private String areaId;
    private String verifyCode;
    /**
     * Status filter sent with every list query; only the tab clicks change it, and it starts at
     * the value set by the first tab.
     */
    private String status = "6";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wly_order_list);
        initView();
    }

    private void initView() {
        setTitle("8仔订单");
        setRightMenu(R.drawable.wly_saoma, this);

        findViewById(R.id.wol_tab_1_layout).setOnClickListener(this);
        findViewById(R.id.wol_tab_2_layout).setOnClickListener(this);
        findViewById(R.id.wol_tab_3_layout).setOnClickListener(this);

        mListView = (NdolPullToRefreshListView) findViewById(R.id.pulllistview);
        mOrderList = new ArrayList<WlyOrderBean>();
        mOrderAdapter = new WlyOrderAdapter(this, mOrderList);
        // All row buttons report to one shared listener, which finds the order through the clicked
        // view's tag.
        mOrderAdapter.setWlyOrderOnClickListener(new WlyOrderOnClickListener());
        mListView.setAdapter(mOrderAdapter);
        mListView.setOnRefreshListener(new NdolPullToRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                pageNum = 0;
                doGetOrderlist();
            }

        });

        mListView.setOnGetMoreListener(new NdolPullToRefreshListView.OnGetMoreListener() {

            @Override
            public void onGetMore() {
                // The callbacks roll this back when the page fails, so the next get-more retries
                // the same page number.
                pageNum++;
                doGetOrderlist();
            }

        });
        mListView.getListView().setDividerHeight(DeviceUtil.dip2px(this, 16.0F));
        // No load starts here; onResume triggers the first one.
        mListView.setEmptyText("亲，您该时间段内还没有任何订单哦！");
    }

    @Override
    protected void onResume() {
        super.onResume();
        String uid = String.valueOf(FusionConfig.getInstance().getLoginResult().getUserId());
        String org = String.valueOf(FusionConfig.getInstance().getLoginResult().getOrgId());
        // On the first resume userId is still null, so this is true and initData caches the
        // identity. Later it is true only when the login has switched user or organisation.
        if (!uid.equals(userId) || !org.equals(orgId)) {
            first = true;
            initData();
        }
        // Clearing before autoRefresh keeps the previous account's orders off screen while the new
        // request runs. A resume with the same login and first already false keeps the current
        // list.
        if (first) {
            first = false;
            mOrderList.clear();
            mOrderAdapter.notifyDataSetChanged();
            mListView.autoRefresh();
        }
    }

    private void initData() {
        userId = String.valueOf(FusionConfig.getInstance().getLoginResult().getUserId());
        orgId = String.valueOf(FusionConfig.getInstance().getLoginResult().getOrgId());
        verifyCode = FusionConfig.getInstance().getLoginResult().getVerifyCode();
    }

    public void doGetOrderlist() {
        // Identity fields are read again on each request so every page uses the current login;
        // this also updates the values onResume compares against.
        userId = String.valueOf(FusionConfig.getInstance().getLoginResult().getUserId());
        orgId = String.valueOf(FusionConfig.getInstance().getLoginResult().getOrgId());
        areaId = String.valueOf(FusionConfig.getInstance().getLoginResult().getAreaId());
        verifyCode = FusionConfig.getInstance().getLoginResult().getVerifyCode();
        // Concatenating with "" turns the numeric part-time user id into the string the query
        // takes.
        String wlyId = "" + FusionConfig.getInstance().getPartTimeUserInfo().getId();
        PartTimeLogicImpl.getInstance(this).queryWlyOrderList(orgId, wlyId, status, pageNum, new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                if (!OnApiException(resp) && resp.getData() != null) {
                    ListWrapper<WlyOrderBean> wrapper = (ListWrapper<WlyOrderBean>) resp.getData();
                    // Ten or more items mean another page may exist; for example 10 gives true and
                    // 4 gives false.
                    mhasemore = wrapper.mList.size() >= PAGE_SIZE;
                    // The empty message is shown only for an empty first page.
                    if (pageNum == 0 && wrapper.mList.size() == 0) {
                        mListView.setEmpty(true);
                    } else {
                        mListView.setEmpty(false);
                    }
                    if (pageNum == 0) {
                        mOrderList.clear();
                    }
                    mOrderList.addAll(wrapper.mList);
                    mOrderAdapter.notifyDataSetChanged();
                } else if (pageNum > 0) {
                    pageNum--;
                }
                // Runs on every path so the list's loading indicator always stops.
                onLoad();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (pageNum > 0) {
                    pageNum--;
                }
                onNetworkError();
                onLoad();
            }
        }, this);
    }

    private void onLoad() {
        mListView.refreshComplete();
        mListView.setHasMore(mhasemore);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // R.id.iv_right is handled as the scan entry; NdolCaptureActivity reports back through
            // onActivityResult.
            case R.id.iv_right:
                NdolCaptureActivity.start(this);
                break;
            // Each tab colours its own label and underline with orange_light, resets the other two
            // to txt_333 with a transparent line, then sets its status code, empties the list and
            // reloads through autoRefresh.
            case R.id.wol_tab_1_layout: {
                ((TextView) findViewById(R.id.wol_tab_1_tv)).setTextColor(getResources()
                        .getColor(R.color.orange_light));
                findViewById(R.id.wol_tab_1_line).setBackgroundColor(getResources()
                        .getColor(R.color.orange_light));

                ((TextView) findViewById(R.id.wol_tab_2_tv)).setTextColor(getResources()
                        .getColor(R.color.txt_333));
                findViewById(R.id.wol_tab_2_line).setBackgroundColor(getResources()
                        .getColor(R.color.transparent));

                ((TextView) findViewById(R.id.wol_tab_3_tv)).setTextColor(getResources()
                        .getColor(R.color.txt_333));
                findViewById(R.id.wol_tab_3_line).setBackgroundColor(getResources()
                        .getColor(R.color.transparent));
                // Clearing before the reload keeps rows of the previous filter off screen while
                // the request is pending.
                status = "6";
                mOrderList.clear();
                mOrderAdapter.notifyDataSetChanged();
                mListView.autoRefresh();
                break;
            }
            case R.id.wol_tab_2_layout: {
                ((TextView) findViewById(R.id.wol_tab_1_tv)).setTextColor(getResources()
                        .getColor(R.color.txt_333));
                findViewById(R.id.wol_tab_1_line).setBackgroundColor(getResources()
                        .getColor(R.color.transparent));

                ((TextView) findViewById(R.id.wol_tab_2_tv)).setTextColor(getResources()
                        .getColor(R.color.orange_light));
                findViewById(R.id.wol_tab_2_line).setBackgroundColor(getResources()
                        .getColor(R.color.orange_light));

                ((TextView) findViewById(R.id.wol_tab_3_tv)).setTextColor(getResources()
                        .getColor(R.color.txt_333));
                findViewById(R.id.wol_tab_3_line).setBackgroundColor(getResources()
                        .getColor(R.color.transparent));
                status = "7";
                mOrderList.clear();
                mOrderAdapter.notifyDataSetChanged();
                mListView.autoRefresh();
                break;
            }
            case R.id.wol_tab_3_layout: {
                ((TextView) findViewById(R.id.wol_tab_1_tv)).setTextColor(getResources()
                        .getColor(R.color.txt_333));
                findViewById(R.id.wol_tab_1_line).setBackgroundColor(getResources()
                        .getColor(R.color.transparent));

                ((TextView) findViewById(R.id.wol_tab_3_tv)).setTextColor(getResources()
                        .getColor(R.color.orange_light));
                findViewById(R.id.wol_tab_3_line).setBackgroundColor(getResources()
                        .getColor(R.color.orange_light));

                ((TextView) findViewById(R.id.wol_tab_2_tv)).setTextColor(getResources()
                        .getColor(R.color.txt_333));
                findViewById(R.id.wol_tab_2_line).setBackgroundColor(getResources()
                        .getColor(R.color.transparent));
                status = "5";
                mOrderList.clear();
                mOrderAdapter.notifyDataSetChanged();
                mListView.autoRefresh();
                break;
            }
            default:
                break;
        }
    }

    /**
     * 确认订单，成功后刷新列表
     *
     * @param bean
     */
    private void orderConfirm(WlyOrderBean bean) {
        // Both callbacks close the progress dialog, so it never stays open after the request ends.
        showProgressDialog("");
        PartTimeLogicImpl.getInstance(this).confirmShelfOrder(bean.getOrderId(),
                new NdolRequest.NdolCallback() {
                    @Override
                    public void onResponse(ExecResp resp) {
                        closeProgressDialog();
                        if (!OnApiException(resp)) {
                            // The list is reloaded only when OnApiException reports no error; an
                            // API failure leaves the list as it is.
                            mListView.autoRefresh();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        closeProgressDialog();
                        onNetworkError();
                    }
                }, this);
    }

    class WlyOrderOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.wli_generate_btn: {
                    try {
                        // The tag is read as the row index into mOrderList; a missing or
                        // non-Integer tag, or an index out of range, is caught below and only
                        // printed.
                        int position = (Integer) v.getTag();
                        WlyOrderBean bean = mOrderList.get(position);

                        Intent intent = new Intent(WlyOrderListActivity.this,
                                AlipayQRActivity.class);
                        // AlipayQRActivity receives the order id and the order number under the
                        // extra keys order_id and order_no.
                        intent.putExtra("order_id", bean.getOrderId());
                        intent.putExtra("order_no", bean.getOrderNo());
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case R.id.wli_confirm_btn: {
                    int position = (Integer) v.getTag();
                    WlyOrderBean bean = mOrderList.get(position);
                    // orderConfirm shows progress and reloads the list once the server accepts the
                    // confirmation.
                    orderConfirm(bean);
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // scan result from NdolCaptureActivity
            case 16: {
                // A cancelled scan, a null intent or a missing result extra is ignored with no
                // message; only an empty result string opens the error dialog.
                if (resultCode == RESULT_OK && null != data
                        && data.hasExtra("result")) {
                    String codeStr = data.getStringExtra("result");
                    if (!StringUtil.isNullOrEmpty(codeStr)) {
                        doScanQRCode(codeStr);
                    } else {
                        showErrorDialog();
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    private void doScanQRCode(String codeStr) {
        // The login user id and verify code are sent with the scanned text; the two null arguments
        // are passed as they are.
        String userId = StringUtil.toStringVal(FusionConfig.getInstance().getLoginResult()
                .getUserId());
        String verifyCode = FusionConfig.getInstance().getLoginResult().getVerifyCode();
        FusionConfig.getInstance().getLoginResult().getOrgId();

        KLog.d("dol", "111111111111111-> " + codeStr);
        PartTimeLogicImpl.getInstance(this).scanQRCode(userId, verifyCode, null, codeStr, null,
                new NdolRequest.NdolCallback() {
                    @Override
                    public void onResponse(ExecResp resp) {
                        closeProgressDialog();
                        if (!OnApiException(resp) && resp.getData() != null) {
                            // On success the string form of the response data is shown as a toast;
                            // errors go through OnApiException or onNetworkError.
                            showToast(resp.getData().toString());
                            KLog.d("dol", resp.toString());
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        closeProgressDialog();
                        onNetworkError();
                    }
                }, this);
    }

    public void showErrorDialog() {
        // Single-button dialog; the listener bound to R.id.dm_btn_ok only cancels it.
        final MyDialog myDialog = new MyDialog(this, "小8提醒", "无法获取您要查询的信息", "确定");
        myDialog.setOnClickListenerNormal(R.id.dm_btn_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();
            }
        });
        myDialog.show();
    }
}
