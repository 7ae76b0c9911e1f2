/*
 * Runs a goods browsing screen with a left list of top-level categories, an optional subcategory
 * grid, sort tabs, a pull-to-refresh goods list, a notice and promotion banner, and cart and
 * purchase buttons. In onCreate the views are bound, the requested category_id is read, the
 * adapters are set up, and the category list and notice are requested. When categories arrive,
 * onSetCategoryPosition picks the matching row. setSubCategoryView then copies its id and
 * promotion into inherited query fields, and autoRefresh makes getGoodsList load goods, which
 * return through goodsListCallback. Sort taps change the inherited sort, sortedOrder and
 * category_id_2 before refreshing. One-key purchase chains generateToken into
 * customziationGenerate, which either starts payment or opens a password or web screen whose
 * result re-enters through onActivityResult.
 */
package com.norvoto.sale.starter.patch.ui.classification.acty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.google.gson.JsonElement;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.common.Constant;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.base.util.PayResult;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.base.util.pay.AlipayUtil;
import com.norvoto.sale.starter.patch.base.util.pay.WXPayUtil;
import com.norvoto.sale.starter.patch.model.GenerateOrder;
import com.norvoto.sale.starter.patch.ui.classification.adapter.GoodsCategoryAdapter;
import com.norvoto.sale.starter.patch.ui.classification.adapter.GoodsListAdapter;
import com.norvoto.sale.starter.patch.ui.classification.adapter.OnPromotionTagClickListener;
import com.norvoto.sale.starter.patch.ui.classification.adapter.PromotionNoticeAdapter;
import com.norvoto.sale.starter.patch.ui.classification.adapter.SubCategoryListAdapter;
import com.norvoto.sale.starter.patch.ui.classification.bean.BriefCart;
import com.norvoto.sale.starter.patch.ui.classification.bean.Cart;
import com.norvoto.sale.starter.patch.ui.classification.bean.GoodsCategoryBean;
import com.norvoto.sale.starter.patch.ui.classification.bean.GoodsDisplay;
import com.norvoto.sale.starter.patch.ui.classification.bean.NoticePromotionInfo;
import com.norvoto.sale.starter.patch.ui.exchangerresult.ExchangerResultActivity;
import com.norvoto.sale.starter.patch.ui.grd.PasswordDialogActivity;
import com.norvoto.sale.starter.patch.ui.home.bean.NoticeBean;
import com.norvoto.sale.starter.patch.ui.webview.MyWebViewActivity;
import com.norvoto.sale.starter.patch.ui.widget.VerticalBannerView.VerticalBannerView;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.zxing.activity.NdolCaptureActivity;

import java.util.HashMap;
import java.util.Map;

public class GoodsListActivity extends BaseGoodsActivity implements OnPromotionTagClickListener {


    /**
     * Fields filled by ButterKnife.bind in onCreate and nulled by the binder's unbind. They must
     * not be private, because the binder in this package assigns them directly.
     */
    @Bind(R.id.icon_notice)
    ImageView mIconNotice;
    @Bind(R.id.banner_promotion_notice)
    VerticalBannerView mBannerPromotionNotice;
    @Bind(R.id.buy_activity_lay)
    LinearLayout mBuyActivityLay;
    @Bind(R.id.leftList)
    ListView mLeftList;
    @Bind(R.id.pulllistview)
    NdolPullToRefreshListView mPulllistview;

    /**
     * Full-screen overlay shown together with the subcategory grid; tapping it closes both.
     */
    @Bind(R.id.buy_sort_transparent)
    View mBuySortTransparent;
    @Bind(R.id.buy_sortorder_all)
    TextView mBuySortorderAll;
    @Bind(R.id.buy_sortorder_all_lay)
    LinearLayout mBuySortorderAllLay;
    @Bind(R.id.buy_sortorder_sales)
    TextView mBuySortorderSales;
    @Bind(R.id.buy_sortorder_price)
    TextView mBuySortorderPrice;
    @Bind(R.id.buy_sortorder_price_lay)
    LinearLayout mBuySortorderPriceLay;
    @Bind(R.id.buy_sortLayout)
    LinearLayout mBuySortLayout;
    /**
     * Subcategory grid, visible only while the first sort tab is open; selecting a cell sets
     * category_id_2.
     */
    @Bind(R.id.buy_sortorder_allGrid)
    GridView mBuySortorderAllGrid;
    @Bind(R.id.notice_text)
    TextView mNoticeText;
    @Bind(R.id.notice_del)
    ImageView mNoticeDel;
    @Bind(R.id.notice_Lay)
    LinearLayout mNoticeLay;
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

