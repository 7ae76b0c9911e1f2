/*
 * Shows a category-browsing goods screen: a left list of categories, a pull-to-refresh goods list
 * with paging, sort tabs with a subcategory grid, a notice or promotion bar, and cart totals from
 * GoodsBaseActivity. onCreate binds views, reads the requested category from the intent, builds
 * the UI and starts the category and notice requests. Results arrive as messages in
 * handleStateMessage, which fills the adapters and banners. Category id "0" selects a separate
 * mode with CrazyGoodsAdapter, no sort bar and a different query. Category, promotion, sort,
 * order, subcategory and offset are fields shared by the click handlers and initData, so each
 * handler sets them before asking the list to refresh.
 */
package com.norvoto.sale.starter.patch.ui.classification.acty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.norvoto.sale.starter.patch.base.database.DBData;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.ui.classification.adapter.BuyAdapter;
import com.norvoto.sale.starter.patch.ui.classification.adapter.CrazyGoodsAdapter;
import com.norvoto.sale.starter.patch.ui.classification.adapter.SubCategoryListAdapter;
import com.norvoto.sale.starter.patch.ui.classification.bean.GoodsCategoryBean;
import com.norvoto.sale.starter.patch.ui.home.GoodsBaseActivity;
import com.norvoto.sale.starter.patch.ui.home.bean.NoticeBean;
import com.norvoto.sale.starter.patch.ui.home.mall.adapter.BuyTypeAdapter;
import com.norvoto.sale.starter.patch.ui.home.mall.bean.BuyBean;
import com.norvoto.sale.starter.patch.ui.home.search.SearchActivity;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;
import com.socks.library.KLog;
import com.umeng.analytics.MobclickAgent;
import com.zxing.activity.NdolCaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acting as BuyAdapter's listener lets a promotion tag tapped in the goods list switch the
 * selected category through onPromotionTagChangeCategory.
 */
public class ClassificationActivity extends GoodsBaseActivity implements BuyAdapter.OnBuyAdapterListener{
    private final String TAG = ClassificationActivity.class.getSimpleName();
    private TextView midTitle;
    private ListView mDrawerList;
    /**
     * Three parallel arrays indexed by left-list position: title, server category id as text, and
     * promotion flag. They start from resource arrays in initView and are rebuilt together when
     * the category list loads, so an index valid in one is valid in all.
     */
    private String[] mCategoryTitles;
    private String[] buyTypeid;
    private int[] promotions;
    private BuyTypeAdapter bAdapter;

    /**
     * Adapter for the category "0" list. setAllDataAgain keeps only one of cAdapter and the base
     * adapter non-null at a time.
     */
    private CrazyGoodsAdapter cAdapter;

    /**
     * Local cart store, read for the badge count, the map handed to the buy adapter and the money
     * totals.
     */
    private DBData dataInstance;
    @Bind(R.id.notice_Lay)
    LinearLayout notice_Lay;
    @Bind(R.id.notice_text)
    TextView notice_text;
    @Bind(R.id.tv_freight_info)
    TextView tv_freight_info;
    @Bind(R.id.notice_del)
    ImageView notice_del;
    @Bind(R.id.buy_activity_lay)
    LinearLayout activityLay;
    @Bind(R.id.buy_activity_black60)
    View activityBlack60;
    @Bind(R.id.buy_activity_tv)
    TextView activityTv;
    /**
     * Goods list view. Its isLoading check gates the sort and category clicks, so a new query is
     * not started mid-load.
     */
    private NdolPullToRefreshListView list;

    /**
     * Passes the id as text. setCategoryPositionByid does nothing when it equals the current
     * category_id.
     */
    @Override
    public void onPromotionTagChangeCategory(int categoryid) {
        setCategoryPositionByid(String.valueOf(categoryid));
    }

    @Bind(R.id.buy_sort_transparent)
    View mSortTransparent;

