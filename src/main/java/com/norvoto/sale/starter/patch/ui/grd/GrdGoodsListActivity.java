/*
 * Shows a paged goods list in one of two modes: category browsing, where whereQuery is "100" with
 * a category id and sort tabs, or keyword search, chosen by the "search" extra. Every reload goes
 * through list.autoRefresh and the list's refresh listener, which resets the offset and calls
 * sendQueryProducts. Load-more advances start by PAGESIZE. Each response feeds setmListBeans and
 * then always ends in onLoad, which sets the empty and has-more state. Cart badge and total come
 * from GrdDBData and are refreshed on every resume. Search keys are committed by doSearch and sent
 * after a 200 ms handler delay that also records them in the history list.
 */
package com.norvoto.sale.starter.patch.ui.grd;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.RequestManager;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.database.GrdDBData;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.impl.GrdLogicImpl;
import com.norvoto.sale.starter.patch.ui.grd.adapter.GrdGoodsAdapter;
import com.norvoto.sale.starter.patch.ui.grd.adapter.HistoryAdapter;
import com.norvoto.sale.starter.patch.ui.home.mall.bean.BuyBean;
import com.norvoto.sale.starter.patch.ui.widget.GrdTabLayout;
import com.norvoto.sale.starter.patch.ui.widget.flycotablayout.TabEntity;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;

import java.util.ArrayList;

public class GrdGoodsListActivity extends GrdBaseActivity implements AdapterView.OnItemClickListener{
    private final String TAG=GrdGoodsListActivity.class.getSimpleName();

    /**
     * Page size and offset step: a page holding exactly this many items is taken to mean more may
     * follow.
     */
    private static final int PAGESIZE = 10;
    /**
     * True means the next plain selection of the price tab sorts ascending; reselecting the price
     * tab flips it.
     */
    boolean isReverserder=true;//是不是升序
    @Bind(R.id.pulllistview)
    NdolPullToRefreshListView list;// 下拉刷新接口;

    @Bind(R.id.history_layout)
    LinearLayout mHistoryLayout;
    @Bind(R.id.history_list)
    ListView mHistoryListview;
    private HistoryAdapter mHistoryAdapter;

    private GrdGoodsAdapter adapter;//数据适配器

    @Bind(R.id.tab)
    GrdTabLayout mTab;
    @Bind(R.id.tab_line)
    View mTabLine;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * Offset of the current page. Refresh sets it to 0, load-more adds PAGESIZE, and a failed
     * category load rolls it back one page.
     */
    private int start;//数据开始
    /**
     * Sort field chosen by the tabs: "sale", "new" or "price".
     */
    private String tag;//排序字段
    /**
     * "asc", "desc", or "" for non-price tabs; stays unset until a tab is selected.
     */
    private String sort;//排序
    /**
     * "100" marks category mode. It is read from the intent, so it may become null.
     */
    private String whereQuery = "";
    private String actionGoodsId;
    private String catagoryId = "";


    @Bind(R.id.amount_num_txt)
    TextView tvTotalPrice;//总金额


    /**
     * Written by setmListBeans and the empty-result branch, and read by onLoad to enable
     * load-more.
     */
    private boolean mhasemore=false;

    @Bind(R.id.tv_left_badge)
    TextView tvGoodsCount;
    @Bind(R.id.mid_title)
    TextView midTitle;

    @Bind(R.id.title)
    RelativeLayout mTitleNormal;
    @Bind(R.id.title_search)
    RelativeLayout mTitleSearch;

    @Bind(R.id.editSearch)
    EditText editSearch;
    @Bind(R.id.layout)
    RelativeLayout layout;
    /**
     * Child count of layout before any animation view was added; 0 means it has not been recorded
     * yet.
     */
    private int numChild;

    private TextView anim;

    private GrdDBData dataInstance;
    private ListWrapper<BuyBean> mListBeans;

