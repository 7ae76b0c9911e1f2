/*
 * Shows one store's goods, lets the user pick quantities with a fly-to-cart animation and a
 * running total, and sends the selection off for an order preview. onCreate reads the store from
 * the launch intent, then queryNightStore fetches the store details. Only when that succeeds does
 * initView build either the pull-to-refresh grid or the category list with its pull list,
 * depending on showGsd. Both refresh paths end in dogetList, which loads goods for category_id
 * into the active adapter. Adapter callbacks (addItem, notifyDataSetChanged) update the badge and
 * the total, and dosubmit encodes the chosen counts into goods_list for the pre-generate request.
 */
package com.norvoto.sale.starter.patch.ui.home.night.acty;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.norvoto.sale.starter.patch.base.util.Arith;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.INightLogic;
import com.norvoto.sale.starter.patch.logic.impl.PartTimeLogicImpl;
import com.norvoto.sale.starter.patch.model.event.PayResultEvent;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.classification.bean.GoodsCategoryBean;
import com.norvoto.sale.starter.patch.ui.classification.bean.OrderConfirmBean;
import com.norvoto.sale.starter.patch.ui.home.night.adapter.GsdStoreGoodsAdapter;
import com.norvoto.sale.starter.patch.ui.home.night.adapter.NightStoreGoodsAdapter;
import com.norvoto.sale.starter.patch.ui.home.night.bean.NightGoodsBean;
import com.norvoto.sale.starter.patch.ui.home.night.bean.NightStoreInfo;
import com.norvoto.sale.starter.patch.ui.home.night.bean.NightStoreItem;
import com.norvoto.sale.starter.patch.ui.home.night.bean.StoreListItem;
import com.norvoto.sale.starter.patch.ui.order.NightStoreOrderConfirmActivity;
import com.norvoto.sale.starter.patch.ui.partTime.adapter.PTNightStockTypeAdapter;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolHeaderView;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/***
 * 
 * 说明 :夜宵预订 : 门店商品列表
 */