    @Bind(R.id.buy_sortorder_all_lay)
    View mSortAllLay;
    @Bind(R.id.buy_sortorder_price_lay)
    View mSortPriceLay;
    @Bind(R.id.buy_sortorder_all)TextView mSortAll;
    @Bind(R.id.buy_sortorder_sales)TextView mSortSales;
    @Bind(R.id.buy_sortorder_price)TextView mSortPrice;
    @Bind(R.id.buy_sortorder_allGrid)GridView mGridAll;
    @Bind(R.id.buy_sortLayout) View mSortLayout;
    /**
     * category_id "0" selects the marketing-goods mode. categoryId2 is the chosen subcategory id,
     * or empty for all subcategories.
     */
    String  category_id = "0",categoryId2="";
    /**
     * start is the paging offset, moved in steps of 10 by onUpdateXList. promotion pairs with
     * category_id, because left-list entries are matched on both id and promotion.
     */
    int start,promotion=0;
    /**
     * Sort key and direction strings sent with each query. The sales tab and subcategory picks set
     * sort "1" and order "0"; the price tab sets sort "3" with order "0" or "1".
     */
    String sortedOrder ="0",sort="1";
    /**
     * Filled from dataInstance.getMapNum and handed to the buy adapter in resetview.
     */
    private HashMap<String, Integer> map = new HashMap<String, Integer>();
    private NoticeBean notice;
    /**
     * mhasemore turns load-more on only after a full page of 10 arrives. firstStart makes the
     * first resetview skip reloading the category, because the category-loaded message already
     * refreshes the list.
     */
    private boolean mhasemore=false,firstStart=true;
    /**
     * 是/否倒序
     */
    boolean isReverserder=true,isSelectPrice=true;

