/*
 * Shows the goods of a part-time user's night store as a left column of category tabs beside a
 * pull-to-refresh goods list. onCreate binds the views, asks the server for the categories and
 * prepares the goods list. Once the tabs arrive, the current category is selected and the goods
 * list is told to refresh. A refresh fetches the goods of the user's first night store into
 * listAll. Filtering by category is local: setAllDataAgain copies matching beans into listShow,
 * which backs the goods adapter. Tapping a price opens an edit dialog whose value is sent to the
 * server, and then the list is refreshed again.
 */
package com.norvoto.sale.starter.patch.ui.partTime.NightInStock;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.DialogUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.impl.PartTimeLogicImpl;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.classification.bean.GoodsCategoryBean;
import com.norvoto.sale.starter.patch.ui.partTime.adapter.PTNight8GoodsAdapter;
import com.norvoto.sale.starter.patch.ui.partTime.adapter.PTNightStockTypeAdapter;
import com.norvoto.sale.starter.patch.ui.partTime.bean.StockShoppingBean;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 晚上库存商品管理界面
 */
public class ParttimeNightGoodsActivity extends BasicActivity {

    @Bind(R.id.leftList)
    ListView leftList;
    @Bind(R.id.pulllistview)
    NdolPullToRefreshListView list;

    private PTNightStockTypeAdapter bAdapter;
    PTNight8GoodsAdapter mGoodsAdapter;
    /**
     * Tab ids by row, with "0" for 全部 in row 0; null until the tab request succeeds, so
     * getPositionByCategoryID must not run before then.
     */
    private String[] buyTypeid;
    private String[] mCategoryTitles;
    /**
     * listAll holds the last successful goods result, and listShow holds the part of it shown for
     * the current category. The adapter was built on listShow, so listShow is changed in place,
     * never replaced.
     */
    List<StockShoppingBean> listAll = new ArrayList<>();
    List<StockShoppingBean> listShow = new ArrayList<>();
    private List<String> listMap = new ArrayList<>();
    /**
     * Selected category id; "0" means no filtering, and later reloads and price edits reuse this
     * value.
     */
    private String category_id = "0";
    /**
     * Set false after each successful load and passed to setHasMore in onLoad, so load-more stays
     * off.
     */
    private boolean mhasemore = false;
    /**
     * Reset to 0 on refresh and advanced by count on each load-more in onUpdateXList.
     */
    private int start = 0;
    private int count = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parttime_night8_goods);
        ButterKnife.bind(this);
        // The tab response goes through setAllDataAgain, which relies on the adapter and listeners
        // that initView sets up.
        initLeftTab();
        initView();
    }

    public void initLeftTab() {
        PartTimeLogicImpl.getInstance(this).sendQueryNightStockTab(new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                // When OnApiException reports a failure the tabs stay unbuilt and no goods request
                // is started.
                if (OnApiException(resp))
                    return;
                if (resp.getData() != null) {
                    ListWrapper<GoodsCategoryBean> listWrapper = (ListWrapper<GoodsCategoryBean>) resp.getData();
                    if (listWrapper != null && listWrapper.mList != null && !listWrapper.mList.isEmpty()) {
                        // Slot 0 is the added "全部" tab with id "0", so server categories sit at
                        // i+1. mCategoryTitles, buyTypeid and listMap stay index-aligned with the
                        // tab rows; for example, 3 categories give arrays of length 4.
                        mCategoryTitles = new String[listWrapper.mList.size() + 1];
                        buyTypeid = new String[listWrapper.mList.size() + 1];
                        mCategoryTitles[0] = "全部";
                        buyTypeid[0] = "0";

                        listMap.clear();
                        listMap.add(mCategoryTitles[0]);
                        for (int i = 0; i < listWrapper.mList.size(); i++) {
                            listMap.add(listWrapper.mList.get(i).getName());
                            mCategoryTitles[i + 1] = listWrapper.mList.get(i).getName();
                            buyTypeid[i + 1] = listWrapper.mList.get(i).getId() + "";
                        }

                        bAdapter = new PTNightStockTypeAdapter(listMap, ParttimeNightGoodsActivity.this);
                        leftList.setAdapter(bAdapter);
                        // Maps the kept category_id back to its tab row. On first load it is "0",
                        // giving row 0, and an id no longer among the tabs also falls back to row
                        // 0.
                        int index = getPositionByCategoryID();
                        bAdapter.setCurrentPosition(index);
                        setAllDataAgain(buyTypeid[getPositionByCategoryID()], true);

                        // Taps are ignored while the list is loading or when the row is already
                        // selected. Otherwise the goods are filtered locally from listAll, without
                        // a network request.
                        leftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                if (!list.isLoading()) {// 是否下拉刷新
                                    if (bAdapter.getCurrentPosition() != i) {
                                        bAdapter.setCurrentPosition(i);
                                        setAllDataAgain(buyTypeid[i], false);
                                    }
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // With no tabs, the goods list shows its empty state with the 去进货 button.
                onNetworkError();
                setEmptyViews(true);
            }
        }, ParttimeNightGoodsActivity.this);
    }

    private void initView() {
        super.setTitle("商品");
        // The adapter shares listShow, so every later change to that list is followed by
        // notifyDataSetChanged.
        mGoodsAdapter = new PTNight8GoodsAdapter(this, listShow);
        mGoodsAdapter.setPriceOnClickListener(new PriceOnClickListener());
        list.setAdapter(mGoodsAdapter);
        list.setBackgroundColor(Color.WHITE);
        // Pull-down calls onUpdateXList(false), and load-more calls it with true.
        list.setOnRefreshListener(new NdolPullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onUpdateXList(false);
            }
        });
        list.setOnGetMoreListener(onMoreListener);
        list.setHasMore(false);
    }

    /**
     * 分类切换加载条目
     *
     * @param category_id 分类id
     * @param needFresh   需要刷新
     */
    public void setAllDataAgain(String category_id, boolean needFresh) {
        // Storing the id first lets initData filter the fresh result by this category when it
        // returns.
        this.category_id = category_id;
        if (needFresh) {
            // Only asks the list to refresh; listAll and listShow are rebuilt later in the goods
            // response.
            list.autoRefresh();
        } else {
            listShow.clear();
            if (category_id.equals("0")) {
                listShow.addAll(listAll);
                mGoodsAdapter.notifyDataSetChanged();
            } else {
                // Matching compares strings, the bean's getCategory1() + "" against the tab id
                // built from getId() + "". For example, beans with categories 3, 5 and 3 and
                // category_id "3" put two beans in listShow.
                for (StockShoppingBean bean : listAll) {
                    if (category_id.equals(bean.getCategory1() + "")) {
                        listShow.add(bean);
                    }
                }
                mGoodsAdapter.notifyDataSetChanged();
            }

            // A category with no matching beans shows the 去进货 empty state rather than a blank
            // list.
            if (mGoodsAdapter == null || mGoodsAdapter.getCount() <= 0) {
                setEmptyViews(true);
            } else {
                setEmptyViews(false);
            }
        }
    }

    /**
     * 加载数据
     *
     * @param start 开始查询的位置
     */
    private void initData(int start) {
        // Only the first night store in the part-time user info is queried; with no user info or
        // no stores, a toast is shown instead.
        if (FusionConfig.getInstance().getPartTimeUserInfo() != null && FusionConfig.getInstance().getPartTimeUserInfo().getNightStoreList() != null && !FusionConfig.getInstance().getPartTimeUserInfo().getNightStoreList().isEmpty()) {
            String nightStoreId = FusionConfig.getInstance().getPartTimeUserInfo().getNightStoreList().get(0).getId()+"";
            PartTimeLogicImpl.getInstance(ParttimeNightGoodsActivity.this).queryNightGoods(nightStoreId,0, 200, new NdolRequest.NdolCallback() {
                @Override
                public void onResponse(ExecResp resp) {
                    if (!OnApiException(resp) && resp.getData() != null) {
                        ListWrapper<StockShoppingBean> listWrapper = (ListWrapper<StockShoppingBean>) resp.getData();
                        // An empty or missing result leaves listAll unchanged. listShow was
                        // already cleared by the refresh, so the empty state appears.
                        if (listWrapper != null && listWrapper.mList != null && !listWrapper.mList.isEmpty()) {
                            listShow.clear();
                            listAll.clear();
                            listAll.addAll(listWrapper.mList);
                            setAllDataAgain(category_id, false);
                            mhasemore = false;
                        }

                        if (mGoodsAdapter == null || mGoodsAdapter.getCount() <= 0) {
                            setEmptyViews(true);
                        } else {
                            setEmptyViews(false);
                        }
                    }
                    // Every path of initData ends in onLoad, so the refresh indicator stops
                    // whether the request succeeds, fails or is never sent.
                    onLoad();
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    onNetworkError();
                    onLoad();
                    setEmptyViews(true);
                }
            }, ParttimeNightGoodsActivity.this);
        } else {
            showToast("您还没有开店");
            onLoad();
        }
    }

    /**
     * True turns the empty text into a styled button that opens ParttimeNightInStockActivity.
     * False clears the text and removes the listener so the hidden text starts nothing.
     */
    private void setEmptyViews(boolean value) {
        list.setEmpty(value);
        if (value) {
            list.setEmptyText("去进货");

            list.getmEmptytext().setBackgroundResource(R.drawable.grd_gobuy_selector);
            list.getmEmptytext().setPadding(30, 7, 30, 5);
            list.getmEmptytext().setTextColor(Color.WHITE);
            list.getmEmptytext().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(ParttimeNightGoodsActivity.this, ParttimeNightInStockActivity.class));
                }
            });
        } else {
            list.setEmptyText("");
            list.getmEmptytext().setOnClickListener(null);
        }
    }

    /**
     * Ends the refresh animation and applies mhasemore to the load-more footer.
     */
    private void onLoad() {
        list.refreshComplete();
        list.setHasMore(mhasemore);
    }

    NdolPullToRefreshListView.OnGetMoreListener onMoreListener = new NdolPullToRefreshListView.OnGetMoreListener() {
        @Override
        public void onGetMore() {
            onUpdateXList(true);
        }
    };

    /**
     * A refresh (load false) empties listShow at once, so old goods disappear while the request
     * runs.
     */
    public void onUpdateXList(boolean load) {
        if (!load) {
            start = 0;
            if (mGoodsAdapter != null) {
                listShow.clear();
                mGoodsAdapter.notifyDataSetChanged();
            }
        } else {
            start += count;
        }
        initData(start);
    }

    /**
     * Linear search over buyTypeid that returns the first matching row, or 0 (全部) when none
     * matches.
     */
    private int getPositionByCategoryID() {
        int position = 0;
        for (int i = 0; i < buyTypeid.length; i++) {
            if (category_id.equals(buyTypeid[i])) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Holds the one open price dialog; it is cleared on dismiss so the next tap builds a new
     * dialog with that row's position and price.
     */
    Dialog editDialog = null;

    /**
     * 修改价格Dialog
     */
    public void showEditDialog(final int position, final double price, final String priceTrip) {
        // A new dialog is built only when none exists, so repeated taps while one is open do
        // nothing.
        if (editDialog == null || !editDialog.isShowing()) {
            if (editDialog == null) {
                editDialog = DialogUtil.getEditPriceDialog(DeviceUtil.getDensity(ParttimeNightGoodsActivity.this), new DialogUtil.AlertEditInter() {
                    @Override
                    public boolean getContent(String content, int type) {
                        boolean dimiss = false;
                        if (!StringUtil.isEmpty(content)) {
                            modifyPrice(position, content);
                            dimiss = true;
                        }
                        return dimiss;
                    }
                }, ParttimeNightGoodsActivity.this, "修改商品价格", "请输入修改后的价格", "￥" + String.valueOf(price), priceTrip, 0, InputType.TYPE_NUMBER_FLAG_DECIMAL);
                editDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        editDialog = null;
                    }
                });
                editDialog.show();
            }
        }
    }

    /**
     * 修改价格
     */
    public void modifyPrice(int position, String goodsPrice) {
        showProgressDialog(R.string.loading_data_please_wait);
        // The position indexes listShow, so it refers to the bean shown when the price was tapped;
        // a change of category before confirming shifts which bean this is.
        StockShoppingBean bean = listShow.get(position);
        PartTimeLogicImpl.getInstance(this).modifySalePrice(bean.getIdGoods() + "", goodsPrice, new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                closeProgressDialog();
                if (OnApiException(resp))
                    return;

                showToast("修改价格成功");
                // Reloads from the server under the current category so the list shows the new
                // sale price.
                setAllDataAgain(category_id, true);

                if (resp.getData() != null) {

                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                closeProgressDialog();
                onNetworkError();
            }
        }, this);
    }

    /**
     * 修改价格
     */
    class PriceOnClickListener implements View.OnClickListener {
        /**
         * Reads the row position from the view's tag and builds the min~max price hint for the
         * dialog. A missing tag or out-of-range position throws, and the exception is caught and
         * printed.
         */
        @Override
        public void onClick(View v) {
            try {
                int position = (int) v.getTag();
                String priceTrip = "*请输入" + listShow.get(position).getMinPrice() + "~" + listShow.get(position).getMaxPrice() + "区间的价格";
                showEditDialog(position, listShow.get(position).getSalePrice(), priceTrip);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