public class NightStoreGoodsActivity
        extends BasicActivity implements NightStoreGoodsAdapter.OnNightStoreGoodsAdapterListener {

    @Bind(R.id.rootview)
    RelativeLayout mRootview;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.location)
    TextView mLocation;
    @Bind(R.id.iv_left)
    ImageView mIvLeft;
    @Bind(R.id.iv_left_two)
    ImageView mIvLeftTwo;
    @Bind(R.id.iv_right)
    ImageView mIvRight;
    

    @Bind(R.id.notice_img)
    ImageView mNoticeImg;
    @Bind(R.id.notice_content)
    TextView mNoticeContent;
    @Bind(R.id.notice_layout)
    RelativeLayout mNoticeLayout;
    @Bind(R.id.grid)
    GridView mGrid;
    @Bind(R.id.empty_view)
    LinearLayout mEmptyView;
    @Bind(R.id.ptr_frameLayout)
    PtrFrameLayout mPtrFrameLayout;
    @Bind(R.id.buy_goShop_btn)
    ImageView mBuyGoShopBtn;
    @Bind(R.id.amount_num_txt)
    TextView mAmountNumTxt;
    @Bind(R.id.tv_freight_info)
    TextView mTvFreightInfo;
    @Bind(R.id.amount_num_txt_lay)
    LinearLayout mAmountNumTxtLay;
    @Bind(R.id.total_num_txt)
    TextView mTotalNumTxt;
    @Bind(R.id.buy_goShop_btn_hint)
    ImageView mBuyGoShopBtnHint;
    @Bind(R.id.tv_left_badge)
    TextView mTvLeftBadge;
    @Bind(R.id.buy_onekey_btn)
    Button mBuyOnekeyBtn;
    @Bind(R.id.buy_submit_btn)
    Button mBuySubmitBtn;
    @Bind(R.id.night_store_zzz)
    TextView mNightStoreZzz;
    @Bind(R.id.bottom_buy_layout)
    RelativeLayout mBottomBuyLayout;


    /**
     * The extra keys set here are the ones onCreate reads back. whereAct is compared in onClick
     * against the class names of NightStoreListAct and NightBuildingActy to decide which earlier
     * screens to close.
     */
    public static void start(Context context, int area_id,
                             String area_name, int building_id,
                             String building_name, StoreListItem mStoreListItem, String whereAct) {
        Intent intent = new Intent(context, NightStoreGoodsActivity.class);
        intent.putExtra("area_id", area_id)
                .putExtra("area_name", area_name)
                .putExtra("building_id", building_id)
                .putExtra("building_name", building_name)
                .putExtra("item", mStoreListItem)
                .putExtra("whereAct", whereAct);//判断从哪个界面跳转而来
        context.startActivity(intent);
    }

    /**
     * Holds the selected quantities in grid mode. dosubmit, addItem and notifyDataSetChanged read
     * counts from it.
     */
    private NightStoreGoodsAdapter mNightStoreGoodsAdapter;

    private INightLogic nightLogic;

    private int building_id;
    private String area_name;
    private int area_id;
    private String building_name;
    private String whereAct;
    private StoreListItem mStoreListItem;
    /**
     * Set in onCreate before any adapter exists, then passed to whichever adapter initView
     * creates.
     */
    private boolean isSleeping = false;//该门店是否休眠
    /**
     * Encoded selection from the last submit. It is reused when building NightStoreInfo for the
     * confirm screen, so the request and the confirm screen carry the same string.
     */
    String goods_list
            = null;


    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_nightstore_goods);
        ButterKnife.bind(this);
        // An absent int extra defaults to 0.
        building_id = getIntent().getIntExtra("building_id", 0);
        area_id = getIntent().getIntExtra("area_id", 0);
        area_name = getIntent().getStringExtra("area_name");
        building_name = getIntent().getStringExtra("building_name");
        whereAct = getIntent().getStringExtra("whereAct");
        mStoreListItem = (StoreListItem) getIntent().getSerializableExtra("item");
        // Without a store item there is nothing to query, and later steps dereference it, so the
        // page closes before touching any views.
        if (mStoreListItem == null) {
            finish();
            return;
        }

        mBuyGoShopBtn.setImageResource(R.drawable.img_cart_footer_gray);
        mTitle.setText(mStoreListItem.getStore_name());
        mLocation.setText(TextUtils.concat(FusionConfig.getInstance().getLoginResult().getSchoolName(),
                " ", area_name, " ", building_name));
        // A store whose status name equals "Sleeping" hides the submit button and shows the sleep
        // label. The flag has to be set here because initView reads it later, when it builds the
        // adapter.
        if ("Sleeping".equals(mStoreListItem.getStatus_name())) {
            mBuySubmitBtn.setVisibility(View.GONE);
            mNightStoreZzz.setVisibility(View.VISIBLE);
            isSleeping = true;
        }

        // Goods load only after this store query succeeds, because initView runs from its
        // callback.
        queryNightStore();

    }


    /**
     * Chooses the layout mode: false uses the refreshable grid, true uses the category list with
     * the pull list. initView, dogetList and notifyDataSetChanged all branch on it, and only the
     * chosen branch's adapter is created, so the value has to stay the same once initView has run.
     */
    private boolean showGsd = false;

    private void initView() {
        if (!showGsd) {
            // The custom header is both the visible header and a UI handler, so it follows pull
            // progress and refresh state.
            header = new NdolHeaderView(getContext());
            header.setPtrFrameLayout(mPtrFrameLayout);
            mPtrFrameLayout.setHeaderView(header);
            mPtrFrameLayout.addPtrUIHandler(header);
            // The header closes over 500 ms, and each refresh stays visible for at least 100 ms.
            mPtrFrameLayout.setDurationToCloseHeader(500);
            mPtrFrameLayout.setLoadingMinTime(100);
            mPtrFrameLayout.setPtrHandler(new PtrHandler() {

                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // A pull is allowed when the empty view is showing (there is nothing to
                    // scroll) or when the grid is already scrolled to its top.
                    return mEmptyView.getVisibility() == View.VISIBLE
                            || PtrDefaultHandler.checkContentCanBePulledDown(frame, mGrid, header);
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    dogetList();
                }
            });

            // Grid mode hides the container used by category mode.
            findViewById(R.id.ll_gsd).setVisibility(View.GONE);
            // The adapter starts with no data; dogetList fills it after autoRefresh triggers
            // onRefreshBegin.
            mNightStoreGoodsAdapter = new NightStoreGoodsAdapter(this, null);
            mNightStoreGoodsAdapter.setOnNightStoreGoodsAdapterListener(this);
            mNightStoreGoodsAdapter.setSleeping(isSleeping);
            mGrid.setAdapter(mNightStoreGoodsAdapter);
            // Adds the transparent animation overlay to the root before the first add-to-cart tap.
            getAnimLayout();
            // Starts the first load through the pull handler, which calls dogetList.
            mPtrFrameLayout.autoRefresh();
        } else {
            findViewById(R.id.ptr_frameLayout).setVisibility(View.GONE);
            gsdGoodsAdapter = new GsdStoreGoodsAdapter(this, null);
            gsdGoodsAdapter.setOnNightStoreGoodsAdapterListener(this);
            gsdGoodsAdapter.setSleeping(isSleeping);
            gsdGoodsList.setAdapter(gsdGoodsAdapter);
            // A pull on the list reloads goods for the current category_id.
            gsdGoodsList.setOnRefreshListener(() -> dogetList());
            // In category mode goods load only after the tabs arrive, because initLeftTab triggers
            // the first refresh.
            initLeftTab();
        }

    }

    /**
     * Shows the notice bar only when store details have loaded and carry a non-empty short
     * description; in every other case the bar is hidden.
     */
    private void setNotice() {
        if (nightStoreitem != null && !StringUtil.isEmpty(nightStoreitem.getStore_basic_info().getStoreShortDesc())) {
            mNoticeLayout.setVisibility(View.VISIBLE);
            mNoticeContent.setText(nightStoreitem.getStore_basic_info().getStoreShortDesc());
        } else {
            mNoticeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the six ids the binder routes here, switching on the clicked view's id.
     */
    @OnClick({R.id.iv_left, R.id.buy_submit_btn, R.id.iv_left_two, R.id.notice_show, R.id.notice_cancel, R.id.iv_right})
    public void onClick(View v) {
        switch (v.getId()) {
            //返回键
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_right:
                // When this page was opened from the store list, that list is closed too, so the
                // new building screen does not stack on top of it.
                if ((NightStoreListAct.class.getName() + "").equals(whereAct)) {
                    finishActivity(NightStoreListAct.class);
                }
                // Any building screen already open is closed and a fresh one is started, then this
                // page finishes.
                finishActivity(NightBuildingActy.class);
                Intent intent = new Intent(NightStoreGoodsActivity.this, NightBuildingActy.class);
                startActivity(intent);
                finish();
                break;
            //提交按钮
            case R.id.buy_submit_btn:
                dosubmit();
                break;
            //左边的返回按钮
            case R.id.iv_left_two:
                // Closes the screens that led here according to whereAct: coming from the building
                // screen, only that screen; coming from the store list, both the list and the
                // building screen.
                if ((NightBuildingActy.class.getName() + "").equals(whereAct)) {
                    finishActivity(NightBuildingActy.class);
                }
                if ((NightStoreListAct.class.getName() + "").equals(whereAct)) {
                    finishActivity(NightStoreListAct.class);
                    finishActivity(NightBuildingActy.class);
                }
                finish();
                break;

            case R.id.notice_show:
                showNotice();
                break;
            case R.id.notice_cancel:
                // Only hides the bar. Nothing in this class shows it again except setNotice.
                mNoticeLayout.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Store details from queryNightStore. It stays null until that request succeeds, and
     * setNotice, dosubmit and showNotice check for null before using it.
     */
    NightStoreItem nightStoreitem = null;

    @Bind(R.id.leftList)
    ListView gsdCateList;
    @Bind(R.id.pulllistview)
    NdolPullToRefreshListView gsdGoodsList;
    NdolHeaderView header;
    private PTNightStockTypeAdapter cateAdapter;
    private String[] mCategoryTitles;
    /**
     * Category ids by tab position, parallel to mCategoryTitles and cateList.
     */
    private String[] buyTypeid;
    /**
     * The currently requested category. "0" matches the fixed first tab, and the value is sent
     * as-is in dogetList.
     */
    private String category_id = "0";
    private List<String> cateList = new ArrayList<>();

    /**
     * Builds the category tabs. Index 0 is a fixed entry with id "0", and server categories follow
     * at i + 1, so mCategoryTitles, buyTypeid and cateList stay aligned by position. An empty,
     * failed or erroneous response leaves the tabs unset and starts no goods load.
     */
    public void initLeftTab() {
        PartTimeLogicImpl.getInstance(this).sendQueryNightStockTab(new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp response) {
                if (!OnApiException(response) && response.getData() != null) {
                    ListWrapper<GoodsCategoryBean> data_x = (ListWrapper<GoodsCategoryBean>) response.getData();
                    if (data_x != null && data_x.mList != null && !data_x.mList.isEmpty()) {
                        mCategoryTitles = new String[data_x.mList.size() + 1];
                        buyTypeid = new String[data_x.mList.size() + 1];
                        mCategoryTitles[0] = "全部";
                        buyTypeid[0] = "0";
                        cateList.clear();
                        cateList.add(mCategoryTitles[0]);
                        for (int i = 0; i < data_x.mList.size(); i++) {
                            cateList.add(data_x.mList.get(i).getName());
                            mCategoryTitles[i + 1] = data_x.mList.get(i).getName();
                            buyTypeid[i + 1] = data_x.mList.get(i).getId() + "";
                        }
                        cateAdapter = new PTNightStockTypeAdapter(cateList, NightStoreGoodsActivity.this);
                        gsdCateList.setAdapter(cateAdapter);
                        // Restores the tab that matches the current category_id. For example, with
                        // ids ["0","7","9"] and category_id "9" the index is 2; an id that is not
                        // found falls back to 0.
                        int index = getPositionByCategoryID();
                        cateAdapter.setCurrentPosition(index);
                        // This refresh triggers the first goods load in category mode.
                        setAllDataAgain(buyTypeid[index]);

                        gsdCateList.setOnItemClickListener((parent, view, position, id) -> {
                            // Taps are ignored while a load is running or when the tab is already
                            // selected, so each change sends only one request.
                            if (!gsdGoodsList.isLoading() && cateAdapter.getCurrentPosition() != position) {
                                cateAdapter.setCurrentPosition(position);
                                setAllDataAgain(buyTypeid[position]);
                            }
                        });
                    }


                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }, this);

    }

    /**
     * Linear search over buyTypeid for category_id, returning the first match or 0. buyTypeid must
     * already be filled by initLeftTab.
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
     * Stores the new category, then starts a refresh whose listener calls dogetList with it.
     */
    public void setAllDataAgain(String category_id) {
        this.category_id = category_id;
        gsdGoodsList.autoRefresh();
    }

    private void queryNightStore() {
        nightLogic.queryNightStore(String.valueOf(mStoreListItem.getStore_id()),
                new NdolRequest.NdolCallback() {
                    @Override
                    public void onResponse(ExecResp response) {
                        // Both API errors and network errors close the page, so the goods view is
                        // never built without store details.
                        if (!OnApiException(response)) {
                            nightStoreitem = (NightStoreItem) response.getData();
                            setNotice();
                            initView();
                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onNetworkError();
                        finish();
                    }
                }, this);
    }

    /**
     * The cart total, rebuilt from zero on each notifyDataSetChanged.
     */
    private double allMoney;

    /**
     * 提交数据
     */
    private void dosubmit() {
        // Does nothing until store details have loaded, because the request needs the store id and
        // owner id from them.
        if (nightStoreitem != null) {
            if (mNightStoreGoodsAdapter.getTotalCount() <= 0) {
                CustomToast.showToast(this, R.string.txt_tips_no_goods);
            } else {
                // Builds id:count pairs joined by commas and skips zero counts. For example, goods
                // 12 with count 2 and goods 15 with count 1 give "12:2,15:1".
                StringBuffer ids = new StringBuffer();
                List<NightGoodsBean> list = mNightStoreGoodsAdapter.getAll();
                for (NightGoodsBean buyBean : list) {
                    int num = mNightStoreGoodsAdapter.getItemCount(buyBean.getId());
                    if (num > 0) {
                        if (ids.length() == 0) {
                            ids.append(buyBean.getId()).append(":").append(num);
                        } else {
                            ids.append(",").append(buyBean.getId()).append(":").append(num);
                        }
                    }
                }
                goods_list = ids.toString();
                // The progress dialog is closed in both callbacks.
                showProgressDialog(R.string.loading_data_please_wait);
                nightLogic.nightOrderPreGenerate(area_id, building_id,
                        nightStoreitem.getStore_basic_info().getStore_id(),
                        nightStoreitem.getStore_basic_info().getStore_user_id(),
                        goods_list, "",
                        new NdolRequest.NdolCallback() {
                            @Override
                            public void onResponse(ExecResp response) {
                                closeProgressDialog();
                                // On success, the preview result and a NightStoreInfo holding the
                                // same ids and goods_list go to the confirm screen with type 1. A
                                // null result keeps the user on this page.
                                if (!OnApiException(response)) {
                                    OrderConfirmBean data_x = (OrderConfirmBean) response.getData();
                                    if (data_x != null) {
                                        Intent intent = new Intent(NightStoreGoodsActivity.this, NightStoreOrderConfirmActivity.class);
                                        intent.putExtra("type", 1);
                                        intent.putExtra("data", data_x);
                                        NightStoreInfo nightStoreInfo = new NightStoreInfo(area_id, area_name, building_id,
                                                building_name, nightStoreitem.getStore_basic_info().getStore_id(),
                                                nightStoreitem.getStore_basic_info().getStore_user_id(), goods_list, "");
                                        intent.putExtra("nightstoreinfo", nightStoreInfo);
                                        startActivity(intent);
                                    }
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                onNetworkError();
                                closeProgressDialog();
                            }
                        }, this);
            }
        }
    }

    /**
     * Fetches goods for this area, building, store and category_id; "SINGLE" is passed unchanged.
     * Every outcome calls refreshComplete on the active view so the pull header closes. Category
     * mode also sets hasMore to false, since the whole list arrives in one response.
     */
    private void dogetList() {
        nightLogic.getNightStoreGoodsList(String.valueOf(area_id),
                FusionConfig.getInstance().getLoginResult().getOrgId(),
                String.valueOf(building_id),
                String.valueOf(mStoreListItem.getStore_id()),
                "SINGLE",
                category_id,
                new NdolRequest.NdolCallback() {
                    @Override
                    public void onResponse(ExecResp response) {
                        if (!OnApiException(response)) {
                            ListWrapper<NightGoodsBean> wrapper = (ListWrapper<NightGoodsBean>) response.getData();
                            if (!showGsd) {
                                // The fetched list goes to the grid adapter through addAll.
                                mNightStoreGoodsAdapter.addAll(wrapper.mList);
                                mPtrFrameLayout.refreshComplete();
                            } else {
                                gsdGoodsAdapter.addAll(wrapper.mList);
                                gsdGoodsList.refreshComplete();
                                gsdGoodsList.setHasMore(false);
                            }
                        } else if (!showGsd) {
                            mPtrFrameLayout.refreshComplete();
                        } else {
                            gsdGoodsList.refreshComplete();
                            gsdGoodsList.setHasMore(false);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onNetworkError();
                        if (!showGsd) {
                            mPtrFrameLayout.refreshComplete();
                        } else {
                            gsdGoodsList.refreshComplete();
                            gsdGoodsList.setHasMore(false);
                        }
                    }
                }, this);
    }

    @Override
    protected void initLogics() {
        // Supplies nightLogic, which queryNightStore, dogetList and dosubmit all use.
        nightLogic = getLogicByInterfaceClass(INightLogic.class);
    }

    /**
     * Holds the notice dialog's views; the constructor binds them from the inflated view.
     */
    static class NoticeViewHolder {
        @Bind(R.id.store_img)
        ImageView mStoreImg;
        @Bind(R.id.title)
        TextView mTitle;
        @Bind(R.id.location)
        TextView mLocation;
        @Bind(R.id.ic_notie)
        ImageView mIcNotie;
        @Bind(R.id.notice)
        TextView mNotice;
        @Bind(R.id.iv_cancle_show)
        ImageView mIvCancleShow;
        @Bind(R.id.pop_layout)
        LinearLayout mPopLayout;

        NoticeViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Opens only once store details exist. Tapping anywhere on the pop layout dismisses the
     * dialog. The image, name and location come from the list item, while the full description
     * comes from the fetched details.
     */
    private void showNotice() {//打开公告框展示门店具体信息
        if (nightStoreitem != null) {
            View view = getLayoutInflater().inflate(R.layout.pop_nightstore_notice, null);
            NoticeViewHolder holder = new NoticeViewHolder(view);
            final Dialog dialog = new Dialog(this, R.style.myDialogTheme);
            dialog.setContentView(view);
            holder.mPopLayout.setOnClickListener(v -> dialog.dismiss());
            ImageUtil.displayWebImage(this, holder.mStoreImg, mStoreListItem.getStore_img(),
                    R.drawable.goods_loading);
            holder.mTitle.setText(mStoreListItem.getStore_name());
            holder.mLocation.setText(TextUtils.concat(FusionConfig.getInstance().getLoginResult().getSchoolName(),
                    " ", area_name, " ", building_name));
            holder.mNotice.setText(nightStoreitem.getStore_basic_info().getStoreDesc());
            dialog.show();
        }
    }


    /**
     * Closes this page whenever a PayResultEvent is delivered, whatever the event contains.
     */
    @Subscriber
    private void payResult(PayResultEvent result) {
        finish();
    }

    /**
     * Recomputes the badge and the total from the active adapter, summing each item's sell price
     * times its count; for example, 3.5 × 2 plus 2 × 1 gives 9.0. When the count is zero or less
     * the badge is set INVISIBLE, so it keeps its space in the layout.
     */
    @Override
    public void notifyDataSetChanged() {
        List<NightGoodsBean> list;
        if (showGsd) {
            list = gsdGoodsAdapter.getAll();
            mTvLeftBadge.setVisibility(gsdGoodsAdapter.getTotalCount() <= 0 ? View.INVISIBLE : View.VISIBLE);
            mTvLeftBadge.setText(String.valueOf(gsdGoodsAdapter.getTotalCount()));
            allMoney = 0;
            for (NightGoodsBean buyBean : list) {
                allMoney += buyBean.getSell_price() * gsdGoodsAdapter.getItemCount(buyBean.getId());
            }
        } else {
            list = mNightStoreGoodsAdapter.getAll();
            mTvLeftBadge.setVisibility(mNightStoreGoodsAdapter.getTotalCount() <= 0 ? View.INVISIBLE : View.VISIBLE);
            mTvLeftBadge.setText(String.valueOf(mNightStoreGoodsAdapter.getTotalCount()));
            allMoney = 0;
            for (NightGoodsBean buyBean : list) {
                allMoney += buyBean.getSell_price() * mNightStoreGoodsAdapter.getItemCount(buyBean.getId());
            }
        }
        // Shows the total after Arith.round with 1 as its second argument, prefixed by the yuan
        // sign.
        mAmountNumTxt.setText("￥" + Arith.round(allMoney, 1));
    }

    /**
     * A transparent full-size overlay on the root that holds the flying images. getAnimLayout
     * creates it once.
     */
    FrameLayout animLayout;

    /**
     * Cached window positions. A zero x is taken to mean the position has not been measured yet,
     * so each array is read on first use, after layout.
     */
    private int[] mAmountNumTxtLocation = new int[2];
    private int[] mGoodsImgLocation = new int[2];

    private ViewGroup getAnimLayout() {
        if (animLayout == null) {
            animLayout = new FrameLayout(this);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            animLayout.setLayoutParams(lp);
            animLayout.setBackgroundResource(android.R.color.transparent);
            mRootview.addView(animLayout);
        }
        return animLayout;
    }


    /**
     * Animates a copy of the tapped item's image into the cart icon. The view's tag must hold the
     * item position as an Integer. If the adapter has no holder for that position, nothing
     * animates and the badge is not updated here.
     */
    @Override
    public void addItem(NightGoodsBean bean, View view) {
        Integer position = (Integer) view.getTag();
        NightStoreGoodsAdapter.ViewHolder viewHolder = mNightStoreGoodsAdapter.getViewHolder(position);

        if (viewHolder != null) {
            ImageView buyImg = new ImageView(this);
            Drawable drawable = viewHolder.mImg.getDrawable();
            // Falls back to the loading placeholder when the item's image has not loaded yet.
            if (drawable == null) {
                buyImg.setImageResource(R.drawable.goods_loading);
            } else {
                buyImg.setImageDrawable(drawable);
            }

            ViewGroup anim_mask_layout = getAnimLayout();
            anim_mask_layout.addView(buyImg);
            int[] start_location = new int[2];
            viewHolder.mItemLayout.getLocationInWindow(start_location);//获取点击的xy坐标
            // A y of 0 is treated as not measured and replaced by 50 dp plus the notice bar's
            // height when the bar is visible. Otherwise the start point is raised by 20 dp.
            if (start_location[1] == 0) {
                int dip2px = DeviceUtil.dip2px(this, 50);
                start_location[1] = dip2px + (mNoticeLayout.getVisibility() == View.VISIBLE ? mNoticeLayout.getHeight() : 0);
            } else {
                start_location[1] = start_location[1] - DeviceUtil.dip2px(this, 20);
            }


            // The copy is 100 dp square and is placed at the start point through margins inside
            // the overlay.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DeviceUtil.dip2px(this, 100), DeviceUtil.dip2px(this, 100));
            lp.leftMargin = start_location[0];
            lp.topMargin = start_location[1];
            buyImg.setLayoutParams(lp);
            if (mGoodsImgLocation[0] == 0) {
                findViewById(R.id.buy_goShop_btn).getLocationInWindow(mGoodsImgLocation);
            }
            // Offsets are relative to the start and end 20 dp right of and 20 dp above the cart
            // icon. For example, start x 300, cart x 40 and 20 dp equal to 40 px give endX = -300
            // + 40 + 40 = -220.
            int endX = 0 - start_location[0] + (mGoodsImgLocation[0]) + DeviceUtil.dip2px(this, 20);// 动画位移的x坐标
            int endY = mGoodsImgLocation[1] - start_location[1] - DeviceUtil.dip2px(this, 20);// 动画位移的y坐标

            TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
            translateAnimationX.setInterpolator(new LinearInterpolator());
            translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
            translateAnimationX.setFillAfter(true);

            TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
            // Linear motion on X combined with accelerating motion on Y bends the path into a
            // falling arc.
            translateAnimationY.setInterpolator(new AccelerateInterpolator());
            translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
            translateAnimationY.setFillAfter(true);

            // Shrinks to a tenth of its size around the view's top-left corner, since no pivot is
            // given.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.1f, 1.0f, 0.1f);
            scaleAnimation.setInterpolator(new LinearInterpolator());
            scaleAnimation.setRepeatCount(0);// 不设置循环
            scaleAnimation.setFillAfter(false);// 动画执行完后不停留在执行完的状态


            // false lets each child keep its own interpolator; all three children run for 500 ms
            // together.
            AnimationSet set = new AnimationSet(false);
            set.setFillAfter(false);
            set.addAnimation(scaleAnimation);
            set.addAnimation(translateAnimationY);
            set.addAnimation(translateAnimationX);
            set.setDuration(500);// 动画的执行时间
            buyImg.startAnimation(set);

            set.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    buyImg.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }


                @Override
                public void onAnimationEnd(Animation animation) {
                    buyImg.setVisibility(View.GONE);
                    // Removal is posted so the view is not taken out of the overlay from inside
                    // its own animation callback.
                    anim_mask_layout.post(() -> anim_mask_layout.removeView(buyImg));
                    // The badge refreshes here, after the flight ends, reading from the grid
                    // adapter.
                    mTvLeftBadge.setVisibility(mNightStoreGoodsAdapter.getTotalCount() <= 0 ? View.INVISIBLE : View.VISIBLE);
                    mTvLeftBadge.setText(String.valueOf(mNightStoreGoodsAdapter.getTotalCount()));
                    // Then the price label animates, and when it ends it calls
                    // notifyDataSetChanged to update the total.
                    addViewAnim(bean);


                }
            });
        }
    }

    /**
     * The root's child count, recorded before the first price label is added. One extra child
     * beyond it means an earlier label is still attached.
     */
    private int numChild;

    /**
     * 加number显示的动画
     */
    private void addViewAnim(NightGoodsBean bean) {
        if (mAmountNumTxtLocation[0] == 0) {
            findViewById(R.id.amount_num_txt).getLocationInWindow(mAmountNumTxtLocation);
        }
        final TextView anim = new TextView(this);

        anim.setTextSize(20);
        anim.setTextColor(getResources().getColor(R.color.orange));
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The label is placed at the total text's x plus 10 dp, with a bottom margin of
        // mAmountNumTxt's top plus 10 dp, aligned to the root's bottom.
        param.setMargins(mAmountNumTxtLocation[0] + DeviceUtil.dip2px(this, 10), 0, 0,
                mAmountNumTxt.getTop() + DeviceUtil.dip2px(this, 10));
        anim.setLayoutParams(param);
        anim.setVisibility(View.GONE);
        if (numChild == 0) {
            numChild = mRootview.getChildCount();
        }
        // Removes the previous label at index numChild so at most one stays attached. For example,
        // with 5 base children, a 6th child is removed before the new one is added.
        if (mRootview.getChildCount() == numChild + 1) {
            mRootview.removeViewAt(numChild);
        }
        mRootview.addView(anim);
        Animation animationText = AnimationUtils.loadAnimation(this, R.anim.applaud_animation);
        // Shows the item's unit price with a plus sign in front.
        anim.setText(TextUtils.concat("+", String.valueOf(bean.getSell_price())).toString());
        animationText.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                anim.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }


            @Override
            public void onAnimationEnd(Animation animation) {
                anim.setVisibility(View.GONE);
                // Running the total update when the label finishes means the amount changes after
                // both animations end.
                notifyDataSetChanged();

            }
        });
        anim.startAnimation(animationText);
    }


    /**
     * Holds the selected quantities in category mode; it is created only in that branch of
     * initView.
     */
    private GsdStoreGoodsAdapter gsdGoodsAdapter;

}
