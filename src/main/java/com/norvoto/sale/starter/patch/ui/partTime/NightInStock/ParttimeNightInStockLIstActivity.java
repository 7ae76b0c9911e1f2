/*
 * Shows a paged list of night stock-in orders, filtered by one of four tabs, and lets an order be
 * cancelled with a typed reason. The list's refresh and get-more callbacks call onUpdateXList,
 * which sets the page offset and calls initData. initData queries with start, count and the tab
 * flag, then fills the adapter, works out whether more pages exist and calls onLoad. Tab clicks
 * are blocked through isLoading until onLoad runs. A successful cancellation reloads from the
 * first page.
 */
package com.norvoto.sale.starter.patch.ui.partTime.NightInStock;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.DialogUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.impl.PartTimeLogicImpl;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.partTime.adapter.PTNight8StockListAdapter;
import com.norvoto.sale.starter.patch.ui.partTime.bean.NightInStockBean;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;

public class ParttimeNightInStockLIstActivity extends BasicActivity {
    private static final String TAG = ParttimeNightInStockLIstActivity.class.getSimpleName();
    @Bind(R.id.menu1)
    TextView menu1;
    @Bind(R.id.image1)
    View     image1;
    @Bind(R.id.menu2)
    TextView menu2;
    @Bind(R.id.image2)
    View     image2;
    @Bind(R.id.menu3)
    TextView menu3;
    @Bind(R.id.image3)
    View     image3;
    @Bind(R.id.menu4)
    TextView menu4;
    @Bind(R.id.image4)
    View     image4;
    /**
     * start is the offset of the page being requested, and count is the page size. After two
     * get-more calls, start is 0 + 10 + 10 = 20.
     */
    private int start = 0;
    private int count = 10;
    /**
     * flag holds the selected tab, 1 to 4, and is sent as a string to queryNightOrder.
     */
    private int          flag      = 0;
    /**
     * This value comes from the last response and is passed to the list in onLoad.
     */
    private boolean      mhasemore = false;
    PTNight8StockListAdapter           adapter;
    @Bind(R.id.pulllistview)
    NdolPullToRefreshListView list;
    NdolPullToRefreshListView.OnGetMoreListener
                               onMoreListener = new NdolPullToRefreshListView.OnGetMoreListener() {
        @Override
        public void onGetMore() {
            onUpdateXList(true);//加载更多
        }
    };
    /**
     * editDialog is non-null only while a cancel dialog exists. The dismiss listener resets it to
     * null.
     */
    Dialog editDialog = null;
    /**
     * onClick sets this flag and onLoad clears it. Tab clicks made in between are ignored.
     */
    boolean isLoading = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parttime_nightinstock_list);
        ButterKnife.bind(this);
        initView();
        // Selects tab 1 before any load happens. The first query runs through onResume's refresh,
        // which Android calls after onCreate.
        flag = 1;
        clear();
        menu1.setTextColor(getResources().getColor(R.color.orange));
        image1.setVisibility(View.VISIBLE);
    }


    private void initView() {
        super.setTitle("货单列表");

        adapter = new PTNight8StockListAdapter(this);
        list.setAdapter(adapter);
        list.setBackgroundColor(Color.WHITE);
        list.setOnRefreshListener(new NdolPullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onUpdateXList(false);
            }
        });
        list.setOnGetMoreListener(onMoreListener);
        // Get-more stays off until a response has shown that a full page came back.
        list.setHasMore(false);
    }

    @Override
    public void closeProgressDialog() {
        super.closeProgressDialog();
    }

    public void showProgressDialog() {
        showProgressDialog(R.string.loading_data_please_wait);
    }

    // 下拉刷新完成
    private void onLoad() {
        //刷新完毕
        list.refreshComplete();
        //设置更多
        list.setHasMore(mhasemore);
        // Releases the tab-click lock that onClick set. It runs after both successful and failed
        // responses.
        isLoading = false;
    }


    //取消订单
    public void cancelOrder(final NightInStockBean bean, final String token) {
        // A dialog is built only when none exists. If editDialog is non-null but not showing, the
        // call does nothing.
        if ((editDialog == null) || (!editDialog.isShowing())) {//防止重复弹出
            if (editDialog == null) {
                // The callback captures this bean and token. That is why a fresh dialog must be
                // built for each order instead of reusing an old one.
                editDialog = DialogUtil
                        .getEditTextDialog(DeviceUtil.getDensity(ParttimeNightInStockLIstActivity.this), new DialogUtil.AlertStockInter() {
                                    @Override
                                    public void getContent(String o, int ra) {
                                        // When StringUtil.isEmpty reports the reason empty, only a
                                        // toast is shown and no request is sent.
                                        if (!StringUtil.isEmpty(o)) {
                                            showProgressDialog();
                                            PartTimeLogicImpl.getInstance(ParttimeNightInStockLIstActivity.this)
                                                    .nightOrderCancel("" + bean.getId(), "" + bean.getUserId(), token, o,
                                                            new NdolRequest.NdolCallback<ExecResp>() {
                                                                @Override
                                                                public void onResponse(ExecResp arg0) {
                                                                    // The first page is reloaded only when
                                                                    // OnApiException returns false. The server message
                                                                    // is toasted in either case.
                                                                    if (!OnApiException(arg0)) {
                                                                        onUpdateXList(false);
                                                                    }
                                                                    if (arg0 != null && arg0.getMessage() != null) {
                                                                        CustomToast.showToast(ParttimeNightInStockLIstActivity.this, arg0.getMessage());
                                                                    }
                                                                    closeProgressDialog();
                                                                }

                                                                @Override
                                                                public void onErrorResponse(VolleyError arg0) {
                                                                    closeProgressDialog();
                                                                }
                                                            }, ParttimeNightInStockLIstActivity.this);

                                        } else {
                                          CustomToast.showToast(ParttimeNightInStockLIstActivity.this, "取消原因不能为空");
                                        }
                                    }
                                }, this, "取消订单", "取消原因", 0,
                                1);
                // Dropping the reference on dismiss lets the next cancelOrder build a new dialog
                // bound to that order.
                editDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        editDialog = null;
                    }
                });
                editDialog.show();
            }
        }
    }


    /**
     * A refresh (more = false) resets the offset to 0 and empties the adapter. A get-more adds one
     * page to the offset, for example from 10 to 20.
     */
    public void onUpdateXList(boolean more) {
        if (!more) {
            // 初始化数据
            start = 0;
            if (adapter != null) {
                adapter.clear();
            }
        } else {
            start += count;
        }
        initData(start);
    }


    private void initData(int start) {
        PartTimeLogicImpl.getInstance(this).queryNightOrder(start, count, flag + "", new NdolRequest.NdolCallback<ExecResp>() {
            @Override
            public void onResponse(ExecResp arg0) {
                // This is reset first so that an API error or an empty page turns get-more off.
                mhasemore = false;
                if (!OnApiException(arg0)) {
                    if (arg0.getData() != null) {
                        // The cast is unchecked. It relies on queryNightOrder returning a
                        // ListWrapper of NightInStockBean.
                        ListWrapper<NightInStockBean> listWrapper = ((ListWrapper<NightInStockBean>) arg0.getData());
                        if (listWrapper != null && listWrapper.mList != null && !listWrapper.mList.isEmpty()) {
                            adapter.setList(listWrapper.mList);
                            // A full page means more rows may exist. Ten rows turn get-more on,
                            // while seven rows turn it off.
                            mhasemore = listWrapper.mList.size() >= count;
                        }
                    }
                }
                onLoad();//停止上拉  下拉等操作
                // The empty view depends on the adapter's total count, so rows from earlier pages
                // keep it hidden.
                if (adapter != null && adapter.getCount() > 0) {
                    list.setEmpty(false);//隐藏空view
                    list.setEmptyText("");//清空空view的文本
                } else {
                    list.setEmpty(true);
                    list.setEmptyText("暂无相关订单哦");
                }
            }

            @Override
            public void onErrorResponse(VolleyError arg0) {
                // Rolls the offset back so that the next get-more asks for the failed page again.
                // For example, a failure at 20 sets start to 10, and the next get-more requests 20
                // again.
                if (ParttimeNightInStockLIstActivity.this.start > 0) {
                    ParttimeNightInStockLIstActivity.this.start -= count;
                }
                onNetworkError();//提示网络错误
                onLoad();
                // After a network error the empty view is shown even if the adapter still holds
                // rows.
                list.setEmpty(true);  //空view显示
                list.setEmptyText("暂无相关订单哦");
            }
        }, this);
    }


    @OnClick({R.id.menu1, R.id.menu2, R.id.menu3, R.id.menu4})
    public void onClick(View v) {
        // Clicks arriving while isLoading is true are dropped entirely, including clicks on the
        // tab that is already selected.
        if (!isLoading) {
            isLoading = true;
            switch (v.getId()) {
                case R.id.menu1:
                    flag = 1;
                    clear();
                    menu1.setTextColor(getResources().getColor(R.color.orange));
                    image1.setVisibility(View.VISIBLE);
                    // The refresh callback set in initView runs onUpdateXList(false). That reloads
                    // from offset 0 with the new flag.
                    list.autoRefresh();
                    break;
                case R.id.menu2:
                    flag = 2 ;
                    clear();
                    menu2.setTextColor(getResources().getColor(R.color.orange));
                    image2.setVisibility(View.VISIBLE);
                    list.autoRefresh();
                    break;
                case R.id.menu3:
                    flag = 3;
                    clear();
                    menu3.setTextColor(getResources().getColor(R.color.orange));
                    image3.setVisibility(View.VISIBLE);
                    list.autoRefresh();
                    break;
                case R.id.menu4:
                    flag = 4;
                    clear();
                    menu4.setTextColor(getResources().getColor(R.color.orange));
                    image4.setVisibility(View.VISIBLE);

                    list.autoRefresh();
                    break;
            }
        }
    }

    /**
     * Greys every tab and hides every indicator, so each caller then highlights exactly one.
     */
    private void clear() {
        menu1.setTextColor(getResources().getColor(R.color.color_555555));
        menu2.setTextColor(getResources().getColor(R.color.color_555555));
        menu3.setTextColor(getResources().getColor(R.color.color_555555));
        menu4.setTextColor(getResources().getColor(R.color.color_555555));
        image1.setVisibility(View.GONE);
        image2.setVisibility(View.GONE);
        image3.setVisibility(View.GONE);
        image4.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on first launch and on every return to the screen, so the list reloads with
        // the current flag.
        if (list != null) {
            list.autoRefresh();//重新进入activity刷新
        }
    }
}
