/*
 * Lists the boxes from listBoxesByMasterUserId in a pull-to-refresh list. The list has a header
 * that offers adding a box, a search entry and a row of statistics. onResume fetches the
 * ReturnBoxDomain, which sets the header's add-box state and drives the popup menu actions, then
 * starts a refresh that reloads from page 0 through getList. Typing in the search field schedules
 * MESSAGE_SEARCH on mHandler. handleStateMessage then runs doSearch, which filters the boxes
 * already held by mBoxAdapter into a separate search adapter. The isbox extra decides whether the
 * popup menu button and the statistics request are set up.
 */
package com.norvoto.sale.starter.patch.ui.box;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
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
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.impl.BoxLogicImpl;
import com.norvoto.sale.starter.patch.model.StatisticItem;
import com.norvoto.sale.starter.patch.model.box.Box;
import com.norvoto.sale.starter.patch.model.box.ReturnBoxDomain;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.box.adapter.BoxAdapter;
import com.norvoto.sale.starter.patch.ui.box.master.BoxBackToShopActivity;
import com.norvoto.sale.starter.patch.ui.box.master.BoxBackToShopDetailActivity;
import com.norvoto.sale.starter.patch.ui.partTime.NightInStock.ParttimeNightInStockActivity;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;

import java.util.List;

/**
 * 描述：列出业务员管理的盒子
 **/
public class BoxListActivity extends BasicActivity implements AdapterView.OnItemClickListener {

    /**
     * Message id for the debounced search; handleStateMessage maps it to doSearch.
     */
    private static final int MESSAGE_SEARCH = 10;
    private BoxAdapter mBoxAdapter;
    private BoxLogicImpl mBoxLogicImpl;


    @Bind(R.id.pulllistview)
    NdolPullToRefreshListView mPulllistview;

    /**
     * Whether the last loaded page was full; onFinishLoad passes it to the list so it knows more
     * may follow.
     */
    private boolean mhasemore = false;

    /**
     * Page index sent to the server; the refresh listener resets it to 0, which also makes getList
     * replace rather than append.
     */
    private int page = 0;
    private int pageSize = 10;
    /**
     * Read from the launching intent in onCreate, defaulting to true when the extra is absent.
     */
    private Boolean isbox = true;

    /**
     * Puts isbox into the intent under "isbox", the key onCreate reads back.
     */
    public static void start(Context context ,Boolean isbox){
        Intent intent = new Intent(context,BoxListActivity.class);
        intent.putExtra("isbox",isbox);
        context.startActivity(intent);
    }

    private AddBoxViewHolder mAddBoxViewHolder;

    @Bind(R.id.pop_parent_layout)
    RelativeLayout mPopParentLayout;
    @Bind(R.id.search_edit)
    EditText mSearchEdit;
    @Bind(R.id.search_clean)
    ImageView mSearchClean;
    @Bind(R.id.search_cancel)
    TextView mSearchCancel;
    @Bind(R.id.search_list)
    ListView mSearchList;
    @Bind(R.id.rootview)
    RelativeLayout mRootview;
    @Bind(R.id.search_layout)
    LinearLayout mSearchLayout;
    @Bind(R.id.title)
    RelativeLayout mTitle;

    /**
     * Null until getReturnBoxDomain succeeds; every branch that reads it checks for null first.
     */
    private ReturnBoxDomain mReturnBoxDomain;