    /**
     * Only updates promotion and category_id. The actual switch happens in resetview from
     * onResume, which follows onNewIntent; once firstStart is false, resetview reloads the
     * position matching the new pair.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initIntentValue(intent);
    }
    /**
     * Handles results posted by the logic objects, keyed by message code. Several success and
     * failure codes share a branch.
     */
    @Override
    protected void handleStateMessage(Message msg) {
        super.handleStateMessage(msg);
        switch (msg.what) {
            case 67108865:
            case 117440513: {
                // 商品列表加载成功
                List<BuyBean> listAll = (List<BuyBean>) msg.obj;
                // A null or empty page leaves the current adapter contents as they are.
                if (listAll != null && !listAll.isEmpty()) {
                    if(adapter == null){
                        initBuyAdapter();
                    }else{
                        super.adapter().SetList(listAll);
                    }
                }
                // A full page means more may follow: 10 items enable load-more, while 7 items or
                // null disable it, and onLoad applies the flag.
                if(listAll == null || listAll.size()!=10){
                    mhasemore = false;
                }else{
                    mhasemore = true;
                }
                // Totals are re-read from the cart store on every successful goods page.
                goodsAmounts.setText("￥"+ dataInstance.getAllMoney());
                totalAmounts.setText("￥"+ dataInstance.getSavemoney());
                onLoad();
                break;
            }
            // On failure load-more is turned off, and onLoad still ends the refresh indicator.
            case 67108866:
            case 117440514:
                mhasemore = false;
                onLoad();
                break;
            // onLoad runs here with mhasemore unchanged, so the hot list keeps whatever load-more
            // state the last goods page left.
            case 67108870: {
                // 每日爆款加载成功
                onLoad();
                List<BuyBean> listfive = (List<BuyBean>) msg.obj;
                if (listfive != null && !listfive.isEmpty()){
                    // The adapter is created on the first data. The cart views are reattached on
                    // every non-empty result.
                    if(cAdapter == null){
                        cAdapter = new CrazyGoodsAdapter(listfive, this,org_id);
                        cAdapter.setOnGoodsImgClickListener(this);
                        cAdapter.setActivity(this);
                        list.setAdapter(cAdapter);
                    }else{
                        cAdapter.SetList(listfive);
                    }
                    cAdapter.setGoodsAmounts(goodsAmounts);
                    cAdapter.setCartImg(findViewById(R.id.buy_goShop_btn));
                    cAdapter.setSaveAmounts(totalAmounts);
                    cAdapter.setBadgeView(badgeView);
                }
                break;
            }
            case 67108871:
                onLoad();
                break;
            // At most one of the promotion bar and the notice line is shown. The promotion bar
            // wins when purchase is not blocked and the notice carries promotion entries.
            case 20971523: {
                // 公告加载成功
                notice = (NoticeBean) msg.obj;
                if (notice != null) {
                    activityLay.setVisibility(View.GONE);
                    // A prevent_purchase of "1" hides both buy buttons and leaves the promotion
                    // bar hidden. Any other value shows the buttons again.
                    if("1".equals(notice.getPrevent_purchase())){
                        //停售
                        if(buy_onekey_btn!=null) {
                            buy_onekey_btn.setVisibility(View.INVISIBLE);
                        }
                        if(buySubmitBtn!=null) {
                            buySubmitBtn.setVisibility(View.INVISIBLE);
                        }
                    }else{
                        if(buy_onekey_btn!=null) {
                            buy_onekey_btn.setVisibility(View.VISIBLE);
                        }
                        if(buySubmitBtn!=null) {
                            buySubmitBtn.setVisibility(View.VISIBLE);
                        }
                        if(notice.getPromotionInfo()!=null&&!notice.getPromotionInfo().isEmpty()){
                            activityLay.setVisibility(View.VISIBLE);
                            // With a single entry the arrow drawable is removed, since the click
                            // handler opens the popup only for two or more entries. The first
                            // entry is always the bar's own text.
                            if (notice.getPromotionInfo().size() == 1){
                                activityTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            }
                            activityTv.setText(StringUtil.isEmpty(notice.getPromotionInfo().get(0)) ? "" : notice.getPromotionInfo().get(0));
                        }
                    }
                    // Checked after the promotion branch, so activityLay's visibility decides
                    // whether the notice text may show.
                    if (!StringUtil.isNullOrEmpty(notice.getNotice())&&activityLay.getVisibility() != View.VISIBLE) {
                        notice_text.setText(notice.getNotice());
                        notice_text.setVisibility(View.VISIBLE);
                        notice_Lay.setVisibility(View.VISIBLE);
                        notice_del.setVisibility(View.VISIBLE);
                    }else{
                        notice_text.setVisibility(View.GONE);
                        notice_del.setVisibility(View.GONE);
                        notice_Lay.setVisibility(View.GONE);
                    }
                    // Freight text is shown or hidden independently of the other two banners.
                    if(!StringUtil.isEmpty(notice.getFreightInfo())){
                        tv_freight_info.setVisibility(View.VISIBLE);
                        tv_freight_info.setText(notice.getFreightInfo());
                    }else{
                        tv_freight_info.setVisibility(View.GONE);
                        tv_freight_info.setText("");
                    }
                }
                break;
            }
            // A failed notice request hides every banner and re-enables both buy buttons.
            case 20971524:
                notice_Lay.setVisibility(View.GONE);
                notice_text.setVisibility(View.GONE);
                notice_del.setVisibility(View.GONE);
                activityLay.setVisibility(View.GONE);
                if(buy_onekey_btn!=null) {
                    buy_onekey_btn.setVisibility(View.VISIBLE);
                }
                if(buySubmitBtn!=null) {
                    buySubmitBtn.setVisibility(View.VISIBLE);
                }
                break;
            // A synthetic entry with id 0 and promotion 0 is inserted at index 0. Server
            // categories therefore shift by one, and position 0 is always the hot mode.
            case 67108873: {
                // 商品分类加载成功
                List<GoodsCategoryBean> beans = (List<GoodsCategoryBean>) msg.obj;
                if (beans != null && !beans.isEmpty()) {
                    GoodsCategoryBean tempBean = new GoodsCategoryBean();
                    tempBean.setId(0);
                    tempBean.setName("每日爆款");
                    tempBean.setPromotion(0);
                    beans.add(0, tempBean);
                    // All three arrays are reallocated to the new size, replacing the resource
                    // defaults.
                    mCategoryTitles = new String[beans.size()];
                    buyTypeid = new String[beans.size()];
                    promotions = new int[beans.size()];
                    int position = 0;
                    for (int i = 0; i < beans.size(); i++) {
                        mCategoryTitles[i] = beans.get(i).getName();
                        buyTypeid[i] = beans.get(i).getId() + "";
                        promotions[i] = beans.get(i).getPromotion();
                        // The last entry matching both category_id and promotion is selected and
                        // its title shown. With no match, position stays 0 and the title is left
                        // unchanged.
                        if (category_id.equals(buyTypeid[i]) && promotions[i] == promotion){
                            midTitle.setText(mCategoryTitles[i]);
                            position = i;
                        }
                    }
                    bAdapter.setListWithoutNotify(beans);
                    bAdapter.setCurrentPosition(position);
                    // Triggers the first goods load for the selected category.
                    list.autoRefresh();//刷新一下
                }
            }
            break;
        }
    }