    private boolean search = false;
    /**
     * Key last committed by doSearch and the one sent to the search request; "" means no search.
     */
    private String searchkey="";
    private static final int MSG_SEARCH_NEW=1000;

    public GrdGoodsListActivity() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        resetview();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grd_goodslist);
        // Binding must come before any use of the annotated fields below.
        ButterKnife.bind(this);

        if (getIntent().getExtras()!=null) {
            search = getIntent().getExtras().getBoolean("search", false);
        }
        // Must be assigned before initView, which builds the adapter from this instance's quantity
        // map.
        dataInstance = GrdDBData.getInstance(this);
        initView();
        if (!search) {
            // Concatenation shows the text "null" when the name extra is missing.
            midTitle.setText("" + getIntent().getStringExtra("name"));


            whereQuery = getIntent().getStringExtra("whereQuery");
            catagoryId = getIntent().getStringExtra("catagoryId");
            actionGoodsId = getIntent().getStringExtra("actionGoodsId");
            mTitleNormal.setVisibility(View.VISIBLE);
            mTitleSearch.setVisibility(View.INVISIBLE);
            if (whereQuery != null && whereQuery.equals("100")) {
                initTabLay();
                mTab.setVisibility(View.VISIBLE);
                mTabLine.setVisibility(View.VISIBLE);
            } else {
                mTab.setVisibility(View.GONE);
                mTabLine.setVisibility(View.GONE);
            }
            // Starts the first load; search mode skips this and waits for a key.
            list.autoRefresh();
        }else{
            mTitleNormal.setVisibility(View.GONE);
            mTitleSearch.setVisibility(View.VISIBLE);

            mHistoryLayout.setVisibility(View.VISIBLE);
            // The footer sits after the history rows, which is how the click handler below tells
            // it apart.
            View footerview = getLayoutInflater().inflate(R.layout.history_list_footer_view, null);
            mHistoryListview.addFooterView(footerview);
            mHistoryAdapter = new HistoryAdapter(this, null);
            mHistoryListview.setAdapter(mHistoryAdapter);
            mHistoryListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions at or past the adapter count can only be the footer, so tapping it
                    // clears the history.
                    if (position < mHistoryAdapter.getCount()) {
                        String key = mHistoryAdapter.getItem(position);
                        editSearch.setText(key);
                        editSearch.setSelection(key.length());
                        doSearch();
                    } else {
                        //clear
                        mHistoryAdapter.clear();
                    }
                }
            });
            editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener(){
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event){
                    boolean action=false;
                    // Fires on the send or done IME action, or on an Enter key-down. Returning
                    // true consumes the event.
                    if (actionId ==EditorInfo.IME_ACTION_SEND||actionId==EditorInfo.IME_ACTION_DONE||(null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                        doSearch();
                        action=true;
                    }
                    return action;
                }
            });
            editSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Clearing the text resets the search: results are emptied, in-flight requests
                    // passed this activity are cancelled, the spinner stops and history is shown
                    // again. Resetting searchkey lets the same key be searched again later.
                    if(TextUtils.isEmpty(s.toString())){
                        //清空关键字
                        searchkey="";
                        if(adapter!=null){
                            adapter.clear();
                        }
                        RequestManager.cancelAll(GrdGoodsListActivity.this);
                        list.refreshComplete();
                        list.setEmpty(false);

                        mHistoryLayout.setVisibility(View.VISIBLE);
                    }
                }
            });

        }

        // Category mode only: the right icon toggles the category drawer and the search icon opens
        // a new instance of this screen in search mode.
        if (whereQuery!=null&&whereQuery.equals("100")){//分类 右侧图标切换
            initGoodsTypeList();
            ImageView right = (ImageView) findViewById(R.id.iv_right);
            right.setImageResource(R.drawable.grd_category);
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickCatagory();
                }
            });
            right.setVisibility(View.VISIBLE);
            ImageView rightSearch=(ImageView)findViewById(R.id.iv_right_search);
            rightSearch.setVisibility(View.VISIBLE);
            rightSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent itsearch = new Intent(GrdGoodsListActivity.this, GrdGoodsListActivity.class);
                    itsearch.putExtra("search", true);
                    startActivity(itsearch);
                }
            });
        }
    }

    /**
     * Builds three tabs, with index 2 as the price tab whose icon shows the sort direction.
     * Defaults to the first tab with tag "sale".
     */
    public void initTabLay() {
        mTabEntities.add(new TabEntity("热销"));
        mTabEntities.add(new TabEntity("新品"));
        mTabEntities.add(new TabEntity("价格"));
        mTab.setTabData(mTabEntities);
        mTab.getTabview(2).findViewById(R.id.iv_tab_icon).setBackgroundResource(R.drawable.price_default);
        mTab.setCurrentTab(0);
        tag = "sale";

        mTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Selecting the price tab applies the current direction without flipping it. With
                // the flag true this gives "asc"; after one reselect it gives "desc", even after
                // leaving and returning to the tab.
                if (position == 2) {
                    if (isReverserder) {
                        sort = "asc";//升序

                        mTab.getTabview(2).findViewById(R.id.iv_tab_icon).setBackgroundResource(R.drawable.price_up);
                    } else {
                        sort = "desc";//降序

                        mTab.getTabview(2).findViewById(R.id.iv_tab_icon).setBackgroundResource(R.drawable.price_down);
                    }
                } else {
                    sort = "";
                }
                switch (position) {
                    case 0:
                        tag = "sale";
                        break;
                    case 1:
                        tag = "new";
                        break;
                    case 2:
                        tag = "price";
                        break;
                }
                list.autoRefresh();
            }

            @Override
            public void onTabReselect(int position) {
                // Only the price tab reacts to reselection: it flips the direction, swaps the
                // arrow icon and reloads. Reselecting the other tabs does nothing.
                if (position == 2) {
                    if (isReverserder) {//原来为小到大点击变成大到小
                        isReverserder = false;
                        sort = "desc";//降序
                        mTab.getTabview(2).findViewById(R.id.iv_tab_icon).setBackgroundResource(R.drawable.price_down);
                        list.autoRefresh();
                    } else {//原来为大到小点击变成小到大
                        isReverserder = true;
                        sort = "asc";//升序
                        mTab.getTabview(2).findViewById(R.id.iv_tab_icon).setBackgroundResource(R.drawable.price_up);
                        list.autoRefresh();
                    }
                }
            }
        });

    }

    /**
     * Does nothing without category data. It builds the rows lazily if an earlier build found
     * none, then toggles the drawer and its mask with a slide animation.
     */
    private void onClickCatagory(){
        if (GrdMainActivity.mListCategroy==null||GrdMainActivity.mListCategroy.mList==null)
            return;

        if (!categoryListPropared){
            initGoodsTypeList();
        }

        View txtview=findViewById(R.id.lay_right_type);
        if(txtview.getVisibility()==View.GONE){
            findViewById(R.id.type_mask_bg).setVisibility(View.VISIBLE);
            txtview.setAnimation(AnimationUtils.loadAnimation(this, R.anim.grd_right_in));
            txtview.setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.type_mask_bg).setVisibility(View.GONE);
            txtview.setAnimation(AnimationUtils.loadAnimation(this, R.anim.grd_right_out));
            txtview.setVisibility(View.GONE);
        }
    }

    /**
     * Set only after a non-empty category list has produced rows, so onClickCatagory retries the
     * build until then.
     */
    private boolean categoryListPropared=false;
    private void initGoodsTypeList(){
        // Rows carry their category id as a string tag; the click finds the matching category by
        // string comparison. It closes the drawer and reloads only when the id differs from the
        // current one, also forcing category mode.
        View.OnClickListener itemClick=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tagInx=(String) v.getTag();

                GrdMainActivity.GrdGoodsCategroy bean=null;
                for(GrdMainActivity.GrdGoodsCategroy tmp:GrdMainActivity.mListCategroy.mList){
                    if(("" + tmp.getId()).equals(tagInx) ){
                        bean=tmp;
                        break;
                    }
                }

                if (bean!=null){
                    findViewById(R.id.type_mask_bg).setVisibility(View.GONE);
                    findViewById(R.id.lay_right_type).setVisibility(View.GONE);//点击后隐藏

                    if (!("" + bean.getId()).equals(catagoryId)){
                        whereQuery = "100";
                        catagoryId = ""+bean.getId();
                        midTitle.setText(bean.getName());
                        list.autoRefresh();
                    }
                }

            }
        };

        // Tapping the dimmed mask closes the drawer the same way onClickCatagory does.
        View maskView=findViewById(R.id.type_mask_bg);
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View tv=findViewById(R.id.lay_right_type);
                findViewById(R.id.type_mask_bg).setVisibility(View.GONE);
                tv.setAnimation(AnimationUtils.loadAnimation(GrdGoodsListActivity.this, R.anim.grd_right_out));
                tv.setVisibility(View.GONE);
            }
        });

        LinearLayout layList=(LinearLayout)findViewById(R.id.lay_type_list);
        // Rebuilds from scratch, so repeated calls do not duplicate rows. The top divider is added
        // even when the list is empty.
        layList.removeAllViews();

        View lineView=new View(this);
        LinearLayout.LayoutParams paramsLine=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtil.dip2px(this, 0.5f));
        lineView.setBackgroundColor(getResources().getColor(R.color.txt_808080));

        layList.addView(lineView,paramsLine);
        if (GrdMainActivity.mListCategroy.mList==null||GrdMainActivity.mListCategroy.mList.isEmpty()){
            return;
        }

        categoryListPropared=true;
        for(GrdMainActivity.GrdGoodsCategroy bean:GrdMainActivity.mListCategroy.mList){
            TextView tvType=new TextView(this);
            LinearLayout.LayoutParams paramsTxt=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtil.dip2px(this, 50f));
            tvType.setGravity(Gravity.CENTER);
            tvType.setText(bean.getName());
            tvType.setTextColor(getResources().getColor(R.color.txt_333));
            tvType.setTag(""+bean.getId());
            tvType.setBackgroundResource(R.drawable.bg_white_black30);
            tvType.setOnClickListener(itemClick);

            layList.addView(tvType, paramsTxt);

            lineView=new View(this);
            lineView.setBackgroundColor(getResources().getColor(R.color.txt_999999));

            layList.addView(lineView,paramsLine);
        }
    }

    /**
     * The adapter receives the cart quantity map and the login org id, and is handed the total and
     * badge views.
     */
    private void initView() {
        tvTotalPrice.setText("￥0.0");
        tvGoodsCount.setText("");

        String orgId=FusionConfig.getInstance().getLoginResult().getOrgId();
        adapter = new GrdGoodsAdapter(new ArrayList<BuyBean>(), this, dataInstance.getgrd_MapNum(),orgId);//数据适配器
        adapter.setActivity(this);
        adapter.setGoodsAmounts(tvTotalPrice);
        adapter.setBadgeView(tvGoodsCount);
        list.setAdapter(adapter);
        list.setBackgroundColor(Color.WHITE);
        list.setOnRefreshListener(new NdolPullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // In search mode an empty key sends no request; the spinner is just stopped and
                // load-more disabled.
                if(search){
                    if(!TextUtils.isEmpty(searchkey)) {
                        onUpdateXList(false);
                    }else{
                        list.refreshComplete();
                        list.setHasMore(false);
                    }
                }else {
                    onUpdateXList(false);
                }
            }
        });

        list.setOnGetMoreListener(onMoreListener);
        // Load-more stays off until a full page arrives.
        list.setHasMore(false);

        list.setOnItemClickListener(this);

        list.setEmptyText("没有找到任何商品");

        // These buttons route to onClick, which finishes only for back and cancel and otherwise
        // defers to the superclass.
        findViewById(R.id.buy_submit_btn).setOnClickListener(this);
        findViewById(R.id.buy_goShop_btn).setOnClickListener(this);
    }

    public void visibleLay() {
        tvGoodsCount.setVisibility(View.VISIBLE);
    }

    NdolPullToRefreshListView.OnGetMoreListener onMoreListener=new NdolPullToRefreshListView.OnGetMoreListener() {
        @Override
        public void onGetMore() {
            onUpdateXList(true);
        }
    };
    private void onLoad() {
        // The empty view appears only on the first page with no items; a failed load-more keeps
        // existing rows visible.
        if (start == 0 && adapter.getCount() == 0) {
            list.setEmpty(true);
        } else {
            list.setEmpty(false);
        }
        list.refreshComplete();
        list.setHasMore(mhasemore);
    }

    public void onUpdateXList(boolean load) {
        // A refresh resets to offset 0 and clears rows; load-more advances the offset. Two
        // load-mores go 0 → 10 → 20.
        if(!load){
            start=0;
            if(adapter!=null){
                adapter.clear();
            }
        }else{
            start+=PAGESIZE;
        }

        sendQueryProducts();
    }

    /**
     * Runs after 2000 ms. The flag is passed straight through as the load argument, so true
     * advances a page rather than resetting.
     */
    public void onRefreshPullList(final boolean isRefresh) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                onUpdateXList(isRefresh);
            }
        }, 2000);//                    1000==1s;
    }

    @Override
    @OnClick({R.id.cancel, R.id.iv_left})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_left:
            case R.id.cancel:
                finish();
                break;
        }
    }


    private void resetview() {
        if (dataInstance != null) {
            if (tvGoodsCount != null) {
                // The badge is shown with the total goods count only when the cart holds beans;
                // otherwise it is hidden and reset to "0".
                if(dataInstance.getgrd_Beans().size()>0) {
                    tvGoodsCount.setVisibility(View.VISIBLE);
                    tvGoodsCount.setText("" + dataInstance.getGoodsNumbers());
                }else{

                    tvGoodsCount.setVisibility(View.INVISIBLE);
                    tvGoodsCount.setText("0");
                }
            }
            if (adapter!=null) {
                adapter.setMap(dataInstance.getgrd_MapNum());
            }

            // Recomputes the total so fillGoodsAmounts shows the current sum.
            dataInstance.updateGrdAllMoney();
        }
        fillGoodsAmounts();
    }

    private void fillGoodsAmounts() {
        if (tvTotalPrice != null) {
            tvTotalPrice.setText("￥" + dataInstance.getgrd_allMoney());
        }
    }


    public void setmListBeans(ListWrapper<BuyBean> listWrapper) {
        this.mListBeans = listWrapper;
        adapter.SetList(listWrapper.mList);

        // More pages are offered only for a full page outside search: 10 items enable load-more, 7
        // do not, and search never pages.
        mhasemore = listWrapper.mList.size() == PAGESIZE && !search;

    }

    private void sendQueryProducts() {

        // Search results are applied only when non-empty. A failure does not roll back start in
        // this branch.
        if(search){
            GrdLogicImpl.getInstance(this).goodssearch(start,PAGESIZE,searchkey, new NdolRequest.NdolCallback() {
                @Override
                public void onResponse(ExecResp resp) {
                    if(resp!=null&&resp.getCode()==200){
                        ListWrapper<BuyBean> listW=(ListWrapper<BuyBean>)resp.getData();

                        if(listW!=null&&listW.mList!=null&&!listW.mList.isEmpty()){

                            setmListBeans(listW);
                        }
                    }
                    onLoad();
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    onLoad();
                }
            }, this);

        }else {
            // Category mode needs both the "100" marker and a category id; otherwise no request is
            // made and onLoad just closes the refresh.
            if("100".equals(whereQuery)&&!StringUtil.isEmpty(catagoryId)) {
                GrdLogicImpl.getInstance(this).queryByCategory(start, PAGESIZE, catagoryId, tag, sort, actionGoodsId, new NdolRequest.NdolCallback() {
                    @Override
                    public void onResponse(ExecResp resp) {
                        if (resp != null && resp.getCode() == 200) {
                            ListWrapper<BuyBean> listW = (ListWrapper<BuyBean>) resp.getData();

                            if (listW != null && listW.mList != null && !listW.mList.isEmpty()) {

                                setmListBeans(listW);
                            } else {
                                // An empty successful page ends paging.
                                mhasemore = false;
                            }
                        } else if (start > 0) {
                            // Rolls back the page so the next load-more retries the same offset: a
                            // failure at 20 leaves 10, and the next load-more asks for 20 again.
                            start -= PAGESIZE;
                        }
                        onLoad();
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (start > 0) {
                            start -= PAGESIZE;
                        }
                        onLoad();
                    }
                }, this);
            } else {
                onLoad();
            }
        }
    }

    /**
     * Compares the box text with the committed key. An unchanged key sends nothing, and the
     * history is shown again only if the key is empty.
     */
    private void doSearch(){
        mHistoryLayout.setVisibility(View.GONE);
        String k=editSearch.getText().toString();
        if(searchkey.equals(k)) {
            if (TextUtils.isEmpty(k)) {
                mHistoryLayout.setVisibility(View.VISIBLE);
            }
            return;
        }

        // Drops any pending delayed search, so only the latest key within the 200 ms window is
        // sent.
        searchHandler.removeMessages(MSG_SEARCH_NEW);

        searchkey=k;

        if(adapter!=null){
            adapter.clear();
        }

        // Cancels in-flight requests passed this activity, so a slower reply for an old key cannot
        // fill the new result list.
        RequestManager.cancelAll(this);
        list.refreshComplete();

        if(!TextUtils.isEmpty(searchkey)){
            searchHandler.sendEmptyMessageDelayed(MSG_SEARCH_NEW,200);

            mHistoryLayout.setVisibility(View.GONE);
        }else{
            searchkey="";
            mHistoryLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds a "+1" text view bottom-aligned in layout. It sits 2 dp plus the given x from the left
     * and 30 dp above tvTotalPrice's top, and starts hidden.
     */
    public void addViewAnim(int mAmountNumTxtLocation) {

        anim = new TextView(this); // 添加一个TextView，在操作符区域显示+1
        anim.setTextSize(20);
        anim.setTextColor(getResources().getColor(R.color.bg_titleBar));

        // 这里的高，是想在操作符的区域显示+1动画效果
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        param.setMargins((int) (2 * DeviceUtil.getDensity(this)) + mAmountNumTxtLocation,
                0, 0, tvTotalPrice.getTop() + (int) (30 * DeviceUtil.getDensity(this)));
        anim.setLayoutParams(param);
        anim.setVisibility(View.GONE);
        // The base child count is recorded once. If layout has 5 children, numChild becomes 5; a
        // later call finds 6, removes index 5 and adds a new view, so only one animation view
        // exists.
        if (numChild == 0) {
            numChild = layout.getChildCount();// 记住个数值，退出去回来还可以拿到值
        }
        if (layout.getChildCount() == numChild + 1) {
            layout.removeViewAt(numChild); // 只显示一个动画，所以删除之前的
        }
        layout.addView(anim);
        if (adapter != null) {
            adapter.setAnim(anim);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes a pending search so the handler cannot fire after the screen is gone.
        searchHandler.removeMessages(MSG_SEARCH_NEW);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the detail screen for the tapped row's goods bean.
        BuyBean buyBean = (BuyBean) adapter.getItem(position);
        GrdGoodsDetalActivity.start(this, buyBean);
    }

    /**
     * After the 200 ms delay it records the committed key in the history and triggers a refresh,
     * which loads page 0 for that key.
     */
    private Handler searchHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_SEARCH_NEW:
                    mHistoryAdapter.add(searchkey);

                    list.autoRefresh();
                    break;
            }
        }
    };
}