    /**
     * Each branch hides the view it acts on. The two menu branches also close the popup even when
     * mReturnBoxDomain is null and nothing else happens.
     */
    @OnClick({R.id.pop_parent_layout, R.id.pop_menu_boxmanager, R.id.pop_menu_boxhelp, R.id.search_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pop_parent_layout:
                mPopParentLayout.setVisibility(View.GONE);
                break;
            case R.id.pop_menu_boxmanager:
                if (mReturnBoxDomain != null) {
                    // Status 0 opens the return-to-shop flow; any other status shows the detail
                    // screen for this domain record.
                    if (mReturnBoxDomain.getStatus() == 0) {
                        Intent intent = new Intent(this, BoxBackToShopActivity.class);
                        startActivity(intent);
                    } else {
                        BoxBackToShopDetailActivity.start(this, mReturnBoxDomain);
                    }
                }
                mPopParentLayout.setVisibility(View.GONE);
                break;
            case R.id.pop_menu_boxhelp:
                // ACTION_CALL dials directly with the tel: URI, and only when a non-empty mobile
                // number is present.
                if (mReturnBoxDomain != null && !StringUtil.isEmpty(mReturnBoxDomain.getMobile())) {
                    Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mReturnBoxDomain.getMobile()));
                    getContext().startActivity(callIntent);
                }
                mPopParentLayout.setVisibility(View.GONE);
                break;
            // Hides the search panel and the soft keyboard together, matching the back-key
            // handling in onKeyDown.
            case R.id.search_cancel:
                mSearchLayout.setVisibility(View.GONE);
                hideInputWindow(mSearchEdit);
                break;
        }

    }

    /**
     * Text that doSearch last ran with; afterTextChanged compares against it to skip unchanged
     * input.
     */
    private String key = "";
    /**
     * Latest text typed; doSearch copies it into key when the delayed message fires.
     */
    private String newkey = "";
    /**
     * Holds only the filtered matches; it is separate from mBoxAdapter so the main list keeps its
     * full contents.
     */
    private BoxAdapter mBoxSearchAdapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_box_list);
        ButterKnife.bind(this);
        setTitle("盒子");


        // Read here rather than at field init because the intent is only known once the activity
        // is created.
        isbox  = getIntent().getBooleanExtra("isbox",true);

        // Only box mode gets the popup menu button; otherwise the title is replaced and no popup
        // toggle exists.
        if(isbox){
            setRightMenu(R.drawable.title_btn_menu, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPopParentLayout.getVisibility() == View.GONE) {
                        mPopParentLayout.setVisibility(View.VISIBLE);
                    } else {
                        mPopParentLayout.setVisibility(View.GONE);
                    }
                }
            });
        }else{
            setTitle("信用小店");
        }



        // Inflated with a null parent because addHeaderView attaches it to the list later.
        View listHeader = LayoutInflater.from(this).inflate(R.layout.box_list_header, null);

        // The two-argument constructor stores the context so the holder's purchase click can start
        // an activity.
        mAddBoxViewHolder = new AddBoxViewHolder(this, listHeader);

        mAddBoxViewHolder.mAddNewBoxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding is allowed only when the domain record reports a positive remaining box
                // count, which is the same test setListHeaderView uses. Request code 1 is matched
                // in onActivityResult.
                if (mReturnBoxDomain != null && mReturnBoxDomain.getRetreatBoxNum() > 0) {
                    startActivityForResult(new Intent(BoxListActivity.this, AddBoxStep1Activity.class), 1);
                }

            }
        });

        mAddBoxViewHolder.mBtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Slides the root view up by the title's current height, for example 120 px moves
                // it from y offset 0 to -120.
                TranslateAnimation translateAnimationY = new TranslateAnimation(
                        0,
                        0,
                        0,
                        -mTitle.getHeight()
                );

                translateAnimationY.setDuration(500);

                translateAnimationY.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    // The search panel appears only after the 500 ms slide ends, and it then gets
                    // focus and the keyboard.
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mSearchLayout.setVisibility(View.VISIBLE);
                        mSearchEdit.requestFocus();
                        showInputWindow(mSearchEdit);
                    }
                });

                mRootview.startAnimation(translateAnimationY);
            }
        });

        // The header is added before setAdapter so it is part of the list wrapped by the adapter.
        mPulllistview.getListView().addHeaderView(listHeader);

        mBoxAdapter = new BoxAdapter(this, null);


        mPulllistview.setAdapter(mBoxAdapter);

        mPulllistview.setOnItemClickListener(this);

        // A pull or autoRefresh restarts at page 0 and calls getList.
        mPulllistview.setOnRefreshListener(new NdolPullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 0;
                getList();
            }
        });

        mBoxSearchAdapter = new BoxAdapter(this, null);

        mSearchList.setAdapter(mBoxSearchAdapter);

        // Search results resolve against mBoxSearchAdapter, which has no header, so position i
        // maps straight to a match.
        mSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                startBoxDetailActivity(mBoxSearchAdapter.getItem(i));
            }
        });

        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Each change that differs from key cancels any pending search and reschedules it 300
            // ms later. Typing "abc" quickly therefore runs one search, 300 ms after the "c".
            @Override
            public void afterTextChanged(Editable editable) {
                newkey = editable.toString();
                if (!newkey.equals(key)) {
                    mHandler.removeMessages(MESSAGE_SEARCH);
                    mHandler.sendEmptyMessageDelayed(MESSAGE_SEARCH, 300);
                }
            }
        });
        // Sets the "cannot add" state up front, since mReturnBoxDomain is still null here.
        setListHeaderView();
        if(isbox)
        queryBoxStatisticByMasterUserId();
    }

    /**
     * The domain record and the list are both reloaded on every resume, so returning from other
     * screens shows fresh data.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getReturnBoxDomain();
        if (mPulllistview != null) {
            mPulllistview.autoRefresh();
        }
    }

    /**
     * Receives the delayed MESSAGE_SEARCH posted in afterTextChanged and runs the filter on the
     * handler's thread.
     */
    @Override
    protected void handleStateMessage(Message message) {
        super.handleStateMessage(message);
        switch (message.what) {
            case MESSAGE_SEARCH:
                doSearch();
                break;
        }
    }

    /**
     * Request code 1 comes from the add-box click; the list refreshes only if that screen reported
     * RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            mPulllistview.autoRefresh();
        }
    }

    /**
     * Relies on mBoxLogicImpl having been created in initLogics. Both the success and error paths
     * end in onFinishLoad so the refresh indicator always stops.
     */
    private void getList() {
        mBoxLogicImpl.listBoxesByMasterUserId(page, pageSize, new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp response) {
                if (!OnApiException(response)) {
                        ListWrapper<Box> listWrapper = (ListWrapper<Box>) response.getData();
                        // With pageSize 10, a page of 10 items sets more to true, and a page of 7
                        // sets it to false.
                        mhasemore = (listWrapper.mList.size() >= pageSize);
                        // The second argument is false only for page 0.
                        mBoxAdapter.addAll(listWrapper.mList, (page == 0) ? false : true);

                }
                onFinishLoad();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                onNetworkError();
                onFinishLoad();
            }
        }, this);
    }

    /**
     * A non-200 code or a network error leaves the statistics row as it was.
     */
    private void queryBoxStatisticByMasterUserId(){
        mBoxLogicImpl.queryBoxStatisticByMasterUserId(new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp response) {
                if(response.getCode().intValue() == 200){
                    ListWrapper<StatisticItem> listWrapper = (ListWrapper<StatisticItem>) response.getData();
                    showStatistic(listWrapper.mList);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        },this);
    }

    /**
     * Works only on boxes already loaded into mBoxAdapter; no request is made.
     */
    private void doSearch() {
        key = newkey;
        // Clears without notifying, so the list redraws once at the end rather than once per step.
        mBoxSearchAdapter.clearDontNotfy();

        // An empty key leaves the results empty and just redraws.
        if (StringUtil.isEmpty(key)) {
            mBoxSearchAdapter.notifyDataSetChanged();
        } else {
            // A box matches if any of eight fields, such as name, address, room number, user name
            // or mobile, contains the key; each box is added at most once.
            List<Box> bills = mBoxAdapter.getAll();

            for (Box bill : bills) {
                if (StringUtil.contains(bill.getBoxName(), key)
                        || StringUtil.contains(bill.getAdd(), key)
                        || StringUtil.contains(bill.getBuildingName(), key)
                        || StringUtil.contains(bill.getCampusName(), key)
                        || StringUtil.contains(bill.getRoomNo(), key)
                        || StringUtil.contains(bill.getDormitoryAreaName(), key)
                        || StringUtil.contains(bill.getUserName(), key)
                        || StringUtil.contains(bill.getUserMobile(), key)
                        ) {
                    mBoxSearchAdapter.add(bill);
                }
            }

            mBoxSearchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * On success the record is stored and the header is redrawn. Errors and empty data keep the
     * previous record.
     */
    private void getReturnBoxDomain() {
        mBoxLogicImpl.getReturnBoxDomain(new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp response) {
                if (response.getCode().intValue() == 200 && response.getData() != null) {
                    mReturnBoxDomain = (ReturnBoxDomain) response.getData();
                    setListHeaderView();
                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }, this);
    }

    /**
     * Picks between the "add new box" state and the "cannot add more" state using the same count
     * test as the add-box click.
     */
    private void setListHeaderView() {
        if (mReturnBoxDomain != null && mReturnBoxDomain.getRetreatBoxNum() > 0) {
            mAddBoxViewHolder.mBoxAddStateImage.setImageResource(R.drawable.icon_addr_add_normal);
            mAddBoxViewHolder.mBoxAddTitle.setText("添加新盒子");
            // The %d is filled with the remaining count, so 3 gives "您还可以添加3个盒子".
            mAddBoxViewHolder.mBoxAddDes.setText(String.format("您还可以添加%d个盒子", mReturnBoxDomain.getRetreatBoxNum()));
            mAddBoxViewHolder.mBoxAddPurchase.setVisibility(View.GONE);
        } else {
            mAddBoxViewHolder.mBoxAddStateImage.setImageResource(R.drawable.icon_add_gray);
            mAddBoxViewHolder.mBoxAddTitle.setText("不能添加更多新盒子");
            mAddBoxViewHolder.mBoxAddDes.setText("请先在进货时进更多实体盒子");
            mAddBoxViewHolder.mBoxAddPurchase.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called after every list response so the pull indicator stops and the list's more flag
     * matches the last page.
     */
    private void onFinishLoad() {
        mPulllistview.refreshComplete();
        mPulllistview.setHasMore(mhasemore);
    }

    /**
     * The only place mBoxLogicImpl is assigned; every request method in this class depends on it.
     */
    @Override
    protected void initLogics() {
        super.initLogics();
        mBoxLogicImpl = new BoxLogicImpl();
    }

    /**
     * Looks the item up in mBoxAdapter by the position the list reports for the main list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Box item = mBoxAdapter.getItem(position);
        startBoxDetailActivity(item);
    }

    /**
     * Passes the box under the "box" extra for BoxDetailActivity.
     */
    private void startBoxDetailActivity(Box item) {
        Intent intent = new Intent(this, BoxDetailActivity.class);
        intent.putExtra("box", item);
        startActivity(intent);
    }

    /**
     * Holds the views of the list header: the add-box panel, the search button and the statistics
     * row.
     */
    static class AddBoxViewHolder {


        @Bind(R.id.box_add_state_image)
        ImageView mBoxAddStateImage;
        @Bind(R.id.box_add_title)
        TextView mBoxAddTitle;
        @Bind(R.id.box_add_des)
        TextView mBoxAddDes;
        @Bind(R.id.box_add_purchase)
        TextView mBoxAddPurchase;
        @Bind(R.id.add_new_box_layout)
        RelativeLayout mAddNewBoxLayout;
        @Bind(R.id.btn_search)
        LinearLayout mBtnSearch;
        @Bind(R.id.statistic_layout)
        LinearLayout mStatisticLayout;
        @Bind(R.id.statistic_horizontalscrollview)
        HorizontalScrollView mStatisticHorizontalscrollview;

        /**
         * Set only by the two-argument constructor; onClick uses it to start the purchase screen.
         */
        private Context mContext;

        AddBoxViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        AddBoxViewHolder(Context context, View view) {
            this.mContext = context;
            ButterKnife.bind(this, view);
        }

        /**
         * Wired to the purchase view by the holder's binder and shown only when no more boxes can
         * be added.
         */
        @OnClick(R.id.box_add_purchase)
        public void onClick() {
            mContext.startActivity(new Intent(mContext, ParttimeNightInStockActivity.class));
        }
    }

    /**
     * Back closes the popup first, then the search panel, and only then falls through to the
     * default behaviour.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mPopParentLayout.getVisibility() == View.VISIBLE) {
                mPopParentLayout.setVisibility(View.GONE);
                return true;
            } else if (mSearchLayout.getVisibility() == View.VISIBLE) {
                mSearchLayout.setVisibility(View.GONE);
                hideInputWindow(mSearchEdit);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    //显示统计
    private void showStatistic(List<StatisticItem> boxStatistic) {
        // The statistics row is revealed on the first successful response.
        if (mAddBoxViewHolder.mStatisticHorizontalscrollview.getVisibility() == View.GONE) {
            mAddBoxViewHolder.mStatisticHorizontalscrollview.setVisibility(View.VISIBLE);
        }

        // Clears old items so a repeated response replaces the row instead of adding to it.
        mAddBoxViewHolder.mStatisticLayout.removeAllViews();


        // One layout-params object is shared by all items added in this call.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i=0; i<boxStatistic.size(); i++) {
            StatisticItem item = boxStatistic.get(i);
            View v = LayoutInflater.from(this).inflate(R.layout.statistic_item, null);
            StatisticViewHolder vh = new StatisticViewHolder(v);
            vh.mSummary1Name.setText(item.getCountName());
            vh.mSummary1Value.setText(item.getCountResult());

            mAddBoxViewHolder.mStatisticLayout.addView(v, lp);

        }
    }

    /**
     * Holds the name and value text views of one item inflated in showStatistic.
     */
    static class StatisticViewHolder {
        @Bind(R.id.summary1_name)
        TextView mSummary1Name;
        @Bind(R.id.summary1_value)
        TextView mSummary1Value;

        StatisticViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
