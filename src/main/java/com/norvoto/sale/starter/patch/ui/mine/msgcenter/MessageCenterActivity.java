/*
 * Lists the message types for the logged-in user and opens the message settings screen. onCreate
 * reads the user id and verify code from FusionConfig's login result. It then installs a
 * MessageTypeAdapter and a pull-to-refresh listener that clears the adapter and queries types
 * through IMineLogic, and starts an automatic refresh. The adapter calls back readMessage, which
 * marks a type as read on the server and queries again on success. Tapping settings while logged
 * out goes through login first, and onActivityResult goes on to settings once login succeeds.
 */
package com.norvoto.sale.starter.patch.ui.mine.msgcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.logic.IMineLogic;
import com.norvoto.sale.starter.patch.model.mine.MessageType;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.mine.msgcenter.adapter.MessageTypeAdapter;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;

/**
 * 消息中心
 *
 */
public class MessageCenterActivity extends BasicActivity implements MessageTypeAdapter.ReadMessageListener, View.OnClickListener {
    private static final String TAG = MessageCenterActivity.class.getSimpleName();

    private IMineLogic mMineLogic;
    private String userId;
    private String verifyCode;
    private NdolPullToRefreshListView mNdolPullToRefreshListView;
    private MessageTypeAdapter mAdapter;
    /**
     * Records that the settings button started the login flow, so the login result knows to go on
     * to MessageSettingActivity.
     */
    private int switchFlag = -1; // -1:默认 1:消息中心设置


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        initData();
        initView();
        // Runs last, after the adapter and refresh listener are in place, to start the first load.
        mNdolPullToRefreshListView.autoRefresh();
    }

    /**
     * @Description 初始化数据
     */
    private void initData() {
        // The ids are read once here and reused for every request made by this screen.
        userId = String.valueOf(FusionConfig.getInstance().getLoginResult().getUserId());
        verifyCode = String.valueOf(FusionConfig.getInstance().getLoginResult().getVerifyCode());
    }


    /**
     * 初始化view，设置adater，设置事件等
     */
    private void initView() {
        setTitle("消息中心");
        setRightMenu(R.drawable.btn_setting_selector, this);
        mNdolPullToRefreshListView = (NdolPullToRefreshListView) findViewById(R.id.pulllistview);
        // The adapter starts with no list and is filled only from query responses.
        mAdapter = new MessageTypeAdapter(this, null);
        mNdolPullToRefreshListView.setAdapter(mAdapter);
        mNdolPullToRefreshListView.setOnRefreshListener(new NdolPullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing before the query stops a pull-down refresh from appending the same
                // types a second time.
                if (mAdapter != null) {
                    mAdapter.clear();
                }
                onUpdateXList(false);
            }
        });
        mAdapter.setmReadListener(this);
    }

    /**
     * @Description 查询消息类型
     */
    public void onUpdateXList(final boolean load) {

        // The load flag is not read; each call requests the whole type list and appends what comes
        // back.
        mMineLogic.queryShowTypeAndCount(userId, "0", verifyCode, new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                // The refresh indicator stops before the result is checked, so it ends for
                // success, a non-200 code and empty data alike; onErrorResponse does the same.
                onLoad();
                if (resp != null && resp.getCode() == 200) {
                    ListWrapper<MessageType> wrapper = (ListWrapper<MessageType>) resp.getData();

                    if (wrapper.mList != null && !wrapper.mList.isEmpty()) {
                        mAdapter.addAll(wrapper.mList, false);

                    }
                }

            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onLoad();
            }
        }, this);
    }


    @Override
    protected void initLogics() {
        // This is the only place mMineLogic is assigned; the query and read calls both go through
        // it.
        mMineLogic = getLogicByInterfaceClass(IMineLogic.class);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right:
                // A logged-out user is sent to the login action with request code 4, and
                // switchFlag marks that settings should open afterwards; return skips opening
                // settings for now.
                if (!FusionConfig.getInstance().getLoginResult().isLogining()) {
                    Intent loginIntent = new Intent("com.norvoto.sale.starter.action.LOGIN");
                    startActivityForResult(loginIntent, 4);
                    switchFlag = 1;
                    return;
                }

                Intent intent = new Intent(this, MessageSettingActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 4:
                // Request code 4 matches the login launch. Settings open only if the login state
                // now reports logged in and the flag was set by the settings button.
                if (FusionConfig.getInstance().getLoginResult().isLogining()) {
                    if (switchFlag == 1) {
                        Intent intent = new Intent(this, MessageSettingActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void readMessage(String code) {
        // Marks messages of the given type code as read; on a 200 response the type list is
        // queried again.
        mMineLogic.readMsg(userId, "0", verifyCode, code, new NdolRequest.NdolCallback() {

            @Override
            public void onResponse(ExecResp resp) {
                if (resp != null && resp.getCode() == 200) {
                    onUpdateXList(false);
                }

            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, this);
    }

    private void onLoad() {
        // Ends the pull-to-refresh animation on the list.
        mNdolPullToRefreshListView.refreshComplete();
    }
}