    @Bind(R.id.root)
    RelativeLayout mRoot;


    /**
     * 一级商品分类列表适配器
     */
    private GoodsCategoryAdapter mGoodsCategoryAdapter;
    /**
     * 二级商品分类列表适配器
     */
    private SubCategoryListAdapter mSubCategoryListAdapter;
    /**
     * 商品列表适配器
     */
    private GoodsListAdapter mGoodsListAdapter;

    /**
     * Last notice received in onGetNotice; only read within that method.
     */
    private NoticeBean notice;

    /**
     * -1 means no category was requested, in which case findCategoryPosition falls back to the
     * first row.
     */
    private int choose_category_id = -1; // 选择一级分类id

    /**
     * Holds the password returned by the password dialog for exactly one order attempt;
     * customziationGenerate sends it and then resets it to empty whatever the outcome.
     */
    private String paypassword = "";

    /**
     * Becomes false once setCartAmount receives the first non-null brief cart; onResume reloads
     * the list only after that, so the first resume does not trigger a second load.
     */
    private boolean firstBrief = true;

    public static void start(Context from, int promotion, int categoryId) {
        Intent intent = getIntent(from, promotion, categoryId);
        from.startActivity(intent);
    }

    public static Intent getIntent(Context from, int promotion, int categoryId) {

        return getIntent(from, categoryId);
    }

