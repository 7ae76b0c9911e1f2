/*
 * Lists the user's chat sessions below a header with two entries, which open the reply list and
 * the system message center, and loads the whole session list in one request with no paging.
 * Pull-down refresh, the initial auto refresh and a friend-shielding logic event all clear the
 * adapter and call onUpdateXList. Its callback stops the refresh animation and appends the
 * returned sessions. A tap opens ChatListActivity for a session, and a long press on a session row
 * opens a confirmation dialog that can send a delete request for that session; on success the
 * session is removed from the adapter. The menu on the right of the title opens the friend list to
 * start a new chat.
 */
package com.norvoto.sale.starter.patch.ui.discover;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.logic.impl.TopicLogicImpl;
import com.norvoto.sale.starter.patch.model.msgevent.LogicMessageEvent;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.discover.adapter.MessageCenterAdapter;
import com.norvoto.sale.starter.patch.ui.discover.bean.FriendInfoBean;
import com.norvoto.sale.starter.patch.ui.discover.bean.SessionListBean;
import com.norvoto.sale.starter.patch.ui.mine.msgcenter.MessageCenterActivity;
import com.norvoto.sale.starter.patch.ui.widget.MyDialog;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;

/**
 * 展示 系统消息  和 朋友发的聊天消息
 */
public class SysMessageActivity extends BasicActivity implements View.OnClickListener {

    /**
     * Looked up by id in initView rather than bound by annotation, and used by every list
     * operation after that.
     */
    private NdolPullToRefreshListView mNdolPullToRefreshListView;
    private MessageCenterAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        setTitle("消息中心");
        setRightMenu("发起聊天", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(SysMessageActivity.this, FriendListActivity.class));
                    }
                }
        );
        mNdolPullToRefreshListView = (NdolPullToRefreshListView) findViewById(R.id.pulllistview);
        View headview = View.inflate(this, R.layout.item_message_head, null);
        //  跟随类消息和 系统类消息
        headview.findViewById(R.id.ll_fllow_type).setOnClickListener(this);
        headview.findViewById(R.id.ll_sysmess_type).setOnClickListener(this);
        //添加头部
        mNdolPullToRefreshListView.getListView().addHeaderView(headview);

        mAdapter = new MessageCenterAdapter(this, null);
        mNdolPullToRefreshListView.setAdapter(mAdapter);
        //设置刷新接口
        mNdolPullToRefreshListView.setOnRefreshListener(new NdolPullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mAdapter != null)
                    mAdapter.clear();
                //刷新数据
                onUpdateXList();
            }
        });

        mNdolPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //跳转到聊天页面
                int realIndex = i;
                // Ignores taps whose index falls outside the adapter's rows.
                if (realIndex < 0 || realIndex >= mAdapter.getCount()) {
                    return;
                }
                finishActivity(ChatListActivity.class);
                // The session at the tapped index is wrapped in a FriendInfoBean and sent under
                // the key friendBean.
                startActivity(new Intent(SysMessageActivity.this, ChatListActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("friendBean", new FriendInfoBean(mAdapter.getItem(i))));
            }
        });

       /* 进行长按菜单操作 删除聊天*/
        mNdolPullToRefreshListView.getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Turns the list position into an adapter index by subtracting the header count;
                // example: with one header, position 3 gives index 2, and the header at position 0
                // gives -1.
                final int realIndex = position - mNdolPullToRefreshListView.getListView().getHeaderViewsCount();
                // 头部或底部不是聊天项
                if (realIndex < 0 || realIndex >= mAdapter.getCount()) {
                    // Returning false leaves the long press unconsumed for header and footer rows,
                    // so no dialog opens for them.
                    return false;
                }
                showDeleteDialog(realIndex);
                // Returning true consumes the long press, so no normal item click follows it.
                return true;
            }
        });
        //自动刷新，下拉刷新
        mNdolPullToRefreshListView.autoRefresh();
    }

    private void showDeleteDialog(final int position) {
        // Builds a dialog from a title resource, the question text, and cancel and confirm labels;
        // each button is then wired by its view id.
        final MyDialog dialog = new MyDialog(this, getString(R.string.prompt8), "确认删除该聊天吗", getString(R.string.dialog_btn_cancel), getString(R.string.dialog_btn_confirm), true);
        dialog.setOnClickListener(R.id.dm_btn_cancel, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
                removeChatitem(position);
            }
        });
        dialog.setOnClickListener(R.id.dm_btn_ok, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // Recolours the ok button text with the dark gray resource before the dialog is shown.
        dialog.setButtonTextColor(R.id.dm_btn_ok, getResources().getColor(R.color.gray_dark));
        dialog.show();
    }

    private void removeChatitem(int position) {
        // The session object is captured before the request, so the later removal targets that
        // object and not an index that may have shifted if the list changed meanwhile.
        final SessionListBean content = mAdapter.getItem(position);
        TopicLogicImpl.getInstance(SysMessageActivity.this).deleteSessionById(content.getSessionId(), new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp response) {
                if (!OnApiException(response)) {
                    // The row is dropped locally only after the server accepts the delete, and
                    // notifyDataSetChanged then redraws the list.
                    mAdapter.getAll().remove(content);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                onNetworkError();
            }
        }, this);
    }


    @Override
    public void handleLogicEvent(LogicMessageEvent mEvent) {
        super.handleLogicEvent(mEvent);
        // A null event is ignored once the base class has handled it.
        if (mEvent == null) {
            return;
        }

        // When a friend is shielded, the sessions are fetched again from scratch so the list
        // reflects the change.
        if (mEvent.isShieldinuFriend()) {
            if (mAdapter != null)
                mAdapter.clear();
            //刷新数据
            onUpdateXList();
        }
    }

    /**
     * 请求数据
     */
    public void onUpdateXList() {
        // The request carries no offset or page size, so each call loads the full list into an
        // adapter that its callers have already cleared.
        TopicLogicImpl.getInstance(this).querySessionList(new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp response) {
                onLoad();
                if (!OnApiException(response)) {
                    ListWrapper<SessionListBean> listWrapper = (ListWrapper<SessionListBean>) response.getData();
                    // A missing or empty list adds nothing, which leaves the cleared adapter
                    // empty.
                    if (listWrapper.mList != null && !listWrapper.mList.isEmpty()) {
                        mAdapter.addAll(listWrapper.mList);
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                onNetworkError();
                onLoad();
            }
        }, this);
    }

    @Override
    public void onClick(View view) {
        // Follow-type opens the reply list, system-type opens the message center, and any other id
        // is ignored.
        switch (view.getId()) {
            // 跟随消息
            case R.id.ll_fllow_type:
                startActivity(new Intent(this, ReplyListActivity.class));
                break;
            // 系统消息
            case R.id.ll_sysmess_type:
                startActivity(new Intent(this, MessageCenterActivity.class));
                break;
        }
    }

    /**
     * 请求返回完成，通知adapter刷新
     */
    private void onLoad() {
        //刷新完成
        mNdolPullToRefreshListView.refreshComplete();
    }

}
