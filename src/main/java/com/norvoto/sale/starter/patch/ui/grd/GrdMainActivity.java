/*
 * Builds a shop home screen on a pull-to-refresh list. The list's header is a separately inflated
 * layout holding an auto-scrolling ad pager, a category grid, banner and hot-goods lists, a
 * three-image promo block, a single wide image and a category tab bar. The list's own adapter
 * shows the goods of the selected tab. A refresh runs getHomePage, which fires independent
 * requests whose callbacks fill or hide each header part. The category response rebuilds the tabs
 * in mTabEntities and then loads the goods for currentPosition. The header tab bar and a pinned
 * copy in the activity layout mirror each other's selection and horizontal scroll, and the pinned
 * copy is shown once the header copy scrolls out of view. An "extaction" extra, on create or on a
 * new intent, forwards to GrdGoodsListActivity.
 */
package com.norvoto.sale.starter.patch.ui.grd;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.error.VolleyError;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.common.FusionCode;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.base.util.prefser.Prefser;
import com.norvoto.sale.starter.patch.logic.impl.GrdLogicImpl;
import com.norvoto.sale.starter.patch.ui.basic.OnItemClickListener;
import com.norvoto.sale.starter.patch.ui.grd.adapter.GoodsCategoryAdapter;
import com.norvoto.sale.starter.patch.ui.grd.adapter.GrdHengfuAdapter;
import com.norvoto.sale.starter.patch.ui.grd.adapter.GrdMainOtherAdapter;
import com.norvoto.sale.starter.patch.ui.home.adapter.HomeImageAdapter;
import com.norvoto.sale.starter.patch.ui.home.bean.ImageBean;
import com.norvoto.sale.starter.patch.ui.home.mall.bean.BuyBean;
import com.norvoto.sale.starter.patch.ui.webview.MyWebViewActivity;
import com.norvoto.sale.starter.patch.ui.widget.NdolSlidingTabLayout;
import com.norvoto.sale.starter.patch.ui.widget.autoscrollviewpager.AutoScrollViewPager;
import com.norvoto.sale.starter.patch.ui.widget.flycotablayout.TabEntity;
import com.norvoto.sale.starter.patch.ui.widget.gridview.GridForListView;
import com.norvoto.sale.starter.patch.ui.widget.listview.ListViewForScrollView;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;
import com.norvoto.sale.starter.patch.ui.widget.observablescrollview.ObservableScrollViewCallbacks;
import com.norvoto.sale.starter.patch.ui.widget.observablescrollview.ScrollState;
import com.norvoto.sale.starter.patch.ui.widget.tabpage.ViewPagerIndicator;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GrdMainActivity extends GrdBaseActivity implements ObservableScrollViewCallbacks {
    /**
     * Logic object that sends the home requests. queryGoodlist and queryByCategory fetch it again
     * through getInstance(this) instead of using this field.
     */
    private GrdLogicImpl mGrdLogic = GrdLogicImpl.getInstance(this);

    @Bind(R.id.lay_type_content)
    GridForListView mLayGoodsCategroyLay;

    /**
     * Container of the header tab bar. Its top edge is the scroll threshold used in
     * onScrollChanged.
     */
    @Bind(R.id.type_tab_relay)
    View mHeaderTypeLay;

    @Bind(R.id.type_tab)
    NdolSlidingTabLayout mHeaderTypeTab;

    /**
     * Pinned tab bar from the activity layout. It is kept in step with mHeaderTypeTab and is
     * visible only after the header tabs have scrolled away.
     */
    public NdolSlidingTabLayout myTypeTab;

    public View myTypeTablay;

    @Bind(R.id.indicator)
    ViewPagerIndicator mVpIndicator;//标签

    @Bind(R.id.viewPager)
    AutoScrollViewPager mAdViewPager; //广告ViewPager

    @Bind(R.id.grd_singleimg)
    ImageView grdSingleimg;

    @Bind(R.id.grd_hengfu)
    ListViewForScrollView grd_hengfu;
    @Bind(R.id.lay_hot100_content)
    ListViewForScrollView layHot100Content;

    @Bind(R.id.grdhome_3_img1)
    ImageView grdhome3Img1;
    @Bind(R.id.grdhome_3_img2)
    ImageView grdhome3Img2;
    @Bind(R.id.grdhome_3_img3)
    ImageView grdhome3Img3;
    @Bind(R.id.grdhome_3_layout)
    LinearLayout grdhome3Layout;


    GoodsCategoryAdapter adapterGCategory;//商品分类下的adapter

    /**
     * Static, so the latest category response stays visible to every instance. Each response
     * replaces mList, and queryGoodlist matches its entries by name against tab titles.
     */
    public static ListWrapper<GrdGoodsCategroy> mListCategroy = new ListWrapper<GrdGoodsCategroy>(); //分类数组

    private HomeImageAdapter mAdPagerAdapter;
    public NdolPullToRefreshListView mListView;

    private Prefser prefser;
    GrdMainOtherAdapter adapterHot;
    GrdHengfuAdapter hengfuAdapter;
    View headView;
    /**
     * Index of the selected tab. 0 is the fixed first tab, which loads the marketing list; any
     * other index loads goods for catagoryId.
     */
    private int currentPosition = 0;
    /**
     * Id of the category whose name matched the selected tab title, sent by queryByCategory.
     */
    private String catagoryId;
    /**
     * Tab titles shared by both tab bars: the fixed first tab followed by one entry per category,
     * in category-adapter order.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Adapter of the pull-to-refresh list itself. Both the category query and the marketing query
     * add their goods here.
     */
    GrdMainOtherAdapter categorAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_grd_main);
        // Must exist before initView, because loadAdImage reads the cached carousel images from
        // this store.
        prefser = new Prefser(this, "welcome");
        initView();
        // Runs after initView, so the home screen is already set up when a forwarded list screen
        // opens on top of it.
        handExtAction(getIntent());
    }


    private void initView() {
        TextView title = (TextView) findViewById(R.id.mid_title);
        // The layout's default title stays unless the caller passed a non-empty "title" extra.
        String titleStr = getIntent().getStringExtra("title");
        if (!StringUtil.isEmpty(titleStr)) {
            title.setText(titleStr);
        }
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.tv_left).setOnClickListener(this);
        findViewById(R.id.iv_right_search).setOnClickListener(this);
        myTypeTab = (NdolSlidingTabLayout) findViewById(R.id.type_tab_main);
        myTypeTablay = findViewById(R.id.type_tab_main_relay);
        // Inflated with no parent because it becomes a list header. It must be bound on the next
        // line before any @Bind field below is touched.
        headView = LayoutInflater.from(this).inflate(R.layout.acty_grd_main_header, null);
        ButterKnife.bind(this, headView);

        // The carousel spans the screen width at one third of it: a 1080 px wide screen gives
        // 1080×360.
        int adW = DeviceUtil.getWidth(this);
        int adH = DeviceUtil.getWidth(this) / 3;

        mAdViewPager.getLayoutParams().width = adW;
        mAdViewPager.getLayoutParams().height = adH;

        // Starts from the images cached by the last successful carousel response, so the pager has
        // content before the network answers.
        List<ImageBean> listImage = loadAdImage();

        mAdPagerAdapter = new HomeImageAdapter(listImage, this);
        mAdPagerAdapter.setWh(adW, adH);

        mAdPagerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Reads from the adapter's current list, so the click matches whatever list the
                // latest response set.
                ImageBean imageBean = mAdPagerAdapter.getCurrentList().get(position);
                String url = imageBean.getUrl();
                if (!StringUtil.isEmpty(url)) {
                    // The login fields are appended only when a user is logged in and the link's
                    // authority equals FusionCode.Common.HOST. Links to other hosts open
                    // unchanged.
                    if (FusionConfig.getInstance().getLoginResult().isLogining() && FusionCode.Common.HOST.equals(Uri.parse(url).getAuthority())) {
                        String userId = StringUtil.toStringVal(FusionConfig.getInstance().getLoginResult().getUserId());
                        String verifyCode = FusionConfig.getInstance().getLoginResult().getVerifyCode();
                        String mobile = FusionConfig.getInstance().getLoginResult().getMobile();
                        String areaId = FusionConfig.getInstance().getLoginResult().getAreaId();

                        HashMap<String, Object> sendData = new HashMap<String, Object>();
                        sendData.put("user_id", userId);
                        sendData.put("verify_code", verifyCode);
                        sendData.put("mobile", mobile);
                        sendData.put("area_id", areaId);

                        StringBuffer sb = new StringBuffer();
                        sb = sb.append(StringUtil.getEncodeSb(sendData));
                        url = url + sb.toString();
                    }
                    // Logs the link as received, without the appended login fields.
                    KLog.d("dol", "轮播跳转action: ====>"+imageBean.getUrl());
                    MyWebViewActivity.start(GrdMainActivity.this, imageBean.getTitle(), url);
                }
            }
        });
        // Auto-scroll interval in milliseconds, here 7 seconds.
        mAdViewPager.setInterval(7 * 1000);
        mAdViewPager.setAdapter(mAdPagerAdapter);
        mVpIndicator.setPager(mAdViewPager);
        mAdViewPager.startAutoScroll();


        // Every adapter starts without data and is filled by the response callbacks in
        // getHomePage.
        adapterGCategory = new GoodsCategoryAdapter(this, null);
        mLayGoodsCategroyLay.setAdapter(adapterGCategory);


        hengfuAdapter = new GrdHengfuAdapter(this, null);
        grd_hengfu.setAdapter(hengfuAdapter);
        adapterHot = new GrdMainOtherAdapter(this, null);
        layHot100Content.setAdapter(adapterHot);

        // Promo block is screen width by half screen width: 1080 px gives 1080×540.
        grdhome3Layout.setLayoutParams(new LinearLayout.LayoutParams(DeviceUtil.getWidth(this), DeviceUtil.getWidth(this) / 2));


        // A selection on either bar calls queryGoodlist with the other bar, which moves that bar
        // to the same tab before the goods are loaded.
        mHeaderTypeTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                queryGoodlist(myTypeTab,position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });


        myTypeTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                queryGoodlist(mHeaderTypeTab,position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });


        // The two scroll listeners copy each bar's horizontal offset to the other, so the pinned
        // bar always shows the same slice of tabs as the header bar.
        mHeaderTypeTab.setmScrollChangedListener(new NdolSlidingTabLayout.onScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                myTypeTab.scrollTo(l,0);
            }
        });

        myTypeTab.setmScrollChangedListener(new NdolSlidingTabLayout.onScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                mHeaderTypeTab.scrollTo(l,0);
            }
        });


        mListView = (NdolPullToRefreshListView) findViewById(R.id.pulllistview);
        // Routes the inner list's scrolling to onScrollChanged below, which toggles the pinned tab
        // bar.
        mListView.getListView().setScrollViewCallbacks(this);
        mListView.getListView().addHeaderView(headView);
        categorAdapter = new GrdMainOtherAdapter(this, null);
        categorAdapter.setCategorClassification(true);
        mListView.setAdapter(categorAdapter);
        mListView.setOnGetMoreListener(new NdolPullToRefreshListView.OnGetMoreListener() {
            @Override
            public void onGetMore() {
                // Get-more is ignored on the first tab, which only loads the marketing list.
                if (currentPosition != 0) {
                    queryByCategory();
                }
            }
        });
        mListView.setOnRefreshListener(new NdolPullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh reruns every home request, not only the goods list.
                getHomePage();
            }
        });



        // Called last, after all adapters and listeners above are in place.
        mListView.autoRefresh();
    }


    /**
     * Does nothing when position is already selected. Otherwise it records the tab, syncs the
     * given other bar and reloads goods. For a category tab, the category whose name equals the
     * tab title supplies catagoryId. With titles ["畅销排行","A","B"] and position 2, the category
     * named "B" is used. If no name matches, no request is sent. Both tagged goods requests are
     * cancelled first, so a slower answer for the previous tab cannot append into categorAdapter.
     */
    private void  queryGoodlist(NdolSlidingTabLayout tabLayout,int position ){
        if (currentPosition != position) {
            currentPosition = position;
            tabLayout.setCurrentTab(position);
            if (currentPosition != 0) {
                if (mListCategroy !=null && mListCategroy.mList !=null && !mListCategroy.mList.isEmpty() ) {

                    for (GrdGoodsCategroy categroy : mListCategroy.mList)
                    {
                        if (categroy.getName().equals(mTabEntities.get(position).getTabTitle()))
                        {
                            catagoryId = String.valueOf(categroy.getId());
                            GrdLogicImpl.getInstance(this).cancelAll("getGrdGoodsList1");
                            GrdLogicImpl.getInstance(this).cancelAll("getGrdGoodsList2");
                            queryByCategory();
                            break;
                        }
                    }
                }

            } else {
                GrdLogicImpl.getInstance(this).cancelAll("getGrdGoodsList1");
                GrdLogicImpl.getInstance(this).cancelAll("getGrdGoodsList2");
                getMarketGoodsList();
            }
        }
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging)
    {
        // show the pinned tab bar once the header tabs have scrolled out of view
        if (mTabEntities != null && mTabEntities.size() >0)
        {
            // scrollY is compared with the header tab container's top edge. With a top of 600,
            // scrollY 650 shows the pinned bar and 550 hides it. INVISIBLE keeps its layout space,
            // so the list does not jump. Nothing changes while there are no tabs.
            if (scrollY - mHeaderTypeLay.getTop() >= 0)
            {
                myTypeTab.setVisibility(View.VISIBLE);
                myTypeTablay.setVisibility(View.VISIBLE);
            }else
            {
                myTypeTab.setVisibility(View.INVISIBLE);
                myTypeTablay.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onDownMotionEvent()
    {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState)
    {

    }

    /**
     * Ends the refresh animation and marks the list as having no further pages. It runs after each
     * carousel, category-goods and marketing-goods answer, error or not.
     */
    private void onLoad() {
        mListView.refreshComplete();
        mListView.setHasMore(false);
    }


    private List<ImageBean> loadAdImage() {
        // With nothing cached, the empty default array yields an empty list.
        ImageBean[] value = prefser.get("adGrdLoop", ImageBean[].class, new ImageBean[]{});

        List<ImageBean> listImage = new ArrayList<ImageBean>();

        for (int i = 0; i < value.length; i++) {
            listImage.add(value[i]);
        }
        return listImage;
    }

    /**
     * Runs only after a category response. An empty list hides the grid and both header tab parts.
     * Otherwise the grid and the tabs are rebuilt from scratch, and the goods for the
     * still-selected tab are fetched again.
     */
    private void setGoodsCategroyData() {
        if (mListCategroy.mList != null && !mListCategroy.mList.isEmpty()) {
            mLayGoodsCategroyLay.setVisibility(View.VISIBLE);
            mHeaderTypeLay.setVisibility(View.VISIBLE);
            mHeaderTypeTab.setVisibility(View.VISIBLE);
            adapterGCategory.clear();
            mTabEntities.clear();

            // Works on a copy so the static list keeps every entry, including the one dropped
            // here.
            List<GrdGoodsCategroy> tempList = new ArrayList<>();
            tempList.addAll(mListCategroy.mList);
            for (GrdGoodsCategroy categroy : tempList)
            {
                // Only the first category with id 0 is removed. The loop breaks right after remove
                // because continuing to iterate a list just modified would throw
                // ConcurrentModificationException.
                if (categroy.getId() == 0)
                {
                    tempList.remove(categroy);
                    break;
                }
            }
            adapterGCategory.addAll(tempList);

            // Fixed first tab at index 0, which queryGoodlist and currentPosition treat as the
            // marketing list.
            mTabEntities.add(new TabEntity("畅销排行"));
            for (GrdGoodsCategroy categroy : adapterGCategory.getAll())
            {
                mTabEntities.add(new TabEntity(categroy.getName()));
            }
            myTypeTab.setTabData(mTabEntities);
            mHeaderTypeTab.setTabData(mTabEntities);

            if(currentPosition ==0)
            {
                getMarketGoodsList();
            }else
            {
                queryByCategory();
            }


        } else {
            mLayGoodsCategroyLay.setVisibility(View.GONE);
            mHeaderTypeLay.setVisibility(View.GONE);
            mHeaderTypeTab.setVisibility(View.GONE);
        }
    }


    /**
     * A wrapper with a null or empty list hides the banner list.
     */
    private void setHengfuData(ListWrapper<ImageBean> mList) {
        if (mList.mList != null && !mList.mList.isEmpty()) {
            grd_hengfu.setVisibility(View.VISIBLE);
            hengfuAdapter.addAll(mList.mList, false);
        } else {
            grd_hengfu.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Buy button of a goods row. This screen has no cart, so, as in the other rows, the goods are
     * bought from their detail page.
     */
    public void goodsBuyLis(View v, BuyBean bean) {
        GrdGoodsDetalActivity.start(this, bean);
    }

    View.OnClickListener grd3ImgClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The bean was attached as a tag by the promo-image callback in getHomePage. A missing
            // bean or URL shows the short-inventory message instead.
            ImageBean bean = (ImageBean) v.getTag(R.id.discovery_tag_third);
            if (!(bean != null && !StringUtil.isEmpty(bean.getUrl()))) {
                showToast(R.string.in_a_short_inventory);
                return;
            }
            String url = bean.getUrl();
            // Splits the link into "key=value" pieces and keeps id, partnerSnSku and price. For
            // "id=12&partnerSnSku=AB1&price=9.9" this gives id 12, sku "AB1" and price 9.9. A
            // piece without "=" or with another key is ignored.
            String[] strs = url.split("&");
            int id = 0;
            String sku = "";
            float sellPrice = 0;
            if (strs != null && strs.length > 0) {
                for (String s : strs) {
                    String[] pair = s.split("=");
                    if (pair != null && pair.length > 1) {
                        if (pair[0].equals("id")) {
                            try {
                                // A non-numeric id falls back to 0, which blocks navigation below.
                                id = Integer.parseInt(pair[1]);
                            } catch (NumberFormatException e) {
                                id = 0;
                            }
                        } else if (pair[0].equals("partnerSnSku")) {
                            sku = pair[1];
                        } else if (pair[0].equals("price")) {
                            sellPrice = Float.parseFloat(pair[1]);
                        }
                    }
                }
            }
            // Opens the detail page only with both a nonzero id and a non-empty sku. Otherwise the
            // click silently does nothing.
            if (id != 0 && !sku.equals("")) {
                BuyBean bb = new BuyBean();
                bb.setId(id);
                bb.setSell_price(sellPrice);
                bb.setPartner_sn_sku(sku);
                GrdGoodsDetalActivity.start(GrdMainActivity.this, bb);
            }
        }
    };


    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Either back control closes the screen. The search icon opens the goods list screen
        // flagged for search.
        switch (view.getId()) {
            case R.id.iv_left:
            case R.id.tv_left:
                finish();
                break;
            case R.id.iv_right_search:
                Intent itsearch = new Intent(this, GrdGoodsListActivity.class);
                itsearch.putExtra("search",true);
                startActivity(itsearch);
                break;
            default:
                break;
        }
    }

    /**
     * Sends six independent requests, so their callbacks can arrive in any order. Ad type 3 fills
     * the carousel, the category query fills tabs and goods, ad type 6 the banner list, ad type 5
     * the promo block, ad type 7 the single image, and marketing type 1 the hot list. Among these,
     * only the carousel callbacks call onLoad directly.
     */
    private void getHomePage() {
        mGrdLogic.queryAds(3, new NdolRequest.NdolCallback() {

            @Override
            public void onResponse(ExecResp resp) {
                if (resp.getData() != null) {
                    ListWrapper<ImageBean> wrapper = (ListWrapper<ImageBean>) resp.getData();
                    if (wrapper.mList != null && !wrapper.mList.isEmpty()) {
                        // Caches the new images so the next screen start shows them from
                        // loadAdImage.
                        saveLoopImage(wrapper.mList);
                        mAdViewPager.setVisibility(View.VISIBLE);
                        mAdPagerAdapter.clear();
                        mAdPagerAdapter.setList(wrapper.mList);
                    } else {
                        mAdViewPager.setVisibility(View.GONE);
                    }
                } else {
                    mAdViewPager.setVisibility(View.GONE);
                }
                onLoad();

            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onLoad();
                mAdViewPager.setVisibility(View.GONE);
            }

        }, this);

        mGrdLogic.queryCategory(new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                if (resp.getData() != null) {
                    // Category data arrives as a raw JSON element and is parsed here into
                    // GrdGoodsCategroy objects. The static list is replaced before
                    // setGoodsCategroyData runs.
                    JsonElement json = (JsonElement) resp.getData();
                    Gson gson = new Gson();
                    mListCategroy.mList = gson.fromJson(json, new TypeToken<List<GrdGoodsCategroy>>() {
                    }.getType());

                    if (mListCategroy != null && mListCategroy.mList != null && !mListCategroy.mList.isEmpty()) {
                        setGoodsCategroyData();
                    }

                } else {
                    // No data shows the server message. A network error leaves the current tabs as
                    // they are.
                    showToast(resp.getMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }, this);

        mGrdLogic.queryAds(6, new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                // The banner list changes only on a code-200 answer with data. Any other answer
                // leaves it as it was.
                if (resp == null || resp.getCode() != 200 || resp.getData() == null) {
                    return;
                } else {
                    ListWrapper<ImageBean> wrapper = (ListWrapper<ImageBean>) resp.getData();
                    setHengfuData(wrapper);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }, this);

        mGrdLogic.queryAds(5, new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                if (resp.getData() != null) {
                    ListWrapper<ImageBean> wrapper = (ListWrapper<ImageBean>) resp.getData();
                    if (wrapper.mList == null || wrapper.mList.isEmpty()) {
                        grdhome3Layout.setVisibility(View.GONE);
                        return;
                    }
                    // Each bean is placed by its area, compared in upper case: LEFT goes to the
                    // large image, RIGHT_UPPER and RIGHT_DOWN to the two smaller ones. A later
                    // bean for the same area overwrites an earlier one. The tag stores the bean
                    // for grd3ImgClick.
                    boolean isShow = false;
                    for (ImageBean bean : wrapper.mList) {
                        if (bean == null || StringUtil.isEmpty(bean.getAdaArea())) {
                            continue;
                        }
                        if (bean.getAdaArea().toUpperCase().equals("LEFT")) {
                            isShow = true;
                            ImageUtil.displayImageWebP(GrdMainActivity.this, grdhome3Img1, bean.getNew_m_img(), true, R.drawable.bg_home_promotion_default_img1);
                            grdhome3Img1.setTag(R.id.discovery_tag_third, bean);
                            grdhome3Img1.setOnClickListener(grd3ImgClick);
                        }

                        if (bean.getAdaArea().toUpperCase().equals("RIGHT_UPPER")) {
                            isShow = true;
                            ImageUtil.displayImageWebP(GrdMainActivity.this, grdhome3Img2, bean.getNew_m_img(), true, R.drawable.bg_home_promotion_default_img2);
                            grdhome3Img2.setTag(R.id.discovery_tag_third, bean);
                            grdhome3Img2.setOnClickListener(grd3ImgClick);
                        }

                        if (bean.getAdaArea().toUpperCase().equals("RIGHT_DOWN")) {
                            isShow = true;
                            ImageUtil.displayImageWebP(GrdMainActivity.this, grdhome3Img3, bean.getNew_m_img(), true, R.drawable.bg_home_promotion_default_img2);
                            grdhome3Img3.setTag(R.id.discovery_tag_third, bean);
                            grdhome3Img3.setOnClickListener(grd3ImgClick);

                        }

                    }
                    // If no bean named a known area, the block keeps its current visibility.
                    if (isShow) {
                        grdhome3Layout.setVisibility(View.VISIBLE);
                    }
                } else {
                    grdhome3Layout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                grdhome3Layout.setVisibility(View.GONE);
            }
        }, this);

        mGrdLogic.queryAds(7, new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                // Requires code 200 and non-empty data text. Any other answer leaves the image
                // untouched.
                if(resp.getCode() == 200 && resp.getData() != null && !StringUtil.isEmpty(resp.getData().toString()))
                {
                    ListWrapper<ImageBean> wrapper = (ListWrapper<ImageBean>) resp.getData();
                    if(wrapper != null && wrapper.mList != null && !wrapper.mList.isEmpty())
                    {
                        // Only the first image is used, at screen width by one eighth: 1080 px
                        // gives 1080×135.
                        int width = DeviceUtil.getWidth(GrdMainActivity.this);
                        int height= width*1/8;
                        String url=wrapper.mList.get(0).getNew_m_img();
                        grdSingleimg.setVisibility(View.VISIBLE);
                        grdSingleimg.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                        ImageUtil.displayImageWebP(GrdMainActivity.this,grdSingleimg,url,true,R.drawable.white);
                    }else
                        grdSingleimg.setVisibility(View.GONE);


                    return;
                }
                return;
            }
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                grdSingleimg.setVisibility(View.GONE);
            }
        }, this);


        mGrdLogic.listMarketingGoods(1, new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {

                // Any failure or empty answer hides the hot-goods list.
                if (resp == null || resp.getCode() != 200) {
                    layHot100Content.setVisibility(View.GONE);
                    return;
                }
                if (resp.getData() != null) {
                    ListWrapper<BuyBean> wrapper = (ListWrapper<BuyBean>) resp.getData();
                    if (wrapper.mList == null || wrapper.mList.isEmpty()) {
                        layHot100Content.setVisibility(View.GONE);
                    } else {
                        layHot100Content.setVisibility(View.VISIBLE);
                        adapterHot.addAll(wrapper.mList, false);
                    }

                } else {
                    layHot100Content.setVisibility(View.GONE);
                }


            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

                layHot100Content.setVisibility(View.GONE);
            }
        }, this);

    }


    private void queryByCategory(){
        // Fetches the first 20 goods of catagoryId sorted by "sale". The "getGrdGoodsList2" tag
        // lets queryGoodlist cancel it on a tab change.
        GrdLogicImpl.getInstance(this).queryByCategory(0, 20, catagoryId,
                "sale", "","", new NdolRequest.NdolCallback() {
                    @Override
                    public void onResponse(ExecResp resp) {

                        if (resp == null || resp.getCode() != 200)
                        {
                            // A failed or empty answer adds an empty placeholder row in place of
                            // goods.
                            categorAdapter.addNULLItem();
                            showToast("小8遇到一个卡壳问题，请稍候再试");
                        }else
                        {
                            if (resp.getData() != null) {
                                ListWrapper<BuyBean> listW = (ListWrapper<BuyBean>) resp.getData();
                                if (listW == null || listW.mList == null || listW.mList.isEmpty()) {
                                    categorAdapter.addNULLItem();

                                } else {
                                    categorAdapter.setShow(false);
                                    categorAdapter.addAll(listW.mList, false);


                                }
                            }
                        }

                        onLoad();
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        onNetworkError();
                        onLoad();
                        categorAdapter.addNULLItem();

                    }
                }, "getGrdGoodsList2");
    }


    private void getMarketGoodsList()
    {
        // Marketing list type 2 backs the first tab. The "getGrdGoodsList1" tag lets queryGoodlist
        // cancel it. An empty answer leaves the adapter unchanged.
        mGrdLogic.listMarketingGoods(2, new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                ListWrapper<BuyBean> mListCxph = null;
                if (resp == null || resp.getCode() != 200)
                {
                    showToast("小8遇到一个卡壳问题，请稍候再试");
                }else
                {
                    if (resp.getData() != null) {
                        mListCxph = (ListWrapper<BuyBean>) resp.getData();

                        if (mListCxph.mList != null && !mListCxph.mList.isEmpty()) {
                            categorAdapter.addAll(mListCxph.mList,false);
                        }

                    }
                }
                onLoad();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onNetworkError();
                onLoad();
            }
        },"getGrdGoodsList1");
    }


    /**
     * Gson target for the category response, filled by field name. Entries with id 0 are left out
     * of the grid and tabs, and name is matched against tab titles.
     */
    public class GrdGoodsCategroy {
        private String icon;
        private int id;

        public int index_type;
        private String name;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getIndex_type() {
            return index_type;
        }

        public void setIndex_type(int index_type) {
            this.index_type = index_type;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Written under the same key that loadAdImage reads at the next screen start.
     */
    public void    saveLoopImage(List<ImageBean> listImage)
    {
        prefser.put("adGrdLoop", listImage.toArray());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A running instance handles a new link too, not just the intent it was created with.
        handExtAction(intent);
    }

    /**
     * Forwards only when "extaction" holds a link whose parameters include both actionCategory2
     * and actionTypeName. The list screen then opens with that category, the query type "100" and,
     * if present, actionGoodsId. Otherwise nothing happens.
     */
    private void handExtAction(Intent intent){
        if(intent.getExtras()!=null){
            if(intent.hasExtra("extaction")){
                String url = intent.getStringExtra("extaction");
                if(!StringUtil.isEmpty(url)){
                    Map<String,String> map = StringUtil.URLRequest(url);
                    String actionCategory = map.get("actionCategory2");
                    String actionTypeName = map.get("actionTypeName");
                    String actionGoodsId = map.get("actionGoodsId");
                    if(!StringUtil.isEmpty(actionCategory)&&!StringUtil.isEmpty(actionTypeName)){
                        Intent it = new Intent(this,GrdGoodsListActivity.class);
                        it.putExtra("name",actionTypeName);
                        it.putExtra("whereQuery","100");
                        it.putExtra("catagoryId",actionCategory);
                        if (!StringUtil.isEmpty(actionGoodsId)){
                            it.putExtra("actionGoodsId",actionGoodsId);
                        }

                        startActivity(it);
                    }
                }
            }
        }
    }

}
