/*
 * Shows one category of messages page by page and lets the user delete single messages. The
 * intent's message_type code picks the adapter: "1" uses SysmsgAdapter, "0" uses
 * ActivitymsgAdapter, and both are built on the shared messageContents list. onUpdateXList either
 * resets to the first page or moves the offset on, then queries IMineLogic. It appends the results
 * to the active adapter and sets the list's empty and has-more state. Pull-to-refresh, the
 * get-more listener, onResume and successful deletes all call it.
 */
package com.norvoto.sale.starter.patch.ui.mine.msgcenter;

import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.IMineLogic;
import com.norvoto.sale.starter.patch.model.mine.MessageContent;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.mine.msgcenter.adapter.ActivitymsgAdapter;
import com.norvoto.sale.starter.patch.ui.mine.msgcenter.adapter.SysmsgAdapter;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;

import java.util.ArrayList;

/**
 * 消息列表页面
 *
 */
public class MessageListActivity extends BasicActivity implements ActivitymsgAdapter.DeleteActivityListener, SysmsgAdapter.DeleteSystemListener {
    private static final String TAG = MessageListActivity.class.getSimpleName();

    @Bind(R.id.pulllistview)
    NdolPullToRefreshListView mListView;
    private IMineLogic mMineLogic;
    private String userId;
    private String verifyCode;
    private SysmsgAdapter mSysmsgAdapter;
    private ActivitymsgAdapter mActymsgAdapter;
    private String code;
    private String messageTypeName;
    private ArrayList<MessageContent> messageContents;

    /**
     * Offset of the first item of the last requested page, moved in steps of PAGE_SIZE.
     */
    private int start = 0;
    private static final int PAGE_SIZE = 10;
    /**
     * True only when the last page came back full; onLoad passes it to the list to allow or stop
     * fetching more.
     */
    private boolean mhasemore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        // Binding must follow setContentView and come before initView, which uses mListView.
        ButterKnife.bind(this);
        initData();
        // No load starts here; onResume, which follows onCreate, makes the first request.
        initView();

    }

    private void initData() {
        code = getIntent().getStringExtra("message_type");
        messageTypeName = getIntent().getStringExtra("message_type_name");
        userId = String.valueOf(FusionConfig.getInstance().getLoginResult().getUserId());
        verifyCode = String.valueOf(FusionConfig.getInstance().getLoginResult().getVerifyCode());
    }

    private void initView() {
        setTitle(messageTypeName);
        if (messageContents == null) {
            messageContents = new ArrayList<>();
        }
        // Code "1" selects system notices and "0" activity messages; each sets its own text shown
        // when the list is empty.
        if (!StringUtil.isNullOrEmpty(code) && "1".equals(code)) {

            mSysmsgAdapter = new SysmsgAdapter(this, messageContents);
            mSysmsgAdapter.setmDeleteListener(this);
            mListView.setAdapter(mSysmsgAdapter);
            mListView.setEmptyText("暂无通知公告");
        } else if ("0".equals(code)) {

            mActymsgAdapter = new ActivitymsgAdapter(this, messageContents);
            mActymsgAdapter.setmDeleteListener(this);
            mListView.setAdapter(mActymsgAdapter);
            mListView.setEmptyText("暂无活动消息");
        }
        mListView.setOnRefreshListener(new NdolPullToRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                onUpdateXList(false);

            }
        });
        // onMoreListener is a field set at construction, so it already holds its listener when
        // onCreate runs.
        mListView.setOnGetMoreListener(onMoreListener);


    }

    @Override
    public void deleteActyMsg(final String id) {
        showProgressDialog("正在删除...");
        mMineLogic.deleteSingleMsg(userId, "0", String.valueOf(id), code, verifyCode, new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                closeProgressDialog();
                if (resp != null && resp.getCode() == 200) {
                    showToast("删除成功");
                    onUpdateXList(false);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                closeProgressDialog();
            }
        }, this);

    }

    @Override
    public void deleteSysMsg(final String id) {
        showProgressDialog("正在删除...");
        // Makes the same server call as deleteActyMsg with this screen's type code, so both
        // adapters' delete callbacks behave alike.
        mMineLogic.deleteSingleMsg(userId, "0", String.valueOf(id), code, verifyCode, new NdolRequest.NdolCallback() {

            @Override
            public void onResponse(ExecResp resp) {
                closeProgressDialog();
                if (resp != null && resp.getCode() == 200) {
                    showToast("删除成功");
                    onUpdateXList(false);
                }

            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                closeProgressDialog();

            }
        }, this);

    }

    public void onUpdateXList(final boolean load) {
        // A fresh load (load false) resets start to 0 and clears the active adapter; a load-more
        // moves start on, for example from 0 to 10 to 20 over two get-more calls.
        if (!load) {
            start = 0;
            if (!StringUtil.isNullOrEmpty(code) && "1".equals(code)) {
                if (mSysmsgAdapter != null) {
                    mSysmsgAdapter.clear();
                }
            } else if ("0".equals(code)) {
                if (mActymsgAdapter != null) {
                    mActymsgAdapter.clear();
                }
            }
        } else {
            start += PAGE_SIZE;
        }
        // Reset before the request so that a failed or short response leaves no further pages to
        // fetch.
        mhasemore = false;

        mMineLogic.queryMessageList(userId, "0", String.valueOf(start), String.valueOf(PAGE_SIZE), code, verifyCode, new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                if (resp != null && resp.getCode() == 200) {
                    ListWrapper<MessageContent> wrapper = (ListWrapper<MessageContent>) resp.getData();

                    if (wrapper.mList != null && !wrapper.mList.isEmpty()) {
                        if (!StringUtil.isNullOrEmpty(code) && "1".equals(code)) {
                            mSysmsgAdapter.addAll(wrapper.mList);
                        } else if ("0".equals(code)) {
                            mActymsgAdapter.addAll(wrapper.mList);
                        }
                        // Only a full page suggests more remain: 10 items set the flag, while 7
                        // leave it false.
                        if (wrapper.mList.size() == PAGE_SIZE) {
                            mhasemore = true;
                        }

                    }

                    // The empty state is judged from the adapter's whole contents, not only this
                    // page, so a load-more that returns nothing keeps earlier items visible.
                    if (!StringUtil.isNullOrEmpty(code) && "1".equals(code)) {
                        if (mSysmsgAdapter.getCurrentList() == 0) {
                            mListView.setEmpty(true);
                        } else {
                            mListView.setEmpty(false);
                        }
                    } else if ("0".equals(code)) {
                        if (mActymsgAdapter.getCurrentList() == 0) {
                            mListView.setEmpty(true);
                        } else {
                            mListView.setEmpty(false);
                        }
                    }


                }
                // Runs on every response, including non-200 codes, to stop the refresh indicator
                // and publish the has-more flag.
                onLoad();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onLoad();
            }
        }, this);
    }

    private void onLoad() {
        mListView.refreshComplete();
        mListView.setHasMore(mhasemore);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the first page each time the screen comes to the foreground, including the
        // first time after onCreate.
        onUpdateXList(false);
    }

    @Override
    protected void initLogics() {
        // mMineLogic is assigned only here; every query and delete goes through it.
        mMineLogic = getLogicByInterfaceClass(IMineLogic.class);
    }


    /**
     * Called when the list asks for more, and loads the next page with load set to true.
     */
    NdolPullToRefreshListView.OnGetMoreListener onMoreListener = new NdolPullToRefreshListView.OnGetMoreListener() {
        @Override
        public void onGetMore() {
            onUpdateXList(true);
        }
    };

}
