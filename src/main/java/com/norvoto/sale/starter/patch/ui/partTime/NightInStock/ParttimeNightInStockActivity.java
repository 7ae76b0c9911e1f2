/*
 * Shows the night stock purchase screen: a left list of goods categories, a pull-to-refresh list
 * of goods for the chosen category, and a bottom bar with the cart total and item count. onCreate
 * binds the views, requests the categories and sets up the goods list. When the categories arrive,
 * the left list is filled and the goods for the current category are loaded. Goods load in pages
 * of count rows, with start as the offset; it grows on "get more" and returns to 0 on refresh or
 * category change. onResume reloads the current category and reads the total and count from
 * NightStockDBData.
 */
package com.norvoto.sale.starter.patch.ui.partTime.NightInStock;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.database.NightStockDBData;
import com.norvoto.sale.starter.patch.logic.impl.PartTimeLogicImpl;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.classification.bean.GoodsCategoryBean;
import com.norvoto.sale.starter.patch.ui.partTime.adapter.PTNight8StockAdapter;
import com.norvoto.sale.starter.patch.ui.partTime.adapter.PTNightStockTypeAdapter;
import com.norvoto.sale.starter.patch.ui.partTime.bean.StockShoppingBean;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 夜8进货
 */
public class ParttimeNightInStockActivity extends BasicActivity {


    /**
     * Filled by the generated binder during ButterKnife.bind in onCreate; null before that and
     * after unbind.
     */
    @Bind(R.id.leftList)
    ListView leftList;
    @Bind(R.id.pulllistview)
    NdolPullToRefreshListView list;
    @Bind(R.id.notice_text)
    TextView noticeText;
    @Bind(R.id.notice_del)
    ImageView noticeDel;
    @Bind(R.id.notice_Lay)
    LinearLayout noticeLay;
    @Bind(R.id.buy_goShop_btn)
    ImageView buyGobuyBtn;
    @Bind(R.id.amount_num_txt)
    TextView amountNumTxt;
    @Bind(R.id.total_num_txt)
    TextView totalNumTxt;
    @Bind(R.id.buy_onekey_btn)
    Button buyOnekeyBtn;
    @Bind(R.id.buy_submit_btn)
    Button buySubmitBtn;
    @Bind(R.id.bottom_buy_layout)
    RelativeLayout bottomBuyLayout;
    @Bind(R.id.menbanView)
    View menbanView;
    @Bind(R.id.tv_left_badge) TextView tvLeftBadge;


    //---------------------------------------------------------------------------------------------------
    private final String TAG = ParttimeNightInStockActivity.class.getSimpleName();
    PTNight8StockAdapter adapter;//商品数目选择改变的时候修改底部总金额，修改左侧商品类型数量提醒图标
    /**
     * mCategoryTitles and buyTypeid are parallel arrays indexed like the left list: slot 0 is the
     * "all" entry with id "0", and slot i+1 holds the i-th category from the reply.
     */
    private String[] mCategoryTitles;
    private String[] buyTypeid;
    /**
     * Labels shown in the left list; rebuilt each time the category reply arrives.
     */
    private List<String> listMap = new ArrayList<String>();
    private PTNightStockTypeAdapter bAdapter;//商品类型


    private String category_id = "0"; //获取所有种类 则 category_id=0
    /**
     * Set by initData from the last page's size and pushed to the list in onLoad to enable or
     * disable "get more".
     */
    private boolean mhasemore = false;

