/*
 * Lets a user search goods by keyword, or, when started with a promotion type other than NORMAL,
 * shows that promotion's item list under a title bar with no search box or cart bar. In NORMAL
 * mode, confirming from the keyboard, tapping a hot or history tag, or resuming the screen all go
 * through doSearch. doSearch records the key, clears old results and posts a delayed message. The
 * handler then adds the key to history and starts the list refresh, whose listener calls
 * getGoodsList; the callback from getGoodsListCallback fills the adapter. Clearing the text
 * cancels pending requests and brings back the tag panel. The fields searchkey, promotionType and
 * mGoodSLogic come from the parent class and are shared by all of these paths.
 */
package com.norvoto.sale.starter.patch.ui.classification.acty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.RequestManager;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.ui.classification.adapter.GoodsListAdapter;
import com.norvoto.sale.starter.patch.ui.classification.adapter.MzGoodsAdapter;
import com.norvoto.sale.starter.patch.ui.classification.bean.Cart;
import com.norvoto.sale.starter.patch.ui.classification.bean.GoodsDisplay;
import com.norvoto.sale.starter.patch.ui.classification.bean.SearchKey;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;
import com.norvoto.sale.starter.patch.ui.widget.tagview.Tag;
import com.norvoto.sale.starter.patch.ui.widget.tagview.TagView;

public class SearchGoodsActivity extends BaseGoodsActivity {

    /**
     * Returned as the tag for cart-list requests and cancelled in onDestroy.
     */
    private static final String SEARCH_TAG = "SEARCH_TAG";
    
    /**
     * Message code for a delayed search start. It is removed before every new post, so only the
     * latest key fires.
     */
    private static final int MSG_SEARCH_NEW = 1000;

    @Bind(R.id.del)
    ImageView mDel;

    @Bind(R.id.edit_search)
    EditText mEditSearch;
    @Bind(R.id.cancel)
    TextView mCancel;
    @Bind(R.id.root)
    RelativeLayout mRoot;

    @Bind(R.id.title_top_layout)
    RelativeLayout mTitleTopLayout;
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
    @Bind(R.id.pulllistview)
    NdolPullToRefreshListView mPulllistview;
    @Bind(R.id.title)
    RelativeLayout mTitle;

    @Bind(R.id.hot_tag)
    TagView mHotTag;
    @Bind(R.id.history_tag)
    TagView mHistoryTag;
    @Bind(R.id.search_tag_layout)
    LinearLayout mSearchTagLayout;
    @Bind(R.id.btn_delete)
    TextView mBtnDelete;
    
    /**
     * Only one of the two adapters is created, chosen by promotionType; the other stays null.
     */
    private GoodsListAdapter mGoodsListAdapter;
    private MzGoodsAdapter mMzGoodsAdapter;

    /**
     * The promotion type travels as the "promotiontype" extra, and onCreate falls back to NORMAL
     * when the extra is missing.
     */
    public static void start(Context context, String promotionType) {
        Intent intent = new Intent(context, SearchGoodsActivity.class);
        intent.putExtra("promotiontype", promotionType);
        context.startActivity(intent);
    }
    
    /**
     * The no-argument Handler uses the looper of the thread that builds the activity, so its
     * messages run on that thread and can touch views.
     */
    private Handler searchHandler = new Handler() {
        
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_SEARCH_NEW:
                // The tag is inserted at position 0 so the newest search appears first in the
                // history. After that, the list refresh starts and the clear-history button is
                // shown.
                mHistoryTag.addTag(0, new Tag(searchkey));
                mPulllistview.autoRefresh();
                mBtnDelete.setVisibility(View.VISIBLE);
                break;

            // Code 129 is posted once, 200 ms after onCreate in NORMAL mode, so the layout is in
            // place before the keyboard opens.
            case 129:
                // focus the search box and show the keyboard
                mEditSearch.requestFocus();
                showInputWindow(mEditSearch);
                break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_goods);
        ButterKnife.bind(this);
        mTitle.setVisibility(View.GONE);
        // NORMAL is set first so it covers a missing extras bundle, and getString's default covers
        // a bundle without the key.
        promotionType = "NORMAL";
        
        if (getIntent().getExtras() != null) {
            promotionType = getIntent().getExtras().getString("promotiontype", "NORMAL");
        }

        // Every refresh, whether the user pulls or the code triggers it, loads goods through the
        // parent's getGoodsList.
        mPulllistview.setOnRefreshListener(new NdolPullToRefreshListView.OnRefreshListener() {
            
            @Override
            public void onRefresh() {
                getGoodsList();
            }
        });

