/*
 * Shows a paged list of users for the member in friendUserId: either the users that member follows
 * or that member's fans, chosen by the isFans extra. Pull-to-refresh and get-more both call
 * onUpdateXList, which queries TopicLogicImpl; its callback fills the adapter, moves start and
 * mhasMove, and then calls onLoad to update the list's state. A row's follow button calls
 * attention, which styles the button from the server's true or false answer and posts a
 * LogicMessageEvent. handleLogicEvent receives such events from the bus and updates the matching
 * rows. The EventBus registration in onCreate is paired with unregister in onDestroy.
 */
package com.norvoto.sale.starter.patch.ui.discover;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.logic.impl.TopicLogicImpl;
import com.norvoto.sale.starter.patch.model.msgevent.LogicMessageEvent;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.discover.adapter.DiscoverFocusAdapter;
import com.norvoto.sale.starter.patch.ui.discover.bean.DiscoverFocusBean;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class DiscoveryFocusListActivity extends BasicActivity {

    @Bind(R.id.pulllistview)
    NdolPullToRefreshListView list;
    /**
     * Created in initView with no data; rows arrive only through addAll in the query callbacks.
     */
    DiscoverFocusAdapter mAdapter;
    String friendUserId; // 要查询的会员Id

    /**
     * Set to true when the last page had at least 10 items, and passed to setHasMore in onLoad.
     */
    boolean mhasMove = false;
    /**
     * Offset of the last page that loaded successfully. It changes only on an accepted response,
     * so a failed get-more keeps the old value and the next try asks for the same page.
     */
    int start = 0;
    /**
     * Page size sent with each query; the offset step and the has-more check use a literal 10.
     */
    int count = 10;
    boolean isFans = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_listview);
        // Binding must come before initView, because initView uses list.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // 是否粉丝
        isFans = getIntent().getBooleanExtra("isFans", false);
        // 取得用户
        friendUserId = getIntent().getStringExtra("friendUserId");
        // Runs after the extras are read, because it branches on isFans.
        initView();
    }

    private void initView() {
        if (!isFans) {
            //关注
            super.setTitle("关注");
            list.setEmptyText("暂无关注");
        } else {//粉丝
            super.setTitle("粉丝");
            list.setEmptyText("暂无粉丝");
        }

        list.setBackgroundColor(Color.WHITE);

        list.setOnRefreshListener(new NdolPullToRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                onUpdateXList(false);
            }
        });
        list.setOnGetMoreListener(new NdolPullToRefreshListView.OnGetMoreListener() {

            @Override
            public void onGetMore() {
                onUpdateXList(true);
            }
        });
        mAdapter = new DiscoverFocusAdapter(this, null);
        mAdapter.setmFocusBtnClicklistener(new DiscoverFocusAdapter.onFocusBtnClickListener() {
            @Override
            public void onClick(View view, DiscoverFocusBean dto) {
                attention(view, dto);
            }
        });
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the adapter's data directly, and the chosen row's friend id
                // goes to the center page as a string under "userid".
                startActivity(new Intent(DiscoveryFocusListActivity.this, DiscoveryCenterActivity.class)
                        .putExtra("userid", String.valueOf(mAdapter.getAll().get(i).getFriendUserId())));
            }
        });
        // 自动下拉刷新
        list.autoRefresh();
    }

    /**
     * handleLogicEvent
     *
     * @param mEvent LogicMessageEvent
     */
    @Override
    @Subscriber
    public void handleLogicEvent(final LogicMessageEvent mEvent) {
        // Events not marked as attention clicks are ignored.
        if (mEvent != null && mEvent.isClickTDAttented()) {
            boolean attented = mEvent.isAttentedByTDStatus();
            String userId = mEvent.getTopicUserId();
            if (mAdapter != null) {
                ArrayList<DiscoverFocusBean> dtos = mAdapter.getAll();
                for (DiscoverFocusBean dto : dtos) {
                    // Appending "" turns the row's id into text so it can be compared with the
                    // event's string id; every matching row is updated.
                    if (userId.equals(dto.getFriendUserId() + "")) {
                        dto.setIsMyAttention(attented ? 1 : 0);
                        // Runs once for each matching row, not once after the loop.
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * The view must be a TextView, since it is cast to set its text and colour.
     */
    public void attention(final View view, final DiscoverFocusBean dto) {
        final String attentionUserId = String.valueOf(dto.getFriendUserId());
        // The logged-in user's id and verify code are read from FusionConfig's login result.
        String userId = FusionConfig.getInstance().getLoginResult().getUserId();
        String verifyCode = FusionConfig.getInstance().getLoginResult().getVerifyCode();
        TopicLogicImpl.getInstance(DiscoveryFocusListActivity.this).addUserAttention(userId, verifyCode, userId, attentionUserId,
                new NdolRequest.NdolCallback() {
                    @Override
                    public void onResponse(final ExecResp resp) {
                        // A response that OnApiException rejects, or one with null data, leaves
                        // the button unchanged.
                        if (!OnApiException(resp) && resp.getData() != null) {
                            String data = resp.getData().toString();
                            // "true" means the current user now follows this person.
                            if ("true".equals(data)) {
                                // A value of 1 means the other user already follows back, so the
                                // label shows mutual following instead of followed; background and
                                // colour are the same in both branches.
                                if(dto.getIsAttentionMe()==1){
                                    view.setBackgroundResource(R.drawable.bg_theme_button_gray_stroke_r2);
                                    ((TextView) view).setTextColor(getResources().getColor(R.color.txt_808080));
                                    ((TextView) view).setText("互相关注");
                                }else{
                                    view.setBackgroundResource(R.drawable.bg_theme_button_gray_stroke_r2);
                                    ((TextView) view).setTextColor(getResources().getColor(R.color.txt_808080));
                                    ((TextView) view).setText("已关注");
                                }
                                // Posting also reaches this activity's own handleLogicEvent, which
                                // sets isMyAttention to 1 on every row with this id.
                                LogicMessageEvent mEvent = new LogicMessageEvent();
                                mEvent.setClickTDAttented(true);
                                mEvent.setAttentedByTDStatus(true);
                                mEvent.setTopicUserId(attentionUserId);
                                EventBus.getDefault().post(mEvent);
                            } else if ("false".equals(data)) {
                                // "false" restores the orange follow style; any other data value
                                // changes nothing.
                                view.setBackgroundResource(R.drawable.bg_theme_button_normal_expres_r2);
                                ((TextView) view).setTextColor(getResources().getColor(R.color.orange));
                                ((TextView) view).setText("关注");
                                LogicMessageEvent mEvent = new LogicMessageEvent();
                                mEvent.setClickTDAttented(true);
                                mEvent.setAttentedByTDStatus(false);
                                mEvent.setTopicUserId(attentionUserId);
                                EventBus.getDefault().post(mEvent);
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On a network error only onNetworkError is called; the button keeps its
                        // current look.
                        onNetworkError();
                    }
                }, DiscoveryFocusListActivity.this);
    }

    /**
     * With load false the query starts at 0; with load true it starts at start+10. For example,
     * after pages at 0 and 10 have loaded, start is 10 and get-more asks for offset 20.
     */
    public void onUpdateXList(boolean load) {
        final int reqStart;
        if (!load) {// 刷新
            reqStart = 0;
        } else {
            reqStart = start + 10;
        }
        if (isFans) {// 粉丝
            TopicLogicImpl.getInstance(DiscoveryFocusListActivity.this).queryFans(friendUserId,
                    reqStart, count, new NdolRequest.NdolCallback() {
                        @Override
                        public void onResponse(final ExecResp resp) {
                            if (!OnApiException(resp) && resp.getData() != null) {
                                // Clearing waits for the response, so the old rows stay on screen
                                // until a refreshed first page arrives.
                                if (reqStart == 0) {
                                    mAdapter.clear();
                                }
                                start = reqStart;
                                // The cast assumes the fans query returns a ListWrapper of
                                // DiscoverFocusBean.
                                ListWrapper<DiscoverFocusBean> beans = (ListWrapper<DiscoverFocusBean>) resp
                                        .getData();
                                if (beans != null && beans.mList != null) {
                                    mAdapter.addAll(beans.mList);
                                    // A page of 7 items sets mhasMove to false. A null list leaves
                                    // mhasMove as it was.
                                    if (beans.mList.size() >= 10) {
                                        mhasMove = true;
                                    } else {
                                        mhasMove = false;
                                    }
                                }
                            }
                            // Runs on every response, accepted or not, so the refresh indicator
                            // always stops.
                            closeProgressDialog();
                            onLoad();
                        }

                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            closeProgressDialog();
                            onNetworkError();
                            onLoad();
                        }
                    }, DiscoveryFocusListActivity.this);
        } else {// 关注
            // Follows the same flow as the fans branch but calls queryAttentions.
            TopicLogicImpl.getInstance(DiscoveryFocusListActivity.this).queryAttentions(friendUserId,
                    reqStart, count, new NdolRequest.NdolCallback() {
                        @Override
                        public void onResponse(final ExecResp resp) {
                            if (!OnApiException(resp) && resp.getData() != null) {
                                if (reqStart == 0) {
                                    mAdapter.clear();
                                }
                                // As in the fans branch, the offset moves only after an accepted
                                // response.
                                start = reqStart;
                                ListWrapper<DiscoverFocusBean> beans = (ListWrapper<DiscoverFocusBean>) resp
                                        .getData();
                                if (beans != null && beans.mList != null) {
                                    mAdapter.addAll(beans.mList);
                                    if (beans.mList.size() >= 10) {
                                        mhasMove = true;
                                    } else {
                                        mhasMove = false;
                                    }
                                }
                            }
                            // Runs even when OnApiException rejects the response.
                            closeProgressDialog();
                            onLoad();
                        }

                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // On a network error the adapter and start are untouched; the
                            // indicator is still stopped.
                            closeProgressDialog();
                            onNetworkError();
                            onLoad();
                        }
                    }, DiscoveryFocusListActivity.this);
        }
    }

    /**
     * Shared by all callbacks: it stops the refresh indicator, applies mhasMove, and decides
     * whether to show the empty text.
     */
    private void onLoad() {
        list.refreshComplete();
        list.setHasMore(mhasMove);
        // Empty is shown only when the first page is loaded and no rows exist. For example, a
        // refresh that returns 0 items gives start 0 and count 0, so the empty text appears.
        if (start == 0 && mAdapter.getCount() == 0) {
            list.setEmpty(true);
        } else {
            list.setEmpty(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreate so the bus stops delivering events to this activity.
        EventBus.getDefault().unregister(this);
    }
}