    /**
     * Paging offset and page size; start is advanced before a "get more" request and rolled back
     * if that request fails.
     */
    private int start = 0;
    private int count = 10;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parttime_night8_stocklist);
        // Binding must precede initLeftTab and initView, since both use the bound views.
        ButterKnife.bind(this);
        initLeftTab();
        initView();
    }


    public void initLeftTab() {
        PartTimeLogicImpl.getInstance(this).sendQueryNightStockTab(new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp res) {
                // An API error or empty reply leaves the left list without an adapter, so bAdapter
                // stays null and onResume skips its reload.
                if (OnApiException(res) || res.getData() == null) {
                    return;
                }

                final ListWrapper<GoodsCategoryBean> cBeans = (ListWrapper<GoodsCategoryBean>) res.getData();

                if (cBeans == null || cBeans.mList == null || cBeans.mList.isEmpty()) {
                    return;
                }
                // One extra slot for the leading "all" entry; with 3 categories both arrays get 4
                // entries.
                mCategoryTitles = new String[cBeans.mList.size() + 1];
                buyTypeid = new String[cBeans.mList.size() + 1];
                mCategoryTitles[0] = "全部";
                buyTypeid[0] = "0";
                listMap.clear();
                listMap.add(mCategoryTitles[0]);

                for (int i = 0; i < cBeans.mList.size(); i++) {

                    listMap.add(cBeans.mList.get(i).getName());
                    mCategoryTitles[i + 1] = cBeans.mList.get(i).getName();
                    buyTypeid[i + 1] = cBeans.mList.get(i).getId() + "";
                }
                bAdapter = new PTNightStockTypeAdapter(listMap, ParttimeNightInStockActivity.this);
                leftList.setAdapter(bAdapter);
                // Keeps the previously chosen category selected when the list is rebuilt; an id no
                // longer present falls back to index 0.
                int index = getPositionByCategoryID();
                bAdapter.setCurrentPosition(index);
                setAllDataAgain(buyTypeid[index]);


                //设置分类点击事件
                leftList.setOnItemClickListener(new AdapterView.OnItemClickListener()

                {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Ignores taps while a load is running and taps on the already selected
                        // row, so one category change starts one reload.
                        if (!list.isLoading() && (bAdapter.getCurrentPosition() != position)) {
                            bAdapter.setCurrentPosition(position);
                            setAllDataAgain(buyTypeid[position]);
                        }


                    }
                });
            }

            @Override
            public void onErrorResponse(VolleyError ex) {
                onNetworkError();
            }
        }, this);
    }

    /**
     * Turns the bottom bar into a cart entry: the one-key button is hidden and the submit button
     * is relabelled to open the cart.
     */
    private void initView() {

        super.setTitle("进货");
        buyOnekeyBtn.setVisibility(View.GONE);
        buySubmitBtn.setBackgroundResource(R.drawable.button_theme_onkey_selector);
        buySubmitBtn.setText("去购物车");
        buyGobuyBtn.setOnClickListener(onClickListener);
        buySubmitBtn.setOnClickListener(onClickListener);
        setRightMenu("进货列表", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ParttimeNightInStockActivity.this, ParttimeNightInStockLIstActivity.class));
            }
        });
        adapter = new PTNight8StockAdapter(this, new ArrayList<StockShoppingBean>());
        adapter.setBadgeView(tvLeftBadge);
        adapter.setAmounts(amountNumTxt);
        list.setAdapter(adapter);
        list.setBackgroundColor(Color.WHITE);
        list.setOnRefreshListener(new NdolPullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {

                onUpdateXList(false);

            }
        });
        list.setOnGetMoreListener(onMoreListener);
        // Get more stays off until a full page has arrived.
        list.setHasMore(false);
    }

    /**
     * 下面3个方法访问后台
     */

    public void setAllDataAgain(String category_id) {

        // Stores the id that initData sends and that getPositionByCategoryID matches, then asks
        // the list to refresh; the refresh listener registered in initView restarts paging at 0.
        this.category_id = category_id;
        list.autoRefresh();
    }

    /**
     * The offset is passed in rather than read from the field, so the callbacks roll back using
     * the value this request was made with.
     */
    private void initData(final int start) {
        PartTimeLogicImpl.getInstance(this).sendQueryNightPurchaseBill(start, count, "", category_id, "", new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp res) {
                if (!OnApiException(res) && res.getData() != null) {

                    final ListWrapper<StockShoppingBean> cBeans = (ListWrapper<StockShoppingBean>) res.getData();
                    // Reset first so a reply with no rows turns "get more" off.
                    mhasemore = false;

                    if (cBeans != null && cBeans.mList != null && !cBeans.mList.isEmpty()) {
                        List<StockShoppingBean> listAll = cBeans.mList;
                        if (listAll != null && !listAll.isEmpty()) {
                            adapter.setList(listAll);
                        }
                        // A full page means more rows may exist. With count 10, a reply of 10
                        // enables "get more" and a reply of 7 disables it. An empty reply also
                        // disables it.
                        mhasemore = listAll.size() == count;
                    }

                } else if (start > 0) {
                    // A failed page undoes the offset step: a failed request at start 20 sets
                    // start back to 10, so the next "get more" asks for 20 again.
                    ParttimeNightInStockActivity.this.start = start - count;
                }

                // Runs after success and API failure alike, so the refresh indicator stops in both
                // cases.
                onLoad();
            }

            @Override
            public void onErrorResponse(VolleyError ex) {
                if (start > 0) {
                    ParttimeNightInStockActivity.this.start = start - count;
                }
                onNetworkError();
                onLoad();
            }
        }, this);
    }

    private void onLoad() {
        list.refreshComplete();
        list.setHasMore(mhasemore);
    }

    /**
     * false restarts from offset 0 and clears the adapter before loading; true advances start by
     * count, so from 0 it requests offset 10.
     */
    public void onUpdateXList(boolean load) {
        if (!load) {
            start = 0;
            if (adapter != null) {
                adapter.clear();
            }
            initData(start);
        } else {
            start += count;
            initData(start);
        }
    }

    /**
     * Shared by the cart icon and the submit button; both open the cart screen.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startActivity(new Intent(ParttimeNightInStockActivity.this, ParttimeNightInShoppingActivity.class));
        }
    };

    NdolPullToRefreshListView.OnGetMoreListener onMoreListener = new NdolPullToRefreshListView.OnGetMoreListener() {

        @Override
        public void onGetMore() {
            onUpdateXList(true);

        }
    };

    /**
     * 取到商品id 列表的对应位置
     */
    private int getPositionByCategoryID() {

        // Defaults to 0, the "all" entry, when category_id is not among buyTypeid.
        int index = 0;
        for (int i = 0; i < buyTypeid.length; i++) {
            if (category_id.equals(buyTypeid[i])) {
                index = i;
                break;
            }
        }

        return index;

    }

    /**
     * Reloads the selected category each time the screen becomes visible; until the category reply
     * has built bAdapter, only the bottom bar is updated.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (bAdapter != null) {
            int index = getPositionByCategoryID();
            bAdapter.setCurrentPosition(index);
            setAllDataAgain(buyTypeid[index]);
        }

        // Recomputes the stored total before it is read for the amount text.
        NightStockDBData.getInstance().updateAllMoney();

        if (amountNumTxt != null) {
            amountNumTxt.setText("￥" + NightStockDBData.getInstance().getAllMoney());
        }

        if (tvLeftBadge != null) {
            tvLeftBadge.setText(NightStockDBData.getInstance().getSize() + "");
        }

    }
}