        if ("NORMAL".equals(promotionType)) {
            mGoodsListAdapter = new GoodsListAdapter(this, null);
            mGoodsListAdapter.setmOnGoodsListLIsterer(this);
            mPulllistview.setAdapter(mGoodsListAdapter);
            
            // The list stays disabled until the first real search, so it cannot be pulled to
            // refresh with no key.
            mPulllistview.setEnabled(false);
            mPulllistview.setEmptyText("没有找到任何商品");
            mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Send, done, or an Enter key-down event starts a search, and returning true
                    // consumes the action. Any other action returns false so the field handles it
                    // normally.
                    if (actionId == EditorInfo.IME_ACTION_SEND
                            || actionId == EditorInfo.IME_ACTION_DONE
                            || (null != event && KeyEvent.KEYCODE_ENTER == event
                                    .getKeyCode()) && KeyEvent.ACTION_DOWN == event.getAction()) {
                        doSearch();
                        return true;
                    }
                    return false;
                }
            });
            
            mEditSearch.addTextChangedListener(new TextWatcher() {
                
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    
                }
                
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    
                }
                
                @Override
                public void afterTextChanged(Editable s) {
                    // Only an empty field triggers the reset. Setting searchkey to "" lets the
                    // same text, once typed again, count as a new search in doSearch.
                    if (TextUtils.isEmpty(s.toString())) {
                        searchkey ="";
                        searchHandler.removeMessages(MSG_SEARCH_NEW);
                        if (null != mGoodsListAdapter) {
                            mGoodsListAdapter.clear();
                        }
                        // Requests still in flight are dropped so their results cannot refill the
                        // list that was just cleared.
                        RequestManager.cancelAll(SearchGoodsActivity.this);
                        mPulllistview.refreshComplete();
                        mPulllistview.setEnabled(false);
                        mSearchTagLayout.setVisibility(View.VISIBLE);
                        mPulllistview.setEmpty(false);
                    }
                }
            });
            
            TagView.OnTagClickListener tagClickListener = new TagView.OnTagClickListener() {

                @Override
                public void onTagClick(Tag tag, int position) {
                    // Moving the cursor to the end leaves the tapped text ready to edit, and the
                    // search runs on it at once.
                    mEditSearch.setText(tag.text);
                    mEditSearch.setSelection(mEditSearch.getText().length());
                    doSearch();
                }
            };
            mHotTag.setOnTagClickListener(tagClickListener);
            mHistoryTag.setOnTagClickListener(tagClickListener);
            // Fills the hot and history tags from the server before the user types.
            querySearchKey();
            searchHandler.sendEmptyMessageDelayed(129, 200L);
        } else {
            mTitle.setVisibility(View.VISIBLE);
            mBottomBuyLayout.setVisibility(View.GONE);
            mTitleTopLayout.setVisibility(View.GONE);
            setTitle("赠品");
            mMzGoodsAdapter = new MzGoodsAdapter(this, null);
            mPulllistview.setAdapter(mMzGoodsAdapter);
            mPulllistview.autoRefresh();
        }
        
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the one right after onCreate, when the empty field makes
        // it do nothing. It only searches when the text differs from searchkey.
        if ("NORMAL".equals(promotionType)) {
            doSearch();
        }
    }
    
    /**
     * All five bound click sources arrive here and are told apart by view id.
     */
    @OnClick({R.id.cancel, R.id.buy_goShop_btn, R.id.buy_submit_btn, R.id.btn_delete, R.id.del})
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.cancel:
            finish();
            break;
            
        case R.id.buy_submit_btn:
            // An empty string is passed to the parent's order confirmation.
            confirmOrder("");
            break;
        case R.id.btn_delete:
            deleteSearchHistory();
            break;
            
        case R.id.buy_goShop_btn:
            gotoCart();
            break;
            
        default:
            break;
        }
    }
    
    /**
     * Example: searchkey "tea" and text "tea" does nothing. Text "milk" clears the results,
     * cancels requests and posts MSG_SEARCH_NEW for 200 ms later. If a second key comes within
     * those 200 ms, the earlier message is removed, so only the last key reaches the handler.
     */
    private void doSearch() {
        String k = mEditSearch.getText().toString();
        if (!StringUtil.isEmpty(k) && !searchkey.equals(k)) {
            // Enables pull-to-refresh now that a key exists.
            mPulllistview.setEnabled(true);
            searchHandler.removeMessages(MSG_SEARCH_NEW);
            searchkey = k;
            if (null != mGoodsListAdapter) {
                mGoodsListAdapter.clear();
            }
            // Cancels requests tagged with this activity so a response for the old key cannot be
            // added to the cleared adapter.
            RequestManager.cancelAll(this);
            mPulllistview.refreshComplete();
            searchHandler.sendEmptyMessageDelayed(MSG_SEARCH_NEW, 200L);
            // Hides the tag panel while results for the key are shown.
            mSearchTagLayout.setVisibility(View.GONE);
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes both pending message codes so the handler does not run against views of a
        // destroyed activity.
        RequestManager.cancelAll(SEARCH_TAG);
        searchHandler.removeMessages(MSG_SEARCH_NEW);
        searchHandler.removeMessages(129);
    }

    /**
     * The getters below hand the parent class the views it uses for the layout root, the cart
     * badge and the cart amount.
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
    
    @Override
    protected void onCartSyncSuccess(Cart cart) {
        super.onCartSyncSuccess(cart);
        mGoodsListAdapter.notifyDataSetChanged();
    }

    /**
     * On a successful response, the page is appended to whichever adapter the current mode uses.
     * The empty state is set only in NORMAL mode. refreshComplete runs on success and on API
     * error, so the refresh indicator always stops.
     */
    @Override
    protected NdolRequest.NdolCallback getGoodsListCallback() {
        return new NdolRequest.NdolCallback() {
            
            @Override
            public void onResponse(ExecResp response) {
                // OnApiException is the parent's check; the data is read only when it returns
                // false.
                if (!OnApiException(response)) {
                    ListWrapper<GoodsDisplay> goodsList = (ListWrapper<GoodsDisplay>) response.getData();
                    if (!"NORMAL".equals(promotionType)) {
                        mMzGoodsAdapter.addAll(goodsList.mList, false);
                    } else {
                        mGoodsListAdapter.addAll(goodsList.mList, false);
                        mPulllistview.setEmpty(mGoodsListAdapter.getCount() == 0);
                    }
                    
                }
                mPulllistview.refreshComplete();
            }
            
            @Override
            public void onErrorResponse(VolleyError error) {
                onNetworkError();
                mPulllistview.refreshComplete();
                // On a network error, the empty view reflects whatever the active adapter already
                // holds, so earlier pages stay visible.
                mPulllistview.setEmpty("NORMAL".equals(promotionType)
                        ? mGoodsListAdapter.getCount() == 0
                        : mMzGoodsAdapter.getCount() == 0);
            }
        };
    }
    
    /**
     * Cart-list requests use SEARCH_TAG so onDestroy can cancel them by that tag.
     */
    @Override
    protected Object getlistBriefCartByUserIdTAG() {
        return SEARCH_TAG;
    }
    
    /**
     * The add-to-cart animation ends at the cart button's position in the window, shifted right by
     * 20 dp converted to pixels for this device.
     */
    @Override
    protected void getAnimEndLocation(int[] mEndLocation) {
        mBuyGoShopBtn.getLocationInWindow(mEndLocation);
        mEndLocation[0] += DeviceUtil.dip2px(this, 20.0F);
    }
    
    /**
     * A successful response replaces both tag sets. Null entries are skipped, and the delete
     * button is shown only when history has at least one element. On error the tags stay as they
     * were.
     */
    private void querySearchKey() {
        mGoodSLogic.querySearchKey(new NdolRequest.NdolCallback() {

            @Override
            public void onResponse(ExecResp response) {
                if (response.isSuccess()) {
                    mHotTag.removeAll();
                    mHistoryTag.removeAll();
                    SearchKey searchKey = (SearchKey) response.getData();
                    if (null != searchKey.getHistory() && searchKey.getHistory().size() > 0) {
                        for (SearchKey.Entity searchHistory : searchKey.getHistory()) {
                            if (null != searchHistory) {
                                mHistoryTag.addTag(new Tag(searchHistory.getContent()));
                            }
                        }
                        mBtnDelete.setVisibility(View.VISIBLE);
                    }
                    if (null != searchKey.getHot()) {
                        for (SearchKey.Entity hot : searchKey.getHot()) {
                            if (null != hot) {
                                mHotTag.addTag(new Tag(hot.getContent()));
                            }
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                
            }
        }, this);
    }
    
    /**
     * The history tags are cleared and the delete button hidden only after the server reports
     * success; a failed call leaves both unchanged.
     */
    private void deleteSearchHistory() {
        mGoodSLogic.deleteSearchHistory(new NdolRequest.NdolCallback() {
            
            @Override
            public void onResponse(ExecResp response) {
                if (response.isSuccess()) {
                    mHistoryTag.removeAll();
                    mBtnDelete.setVisibility(View.GONE);
                }
            }
            
            @Override
            public void onErrorResponse(VolleyError error) {
                
            }
        }, this);
    }
}