    /**
     * The extra key category_id is read back by onCreate and onNewIntent with -1 as the default
     * when it is absent.
     */
    public static Intent getIntent(Context from, int categoryId) {
        Intent intent = new Intent(from, GoodsListActivity.class);
        intent.putExtra("category_id", categoryId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, which looks the ids up in the inflated
        // layout, and bind must come before initView, which uses the fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodslist);
        ButterKnife.bind(this);
        queryType = 1;
        choose_category_id = getIntent().getIntExtra("category_id", -1);

        //设置正常购买
        mBuyOnekeyBtn.setVisibility(View.VISIBLE);
        mBuySubmitBtn.setVisibility(View.VISIBLE);

        // initView creates the adapters before queryGoodsCategory runs, because its response
        // writes into mGoodsCategoryAdapter.
        initView();
        queryGoodsCategory(); //获取商品分类列表
        doGetNotice();  //获取超市公告

        // Run last so that any category chosen by the extra action overrides choose_category_id
        // before the category list response uses it.
        handExtAction(getIntent());

    }


    /**
     * getIntent is not replaced here, so later calls to getIntent still return the extras of the
     * intent that created the activity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int categoryId = intent.getIntExtra("category_id", -1);
        if (categoryId != -1) {
            choose_category_id = categoryId;
            // If the categories have not loaded yet, findCategoryPosition returns 0 and
            // onSetCategoryPosition changes nothing. The stored id is still applied when the
            // category response arrives.
            onSetCategoryPosition(findCategoryPosition());
        }

        handExtAction(intent);
    }

    private void initView() {
        setTitle("超市");
        setRightMenu(R.drawable.img_search_selector, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(GoodsListActivity.this, "supermarket_search");
                startActivity(new Intent(GoodsListActivity.this, SearchGoodsActivity.class));
            }
        });
        // The second header icon is made visible here and opens the scan screen.
        findViewById(R.id.iv_right2).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_right2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NdolCaptureActivity.start(GoodsListActivity.this);
            }
        });
        /**
         * 初始化一级分类列表
         */
        mGoodsCategoryAdapter = new GoodsCategoryAdapter(this, null);
        mLeftList.setAdapter(mGoodsCategoryAdapter);
        mLeftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Category taps are ignored while the list is loading, so the query fields are not
                // changed under a request that is still running.
                if (canRefresh()) {
                    onSetCategoryPosition(position);
                }
            }
        });
        /**
         * 初始化商品列表
         */
        mPulllistview.setBackgroundResource(R.drawable.white);
        mSubCategoryListAdapter = new SubCategoryListAdapter(this, null);

        // Picking a subcategory closes the grid, shows its name on the first tab, and resets
        // sorting to sort 1 with sortedOrder 0 before reloading.
        mBuySortorderAllGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                GoodsCategoryBean.SubCategoryListEntity select = mSubCategoryListAdapter.getItem(position);
                hideCategory2View();
                if (select != null) {
                    mBuySortorderAll.setText(select.getName());
                    category_id_2 = select.getId();
                    sortedOrder = 0;
                    sort = 1;
                    mPulllistview.autoRefresh();
                }
            }
        });
        mBuySortorderAllGrid.setAdapter(mSubCategoryListAdapter);
        mGoodsListAdapter = new GoodsListAdapter(this, null);
        mGoodsListAdapter.setmOnGoodsListLIsterer(this);
        mGoodsListAdapter.setOnPromotionTagClickListener(this);
        mPulllistview.setAdapter(mGoodsListAdapter);
        // The list stays disabled until setSubCategoryView finds a current category and enables
        // it, so no pull can load goods before category_id is set.
        mPulllistview.setEnabled(false);
        mPulllistview.setOnRefreshListener(new NdolPullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Jumps back to the first row so a reloaded list is not shown at the old scroll
                // offset.
                mPulllistview.getListView().setSelection(0);

                // Inherited request that reads the query fields; its result comes back through
                // getGoodsListCallback.
                getGoodsList();
            }
        });
    }

    /**
     * 查询一级商品分类列表
     */
    private void queryGoodsCategory() {
        // On success the categories are appended to the left adapter and the row matching
        // choose_category_id is selected, which in turn loads the goods. A network failure only
        // reports the error, leaving the list disabled.
        mGoodSLogic.queryGoodsCategory(new NdolRequest.NdolCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void onResponse(ExecResp resp) {
                // Continues only when OnApiException reports no error for the response.
                if (!OnApiException(resp)) {
                    ListWrapper<GoodsCategoryBean> listWrapper = (ListWrapper<GoodsCategoryBean>) resp.getData();
                    mGoodsCategoryAdapter.addAll(listWrapper.mList);
                    onSetCategoryPosition(findCategoryPosition());
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onNetworkError();
            }
        }, this);
    }

    /**
     * 切换一级分类
     */
    private void setGoodsView() {

        // The subcategory state is set first so that category_id and the promotion fields are in
        // place before autoRefresh starts the request.
        setSubCategoryView();
        mPulllistview.autoRefresh();

    }

    /**
     * 切换一级分类二级分类列表数据
     */
    private void setSubCategoryView() {
        // Does nothing when no category is current. Otherwise category_id_2 is reset to 0 along
        // with the first tab's label, so a new top category always starts unfiltered.
        GoodsCategoryBean bean = mGoodsCategoryAdapter.getCurrentItem();
        if (bean != null) {
            mPulllistview.setEnabled(true);
            category_id = bean.getId();
            promotionId = bean.getPromotion();
            promotionType = bean.getPromotionType();
            category_id_2 = 0;
            mBuySortorderAll.setText("全部");

            // When isHSP is true the sort bar is hidden, the grid is closed and emptied. Otherwise
            // the grid gets this category's subcategories, and the dropdown arrow appears only if
            // that list is non-null and non-empty; a null list gives no arrow.
            if (!bean.isHSP()) {
                mSubCategoryListAdapter.addAll(bean.getSubCategoryList(), false);
                mBuySortLayout.setVisibility(View.VISIBLE);
                mBuySortorderAll.setCompoundDrawablesWithIntrinsicBounds(null, null, bean.getSubCategoryList() != null && bean.getSubCategoryList().size() > 0 ? getResources().getDrawable(R.drawable.ic_buy_subcategroy_gray) : null, null);
            } else {
                mBuySortLayout.setVisibility(View.GONE);
                hideCategory2View();
                mSubCategoryListAdapter.clear();
            }
        }
    }

    @Override
    public NdolRequest.NdolCallback getGoodsListCallback() {
        return goodsListCallback;
    }

    /**
     * Linear scan for the first row whose id equals choose_category_id, defaulting to 0. Example:
     * ids 5, 8, 12 with choose 8 gives 1; choose 99 or -1 gives 0.
     */
    private int findCategoryPosition() {
        int positioin = 0;
        for (int i = 0; i < mGoodsCategoryAdapter.getAll().size(); i++) {
            GoodsCategoryBean bean = mGoodsCategoryAdapter.getItem(i);
            if (choose_category_id == bean.getId()) {
                positioin = i;
                break;
            }
        }
        return positioin;
    }

    /**
     * Returns -1 when promotionType is empty or no row matches; a row matches only if both the
     * promotion id and the type string are equal.
     */
    private int findCategoryPositionByPromotion(int promotionId, String promotionType) {
        int positioin = -1;
        if (StringUtil.isEmpty(promotionType))
            return positioin;

        for (int i = 0; i < mGoodsCategoryAdapter.getAll().size(); i++) {
            GoodsCategoryBean bean = mGoodsCategoryAdapter.getItem(i);
            if (promotionId == bean.getPromotion() && promotionType.equals(bean.getPromotionType())) {
                positioin = i;
                break;
            }
        }
        return positioin;
    }

    /**
     * Re-selecting the current row returns at once, so it does not trigger a reload. The range
     * check rejects -1 and any position on an empty adapter.
     */
    private void onSetCategoryPosition(int position) {
        if (position == mGoodsCategoryAdapter.getCurrentPosition())
            return;

        if (position >= 0 && position < mGoodsCategoryAdapter.getCount()) {
            mGoodsCategoryAdapter.setCurrentPosition(position);
            mLeftList.setSelection(position);

            // The title, the analytics event with the category name, and the goods reload happen
            // only when the adapter yields a current item.
            if (mGoodsCategoryAdapter.getCurrentItem() != null) {
                setTitle(mGoodsCategoryAdapter.getCurrentItem().getName());

                Map<String, String> map = new HashMap<>();
                map.put("type", mGoodsCategoryAdapter.getCurrentItem().getName());
                MobclickAgent.onEvent(this, "supermarket_category", map);

                setGoodsView();
            }
        }
    }

    /**
     * Resets all three tabs to the unselected background and text colour before a caller
     * highlights one. The first tab keeps its arrow only when subcategories exist.
     */
    private void initSortView() {
        mBuySortorderAllLay.setBackgroundResource(R.drawable.bg_unilateral_gray_line_stroke);
        mBuySortorderAll.setCompoundDrawablesWithIntrinsicBounds(null, null, mSubCategoryListAdapter.getCount() > 0 ? getResources().getDrawable(R.drawable.ic_buy_subcategroy_gray) : null, null);
        mBuySortorderSales.setBackgroundResource(R.drawable.bg_unilateral_gray_line_stroke);
        mBuySortorderPriceLay.setBackgroundResource(R.drawable.bg_unilateral_gray_line_stroke);

        mBuySortorderAll.setTextColor(getResources().getColor(R.color.txt_333333));
        mBuySortorderSales.setTextColor(getResources().getColor(R.color.txt_333333));
        mBuySortorderPrice.setTextColor(getResources().getColor(R.color.txt_333333));
    }

    /**
     * All nine clickable views are routed here by the binder; buy_activity_lay has no case and
     * falls through to default.
     */
    @OnClick({R.id.buy_onekey_btn, R.id.buy_goShop_btn, R.id.buy_sortorder_price_lay, R.id.buy_sortorder_sales, R.id.buy_sortorder_all_lay, R.id.notice_del, R.id.buy_sort_transparent, R.id.buy_submit_btn, R.id.buy_activity_lay})
    public void OnClick(View v) {

        switch (v.getId()) {
            case R.id.buy_submit_btn:
                MobclickAgent.onEvent(this, "supermarket_buy");
                confirmOrder("");
                break;
            case R.id.buy_sort_transparent:
                hideCategory2View();
                break;
            case R.id.buy_sortorder_all_lay:
                if (canRefresh()) {
                    initSortView();
                    mBuySortorderAllLay.setBackgroundResource(R.drawable.bg_unilateral_white_line_stroke);
                    mBuySortorderAll.setTextColor(getResources().getColor(R.color.orange));

                    // With subcategories the tab toggles the grid open or shut without reloading.
                    // Without any, it acts as "all" and reloads with category_id_2 0, sort 1 and
                    // sortedOrder 0.
                    if (mSubCategoryListAdapter.getCount() > 0) {
                        if (mBuySortorderAllGrid.getVisibility() == View.VISIBLE) {
                            hideCategory2View();
                        } else {
                            hideCategory2View(false);
                        }

                        mBuySortorderAll.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_buy_subcategroy_orange), null);

                    } else {
                        hideCategory2View();
                        category_id_2 = 0;
                        sortedOrder = 0;
                        sort = 1;
                        mPulllistview.autoRefresh();
                    }
                }
                break;
            case R.id.buy_sortorder_sales:
                if (canRefresh()) {
                    initSortView();
                    hideCategory2View();
                    // The price tab's icon returns to its neutral form because price sorting is no
                    // longer active.
                    mBuySortorderPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_buy_subcategroy_price), null);
                    mBuySortorderSales.setBackgroundResource(R.drawable.bg_unilateral_white_line_stroke);
                    mBuySortorderSales.setTextColor(getResources().getColor(R.color.orange));
                    // The sales tab sets the same sort 1 and sortedOrder 0 as the "all" reset.
                    sortedOrder = 0;
                    sort = 1;
                    mPulllistview.autoRefresh();
                }
                break;
            case R.id.buy_sortorder_price_lay:
                if (canRefresh()) {
                    initSortView();
                    hideCategory2View();
                    mBuySortorderPriceLay.setBackgroundResource(R.drawable.bg_unilateral_white_line_stroke);
                    mBuySortorderPrice.setTextColor(getResources().getColor(R.color.orange));
                    // Tapping price when it is already active flips sortedOrder and its icon;
                    // coming from another tab always starts at 0. Trace: first tap gives 0, second
                    // gives 1, third gives 0 again.
                    if (sort == 3) {
                        if (sortedOrder == 0) {//升序
                            sortedOrder = 1;
                            mBuySortorderPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_buy_subcategroy_price_d), null);
                        } else {
                            sortedOrder = 0;
                            mBuySortorderPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_buy_subcategroy_price_a), null);
                        }
                    } else {
                        sortedOrder = 0;
                        mBuySortorderPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_buy_subcategroy_price_a), null);
                    }
                    // Set only after the check above, so the check sees which tab was active
                    // before this tap.
                    sort = 3;
                    mPulllistview.autoRefresh();
                }
                break;
            case R.id.notice_del:
                mNoticeLay.setVisibility(View.GONE);
                break;
            case R.id.buy_onekey_btn:
                MobclickAgent.onEvent(this, "supermarket_onekeybuy");
                oneKeyBuy();
                break;
            case R.id.buy_goShop_btn:
                MobclickAgent.onEvent(this, "supermarket_cart");
                gotoCart();
                break;
            default:
                break;
        }
    }

    /**
     * The grid and its overlay are always shown or hidden together, so the overlay can close the
     * grid.
     */
    private void hideCategory2View(boolean hide) {
        mBuySortorderAllGrid.setVisibility(hide ? View.GONE : View.VISIBLE);
        mBuySortTransparent.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    private void hideCategory2View() {
        hideCategory2View(true);
    }

    /**
     * Redraws the goods rows after a cart sync so they reflect the synced cart.
     */
    @Override
    protected void onCartSyncSuccess(Cart cart) {
        super.onCartSyncSuccess(cart);
        mGoodsListAdapter.notifyDataSetChanged();
    }

    /**
     * False while the pull list is loading; goodsListCallback ends loading on both success and
     * error, so this cannot stay false after a reply.
     */
    private boolean canRefresh() {
        if (mPulllistview.isLoading()) {
            return false;
        }
        return true;
    }

    /**
     * These three overrides hand the base class the views it uses for the root, the cart badge and
     * the cart amount.
     */
    @Override
    protected View getRootview() {
        return mRoot;
    }

    @Override
    protected TextView getCartBadge() {
        return mTvLeftBadge;
    }

    @Override
    protected TextView getCartAmount() {
        return mAmountNumTxt;
    }

    /**
     * Only the first non-null cart flips firstBrief; null carts leave it unchanged.
     */
    @Override
    protected void setCartAmount(BriefCart bc) {
        super.setCartAmount(bc);

        if (bc != null) {
            if (firstBrief) {
                firstBrief = false;
            }
        }

    }

    /**
     * Expects a non-null NoticeBean. The banner is hidden first and shown again only when buying
     * is allowed and the promotion list is non-empty. When buying is not allowed, both purchase
     * buttons are hidden and the message bar appears only if there is a message. Freight text is
     * handled the same way in both cases.
     */
    @Override
    protected void onGetNotice(NoticeBean noticeBean) {
        notice = noticeBean;

        mBuyActivityLay.setVisibility(View.GONE);

        if (!notice.canBuy()) {
            mBuyOnekeyBtn.setVisibility(View.GONE);
            mBuySubmitBtn.setVisibility(View.GONE);
            if (!StringUtil.isNullOrEmpty(notice.getMsg())) {
                mNoticeText.setText(notice.getMsg());
                mNoticeText.setVisibility(View.VISIBLE);
                mNoticeLay.setVisibility(View.VISIBLE);
                mNoticeDel.setVisibility(View.VISIBLE);
            } else {
                mNoticeLay.setVisibility(View.GONE);
            }
        } else {
            mBuyOnekeyBtn.setVisibility(View.VISIBLE);
            mBuySubmitBtn.setVisibility(View.VISIBLE);
            if (notice.getPromotionList() != null && !notice.getPromotionList().isEmpty()) {

                ImageUtil.simpledisplayImage(this, mIconNotice, R.drawable.icon_notice_gif, R.color.white);
                mBuyActivityLay.setVisibility(View.VISIBLE);
                PromotionNoticeAdapter promotionNotice = new PromotionNoticeAdapter(notice.getPromotionList());
                promotionNotice.setonClickListener(promotionClick);

                mBannerPromotionNotice.setAdapter(promotionNotice);

                // A single promotion is shown without starting the rotation.
                if (notice.getPromotionList().size() > 1) {
                    mBannerPromotionNotice.start();
                }
            }
        }

        if (!StringUtil.isEmpty(notice.getFreightInfo())) {
            mTvFreightInfo.setVisibility(View.VISIBLE);
            mTvFreightInfo.setText(notice.getFreightInfo());
        } else {
            mTvFreightInfo.setVisibility(View.GONE);
        }

    }

    /**
     * Acts only on views tagged with a NoticePromotionInfo (the instanceof test also excludes
     * null), and opens the promotion zone only when its forward page is "Promotion".
     */
    View.OnClickListener promotionClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() != null && v.getTag() instanceof NoticePromotionInfo) {
                NoticePromotionInfo promotionInfo = (NoticePromotionInfo) v.getTag();
                if ("Promotion".equals(promotionInfo.getForwardPage()))
                    PromotionZoneActivity.start(GoodsListActivity.this, promotionInfo.getId(), promotionInfo.getType(), promotionInfo.getName());
            }
        }

    };

    /**
     * 生成token
     */
    private void generateToken() {

        // The progress dialog opened here is closed on each failure path below, or otherwise by
        // customziationGenerate's response.
        showProgressDialog(R.string.loading_data_please_wait);

        String userid = StringUtil.toStringVal(FusionConfig.getInstance().getLoginResult().getUserId());
        String verifiCode = FusionConfig.getInstance().getLoginResult().getVerifyCode();
        mMainLogic.generateToken(userid, verifiCode, 100, new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                if (!OnApiException(resp) && resp.getData() != null) {
                    JsonElement jsonElement = (JsonElement) resp.getData();
                    // The data is a JSON string element whose toString keeps the quotes; removing
                    // every double quote leaves the bare token. Example: "abc" with quotes becomes
                    // abc.
                    String token = jsonElement.toString().replace("\"", "");
                    customziationGenerate(token);
                } else {
                    closeProgressDialog();
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onNetworkError();
                closeProgressDialog();
            }
        }, GoodsListActivity.this);
    }

    /**
     * Sends the token together with any stored password. Success needs code 200 with data, and
     * pay_type then selects Alipay for "1", WXPay for "3", or the result screen with exchanger
     * true for anything else.
     */
    private void customziationGenerate(String token) {
        mShoppingLogic.customziationGenerate(token, paypassword, new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                closeProgressDialog();
                // Captured before paypassword is cleared so the 504 branch can tell whether this
                // attempt carried a password.
                boolean passwordSent = !StringUtil.isEmpty(paypassword);
                paypassword = "";
                if (resp.getCode() == 200 && resp.getData() != null) {
                    GenerateOrder generateOrder = (GenerateOrder) resp.getData();
                    if ("1".equals(generateOrder.getPay_type())) {
                        AlipayUtil.payOrderByAlipay("" + FusionConfig.getInstance().getLoginResult().getUserId(), generateOrder.getOrder_no(), GoodsListActivity.this, mAlipayHandler);
                    } else if ("3".equals(generateOrder.getPay_type())) {
                        WXPayUtil.payOrderByWx("" + FusionConfig.getInstance().getLoginResult().getUserId(), generateOrder.getOrder_no(), GoodsListActivity.this, "wx_order_pay");
                    } else {
                        Intent intent = new Intent(getApplicationContext(), ExchangerResultActivity.class);
                        intent.putExtra("exchanger", true);
                        startActivity(intent);
                    }
                } else {
                    switch (resp.getCode()) {
                        // 504 opens the password dialog under request code 13, showing the error
                        // first only when a password had already been sent, so the first prompt is
                        // silent.
                        case 504:
                            if (passwordSent) {
                                OnApiException(resp);
                            }
                            startActivityForResult(PasswordDialogActivity.getIntent(GoodsListActivity.this, true), 13);
                            break;
                        case 505:
                            OnApiException(resp);
                            // Opens a web page under request code 14, built from a constant page,
                            // "?", and the login user and verify code string; onActivityResult
                            // then asks for the password.
                            startActivityForResult(MyWebViewActivity.getIntent(GoodsListActivity.this, "", Constant.Common.GOTRYNTIMESVALIDATIONPAGE_LINKPAGE + "?" + FusionConfig.getInstance().getLoginResult().getUserAndVerifycode(), true), 14);
                            break;
                        // 506 shows the error and reopens the password dialog with false instead
                        // of true, under the same request code 13.
                        case 506:
                            OnApiException(resp);
                            startActivityForResult(PasswordDialogActivity.getIntent(GoodsListActivity.this, false), 13);
                            break;
                        default:
                            OnApiException(resp);
                            break;
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                closeProgressDialog();
                onNetworkError();
            }
        }, GoodsListActivity.this);
    }

    /**
     * Request 13 with RESULT_OK stores the entered password and retries oneKeyBuy when it is
     * non-empty. Request 14 with RESULT_OK opens the password dialog for request 13. Example: buy,
     * reply 504, the dialog returns "x", and oneKeyBuy runs again with paypassword "x".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        super.setmIsPaused(false);
        if (requestCode == 13 && resultCode == RESULT_OK) {
            paypassword = data.getStringExtra("password");
            if (!StringUtil.isNullOrEmpty(paypassword)) {
                oneKeyBuy();
            }
        }
        if (requestCode == 14 && resultCode == RESULT_OK) {
            startActivityForResult(new Intent(this, PasswordDialogActivity.class), 13);
        }
    }

    /**
     * A logged-out user is sent to the login action instead of starting the order; no order
     * request is made in that case.
     */
    private void oneKeyBuy() {
        if (!FusionConfig.getInstance().getLoginResult().isLogining()) {
            Intent intentLogin = new Intent("com.norvoto.sale.starter.action.LOGIN");
            startActivity(intentLogin);
        } else {
            generateToken();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads goods on every resume after the first cart summary, so changes made on other
        // screens show when the user returns.
        if (!firstBrief) {
            mPulllistview.autoRefresh();
        }
    }

    /**
     * On success the goods adapter gets the new list; refreshComplete runs on success, API error
     * and network error alike so the loading state always ends.
     */
    private NdolRequest.NdolCallback goodsListCallback = new NdolRequest.NdolCallback() {

        @SuppressWarnings("unchecked")
        @Override
        public void onResponse(ExecResp resp) {
            if (!OnApiException(resp)) {
                ListWrapper<GoodsDisplay> listWrapper = (ListWrapper<GoodsDisplay>) resp.getData();
                mGoodsListAdapter.addAll(listWrapper.mList, false);
            }
            mPulllistview.refreshComplete();
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            mPulllistview.refreshComplete();
        }
    };

    /**
     * Created during construction on the main thread, so payment results are handled there; only
     * what 2 is handled.
     */
    private Handler mAlipayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 2: {
                    PayResult payResult = new PayResult((String) msg.obj);

                    // The return value of getResult is not used here; only getResultStatus decides
                    // the outcome below.
                    payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Both outcomes open the same result screen and differ only in the
                        // exchanger flag.
                        Intent intent = new Intent(getApplicationContext(), ExchangerResultActivity.class);
                        intent.putExtra("exchanger", true);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getApplicationContext(), ExchangerResultActivity.class);
                        intent.putExtra("exchanger", false);
                        startActivity(intent);
                    }

                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void onTagClick(GoodsDisplay.PromotionTag tag) {
        PromotionZoneActivity.start(this, tag.getPromotionId(), tag.getPromotionType(), tag.getType_title());
    }

    @Override
    protected void getAnimEndLocation(int[] location) {
        // Gives the base class the window position of the cart button as the end point of its
        // animation, shifted 20 dp to the right.
        mBuyGoShopBtn.getLocationInWindow(location);
        location[0] += DeviceUtil.dip2px(this, 20);
    }

    /**
     * Reads the extaction extra as a key-value string via StringUtil.URLRequest. actionGoodsId is
     * stored in an inherited field even when no branch below runs.
     */
    private void handExtAction(Intent intent) {
        if (intent.getExtras() == null)
            return;
        if (!intent.hasExtra("extaction")) {
            return;
        }
        String extaction = intent.getStringExtra("extaction");
        if (StringUtil.isEmpty(extaction))
            return;

        Map<String, String> map = StringUtil.URLRequest(extaction);
        String action = map.get("action");
        String actionShowType = map.get("actionShowType");
        String actionCategory = map.get("actionCategory");
        actionGoodsId = map.get("actionGoodsId");
        String actionPromotionId = map.get("actionPromotionId");

        // SEARCH wins over any category; otherwise a category id is parsed. Example:
        // actionCategory "12" sets choose_category_id to 12.
        if (!StringUtil.isEmpty(action) && "SEARCH".equals(action)) {
            startActivity(new Intent(this, SearchGoodsActivity.class));
        } else if (!StringUtil.isEmpty(actionCategory)) {
            try {
                choose_category_id = Integer.parseInt(actionCategory);
                // When called from onCreate the categories are not loaded yet, so this selects
                // nothing; the stored id is applied later by the category response. A non-numeric
                // value is swallowed by the catch and leaves the choice unchanged.
                if (mGoodsCategoryAdapter.getCount() >= 0)
                    onSetCategoryPosition(findCategoryPosition());
            } catch (Exception ignored) {
            }
        }
    }

}