    /**
     * A null intent keeps the current values. Missing extras default to 0, which yields category
     * "0".
     */
    void initIntentValue(Intent data){
        if(data != null){
            promotion = data.getIntExtra("promotion",0);
            category_id =  data.getIntExtra("category_id", 0) + "";
        }
    }

    /**
     * Convenience launcher; both values are read back by initIntentValue.
     */
    public static void start(Context packageContext, int promotion, int category_id) {
        Intent intent =getIntent(packageContext,promotion,category_id);
        packageContext.startActivity(intent);
    }
    public static Intent getIntent(Context packageContext, int promotion, int category_id) {
        Intent intent = new Intent(packageContext, ClassificationActivity.class);
        intent.putExtra("promotion", promotion);
        intent.putExtra("category_id",category_id);
        return intent;
    }

    /**
     * initIntentValue must run before initView, because initListAdapter inside it picks the
     * adapter from category_id. Both requests use the login's area id.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buylist);
        ButterKnife.bind(this);
        initIntentValue(getIntent());
        initView();
        mGoodSLogic.queryGoodsCategory(FusionConfig.getInstance().getLoginResult().getAreaId());
        mainLogic.getNotice(FusionConfig.getInstance().getLoginResult().getAreaId(), org_id,
                16777217);
        // When any of the stored cart id strings is non-empty, the cart is checked with the server
        // before totals are shown. resetview then runs from the callback, and
        // validateShoppingGoods gates the call in onResume.
        String[] ids = dataInstance.getIdsAndNums(false);
        if(ids.length >1 && (!StringUtil.isEmpty(ids[0]) ||!StringUtil.isEmpty(ids[1]) || (!StringUtil.isEmpty(ids[2])))){
            showProgressDialog(R.string.loading_data_please_wait);
            shoppingLogic.validateShoppingGoodsQuery(ids[0], ids[1], ids[2], new NdolRequest.NdolCallback() {
                @Override
                public void onResponse(ExecResp resp) {
                    // OnApiException returning true closes the screen. Otherwise the returned
                    // list, or null when there is no data, replaces the cart contents.
                    if (!OnApiException(resp)) {
                        if (resp.getData() != null) {
                            ListWrapper<BuyBean> wrapper = (ListWrapper<BuyBean>) resp.getData();
                            dataInstance.setBeansByShopping(wrapper.mList);
                        } else {
                            dataInstance.setBeansByShopping(null);
                        }
                        validateShoppingGoods = true;
                        resetview();
                    } else {
                        finish();
                    }
                    closeProgressDialog();
                }
                // A network failure also closes the screen, after dismissing the dialog.
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    onNetworkError();
                    closeProgressDialog();
                    finish();
                }
            }, this);
        }else{
            // With nothing to validate, onResume may refresh right away.
            validateShoppingGoods = true;
        }

    }

    /**
     * Resets all three sort tabs to the unselected look. Each tab handler calls it before
     * highlighting itself.
     */
    private void initSortView(){
        mSortAllLay.setBackgroundResource(R.drawable.bg_unilateral_gray_line_stroke);
        mSortAll.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_buy_subcategroy_gray), null);
        mSortSales.setBackgroundResource(R.drawable.bg_unilateral_gray_line_stroke);
        mSortPriceLay.setBackgroundResource(R.drawable.bg_unilateral_gray_line_stroke);
        mSortAll.setTextColor(getResources().getColor(R.color.txt_333333));
        mSortSales.setTextColor(getResources().getColor(R.color.txt_333333));
        mSortPrice.setTextColor(getResources().getColor(R.color.txt_333333));
    }

    /**
     * Each sort branch does nothing while the list is loading, so the sort fields never change
     * under a running query.
     */
    @OnClick({R.id.buy_sortorder_all_lay,R.id.buy_sortorder_sales,R.id.buy_sortorder_price_lay,
            R.id.buy_sort_transparent,R.id.notice_del,R.id.buy_activity_tv,R.id.buy_activity_lay})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.notice_del:
                notice_Lay.setVisibility(View.GONE);
                notice_text.setVisibility(View.GONE);
                notice_del.setVisibility(View.GONE);
                break;
            // The transparent layer behind the subcategory grid closes it without changing any
            // filter.
            case R.id.buy_sort_transparent:
                mGridAll.setVisibility(View.GONE);
                mSortTransparent.setVisibility(View.GONE);
                break;
            // With subcategories, this tab toggles the grid, and closing an open grid also
            // refreshes with the current filters. Without subcategories, it clears the subcategory
            // and resets sort to "1" and order to "0" before refreshing.
            case R.id.buy_sortorder_all_lay:
                if(!list.isLoading()){
                    initSortView();
                    isSelectPrice=false;
                    mSortAllLay.setBackgroundResource(R.drawable.bg_unilateral_white_line_stroke);
                    mSortAll.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_buy_subcategroy_orange), null);
                    mSortAll.setTextColor(getResources().getColor(R.color.orange));
                    if(mGridAll.getAdapter() != null){
                        if(mGridAll.getVisibility()==View.VISIBLE){
                            list.autoRefresh();
                            mGridAll.setVisibility(View.GONE);
                            mSortTransparent.setVisibility(View.GONE);
                        }else{
                            mGridAll.setVisibility(View.VISIBLE);
                            mSortTransparent.setVisibility(View.VISIBLE);
                        }
                    }else{
                        //没有子类. 仅是选择了全部
                        mGridAll.setVisibility(View.GONE);
                        mSortTransparent.setVisibility(View.GONE);
                        sortedOrder ="0";
                        sort ="1";
                        categoryId2="";
                        list.autoRefresh();
                    }
                }
                break;
            // Sales sends the same sort and order values as the default.
            case R.id.buy_sortorder_sales:
                if(!list.isLoading()){
                    initSortView();
                    isSelectPrice=false;
                    mGridAll.setVisibility(View.GONE);
                    mSortTransparent.setVisibility(View.GONE);
                    mSortSales.setBackgroundResource(R.drawable.bg_unilateral_white_line_stroke);
                    mSortSales.setTextColor(getResources().getColor(R.color.orange));
                    sortedOrder ="0";
                    sort ="1";
                    list.autoRefresh();
                }
                break;
            // isSelectPrice and isReverserder both start true. So the first price tap flips
            // isReverserder to false and sends order "0" with the _a icon, and the next tap flips
            // back to order "1" with the _d icon. After another tab clears isSelectPrice, the next
            // price tap keeps the last direction instead of flipping.
            case R.id.buy_sortorder_price_lay:
                if(!list.isLoading()){
                    initSortView();
                    mGridAll.setVisibility(View.GONE);
                    mSortTransparent.setVisibility(View.GONE);
                    mSortPriceLay.setBackgroundResource(R.drawable.bg_unilateral_white_line_stroke);
                    mSortPrice.setTextColor(getResources().getColor(R.color.orange));
                    sort ="3";
                    if (isSelectPrice) {
                        if (isReverserder) {
                            isReverserder = false;
                            sortedOrder ="0";
                            mSortPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_buy_subcategroy_price_a), null);
                        } else {
                            isReverserder = true;
                            sortedOrder ="1";
                            mSortPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_buy_subcategroy_price_d), null);
                        }
                    } else {
                        if (!isReverserder) {
                            sortedOrder ="0";
                            mSortPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_buy_subcategroy_price_a), null);
                        }else{
                            sortedOrder ="1";
                            mSortPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_buy_subcategroy_price_d), null);
                        }
                    }
                    isSelectPrice = true;
                    list.autoRefresh();
                }
                break;
            // Lists the promotion entries after the first one, which the bar already shows. For
            // example, three entries give entries 1 and 2 joined by a blank line, with no trailing
            // separator.
            case R.id.buy_activity_lay:
            case R.id.buy_activity_tv:
                if(notice!=null&&notice.getPromotionInfo()!=null&&notice.getPromotionInfo().size()>1){
                    String msg = "";
                    for(int i=0;i<notice.getPromotionInfo().size();i++){
                        if(i==0){
                            continue;
                        }
                        msg = msg + notice.getPromotionInfo().get(i)+(i==notice.getPromotionInfo().size()-1?"":"\n\n");
                    }
                    TextView textView = new TextView(this);
                    textView.setText(msg);
                    textView.setTextColor(Color.parseColor("#333333"));
                    textView.setTextSize(14);
                    textView.setBackgroundColor(Color.WHITE);
                    textView.setPadding(DeviceUtil.dip2px(this,41), 0, DeviceUtil.dip2px(this,30), 20);
                    textView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    // setOutsideTouchable and setFocusable let outside taps close the popup. Its
                    // dismiss listener hides the dim overlay and restores the arrow set just
                    // below.
                    PopupWindow mPopupWindow = new PopupWindow(textView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
                    mPopupWindow.setOutsideTouchable(true);
                    mPopupWindow.setFocusable(true);
                    mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
                    activityBlack60.setVisibility(View.VISIBLE);
                    activityTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_time_chose_up), null);
                    mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        public void onDismiss() {
                            activityBlack60.setVisibility(View.GONE);
                            activityTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_time_chose_down), null);
                        }
                    });
                    mPopupWindow.showAsDropDown(activityLay);
                }
                break;
        }
    }

    /**
     * Until the cart check completes, resetview is left to that check's callback.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (validateShoppingGoods) {
            resetview();
        }
    }

    /**
     * Closes an open subcategory grid so it is not still showing over the list on return.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(mSortTransparent.getVisibility()== View.VISIBLE) {
            mGridAll.setVisibility(View.GONE);
            mSortTransparent.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        KLog.d("dol","ClassificationActivity  onDestroy ---------------------");
        super.onDestroy();
    }

    /**
     * Reloads the category named by category_id and promotion on every call after the first. It
     * then refreshes the cart badge, the adapter map and the totals.
     */
    public void resetview() {
        if(bAdapter!=null && !firstStart){
            int index = getPositionByCategoryID();
            bAdapter.setCurrentPosition(index);
            midTitle.setText(mCategoryTitles[index]);
            setAllDataAgain(org_id,buyTypeid[index],promotions[index],index);
        }
        if(dataInstance!=null){
            // The badge shows the stored goods count when the cart has items; otherwise it is
            // hidden with "0".
            if(dataInstance.getBeans().size() >0){
                updateBadgeView(View.VISIBLE,"" + dataInstance.getGoodsNumbers());
            }else{
                updateBadgeView(View.INVISIBLE,"0");
            }
            if (adapter != null) {
                map = dataInstance.getMapNum();
                adapter.setMap(map);
            }
        }
        // updateAllMoney runs before the two fill calls that display the totals.
        dataInstance.updateAllMoney();
        firstStart=false;
        fillSaveAmounts();
        fillGoodsAmounts();
    }

    /**
     * Returns the first index whose id and promotion both match, or 0 (the hot entry) when none
     * does.
     */
    private int getPositionByCategoryID(){
        int position=0;
        for (int i = 0; i < buyTypeid.length; i++) {
            if (category_id.equals(buyTypeid[i]) && promotion == promotions[i]){
                position=i;
                break;
            }
        }
        return position;
    }



    @Override
    public void initView() {
        super.initView();
        // The cart store is fetched here, so any code reading dataInstance needs initView to have
        // run.
        dataInstance = DBData.getInstance(this);
        map = dataInstance.getMapNum();
        // Defaults from resources, used until the server category list replaces them.
        mCategoryTitles = getResources().getStringArray(R.array.buytype); //每日爆款等名字
        buyTypeid = getResources().getStringArray(R.array.buytypeid);  //服务器ID
        promotions = getResources().getIntArray(R.array.buypromotion);

        midTitle = (TextView) findViewById(R.id.mid_title);
        // 大分类列表初始化
        mDrawerList = (ListView) findViewById(R.id.leftList);
        // Starts empty and is filled by the category-loaded message.
        bAdapter = new BuyTypeAdapter(new ArrayList<GoodsCategoryBean>(), this);
        mDrawerList.setAdapter(bAdapter);
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps during a load, or on the entry already selected, are ignored.
                if (!list.isLoading()) {
                    if (bAdapter.getCurrentPosition() != position) {
                        setCategoryPosition(position);
                    }
                }
            }
        });
        // Strike-through on the save-amount text view.
        totalAmounts.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        setRightMenu(R.drawable.img_search_selector, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Search is opened for a result with request code 1, carrying the org id.
                ClassificationActivity.this.startActivityForResult(
                        new Intent(ClassificationActivity.this, SearchActivity.class).putExtra("org_id", org_id), 1);
            }
        });
        findViewById(R.id.iv_right2).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_right2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NdolCaptureActivity.start(ClassificationActivity.this);
            }
        });
        setLeftMenu(R.drawable.btn_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The list must exist before initListAdapter, which sets its adapter.
        list = (NdolPullToRefreshListView) findViewById(R.id.pulllistview);
        initListAdapter();
        list.setBackgroundColor(Color.WHITE);
        // A pull-down refresh reloads from offset 0.
        list.setOnRefreshListener(new NdolPullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onUpdateXList(false);
            }
        });
        list.setOnGetMoreListener(onMoreListener);
        // Load-more stays off until a full page arrives.
        list.setHasMore(false);
        // Lets the base class trigger this screen's resetview.
        setOnSuperResetView(new SuperResetViewLnterface() {
            @Override
            public void resetViewLnterface() {
                resetview();
            }
        });
    }
    /**
     * Picks the adapter that matches the initial category.
     */
    private void initListAdapter() {
        if (category_id.equals("0")) {
            initCrazyGoodsAdapter();
        } else {
            initBuyAdapter();
        }
    }
    /**
     * Hands the new adapter the totals views, the cart button and the badge.
     */
    public void initCrazyGoodsAdapter(){
        cAdapter = new CrazyGoodsAdapter(new ArrayList<BuyBean>(), this,org_id);
        cAdapter.setOnGoodsImgClickListener(this);
        cAdapter.setActivity(this);
        list.setAdapter(cAdapter);
        cAdapter.setGoodsAmounts(goodsAmounts);
        cAdapter.setCartImg(findViewById(R.id.buy_goShop_btn));
        cAdapter.setSaveAmounts(totalAmounts);
        cAdapter.setBadgeView(badgeView);
    }
    /**
     * Uses the base class adapter and registers this activity for its promotion-tag callback.
     */
    public void  initBuyAdapter(){
        super.initAdapter();
        adapter.setOnBuyAdapterListener(this);
        list.setAdapter(super.adapter());
    }


    /**
     * Switches to a category. It stores the three values, swaps the list adapter and nulls the
     * other one so the load handlers and onUpdateXList use the right adapter. It shows the sort
     * bar only for real categories, rebuilds the subcategory grid, then refreshes the list.
     */
    public void setAllDataAgain(String org_id, String category_id,int promotion,int position) {
        this.org_id = org_id;
        this.category_id = category_id;
        this.promotion = promotion;
        if (category_id.equals("0")) {
            initCrazyGoodsAdapter();
            adapter = null;
            mSortLayout.setVisibility(View.GONE);
        }
        else {
            initBuyAdapter();
            cAdapter = null;
            mSortLayout.setVisibility(View.VISIBLE);
        }
        //设置子分类数据
        if(!category_id.equals("0")&&bAdapter.getSubCategory(position)!=null){
            final SubCategoryListAdapter subCategoryAdapter =new SubCategoryListAdapter(this,bAdapter.getSubCategory(position));
            mGridAll.setAdapter(subCategoryAdapter);
            mGridAll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Picking a subcategory puts its name on the all tab, filters by its id and
                    // resets sort before refreshing. A null item only closes the grid.
                    GoodsCategoryBean.SubCategoryListEntity entity= subCategoryAdapter.getItem(i);
                    mGridAll.setVisibility(View.GONE);
                    mSortTransparent.setVisibility(View.GONE);
                    if(entity!=null){
                        mSortAll.setText(entity.getName());
                        categoryId2= entity.getId()+"";
                        sortedOrder ="0";
                        sort ="1";
                        list.autoRefresh();
                    }
                }
            });
        }else{
            mGridAll.setVisibility(View.GONE);
            mGridAll.setAdapter(null);
            mSortTransparent.setVisibility(View.GONE);
        }
        list.autoRefresh();
    }

    /**
     * Category "0" calls MarketingGoods with just the offset and org. Other categories also send
     * sort, order, area, promotion and subcategory.
     */
    private void initData(int start,String sort,String sortOrder) {
        if (category_id.equals("0")) {
            mGoodSLogic.MarketingGoods(start, org_id);
        }
        else {
            mGoodSLogic.validateGoods(start,sort,sortOrder,org_id, area_id, category_id,promotion,categoryId2);
        }

    }

    /**
     * Ends the refresh or load-more indicator and applies mhasemore.
     */
    private void onLoad() {
        list.refreshComplete();
        list.setHasMore(mhasemore);
    }

    /**
     * A refresh resets start to 0 and clears the active adapter. Load-more adds 10, so offsets run
     * 0, 10, 20 while full pages keep arriving.
     */
    public void onUpdateXList(boolean load) {
        //load 为是否加载更多
        if (!load) {
            start = 0;
            if (category_id.equals("0")) {
                if (cAdapter != null) {
                    cAdapter.clear();
                }
            } else {
                if (adapter != null) {
                    adapter.clear();
                }
            }
        } else {
            start += 10;
        }
        initData(start, sort,sortedOrder);// 请求服务器加载数据,start为起始位置
    }

    /**
     * 点击标签跳转到指定的分类
     */
    private void setCategoryPositionByid(String categoryid){
        // Does nothing when the id is already selected. Id "0" goes to position 0; otherwise the
        // first entry with that id is used, ignoring promotion, and a result of 0 is treated as
        // not found.
        if(!category_id.equals(categoryid)){
            if(!"0".equals(categoryid)){
                int position =0;
                for (int i = 0; i < buyTypeid.length; i++) {
                    if (categoryid.equals(buyTypeid[i])) {
                        position=i;
                        break;
                    }
                }
                if(position!=0){
                    setCategoryPosition(position);
                }
            }else{
                setCategoryPosition(0);
            }
        }
    }

    /**
     * 设置分类位置
     */
    private void setCategoryPosition(int position){
        // Selects by position and reloads through setAllDataAgain. It then clears the subcategory,
        // resets the all tab's label and icon, and reports the category title as an analytics
        // event.
        bAdapter.setCurrentPosition(position);
        midTitle.setText(mCategoryTitles[position]);
        setAllDataAgain(org_id, buyTypeid[position], promotions[position], position);
        categoryId2 = "";
        //初始化左筛选按钮
        mSortAll.setText("全部");
        mSortAll.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_buy_subcategroy_gray), null);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", mCategoryTitles[position]);
        MobclickAgent.onEvent(ClassificationActivity.this, "supermarket_category", map);
    }

    /**
     * Load-more advances the offset by one page of 10.
     */
    NdolPullToRefreshListView.OnGetMoreListener onMoreListener = new NdolPullToRefreshListView.OnGetMoreListener() {
        @Override
        public void onGetMore() {
            onUpdateXList(true);
        }
    };

}
