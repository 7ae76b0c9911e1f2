/*
 * Shows one forum topic in a pull-to-refresh list. The list header holds the topic and its
 * praisers, the rows hold hot and recent replies, and a bottom box sends replies. onCreate binds
 * views; initView wires the header holder, adapter and input box; initData then fires separate
 * requests for the topic, praisers, hot replies and the first page of replies, each filling its
 * own part when it answers. Follow, praise, share and chat actions ask for login first. EventBus
 * events keep follow and praise state in step with other screens and can switch this screen to a
 * freshly commented topic.
 */
package com.norvoto.sale.starter.patch.ui.discover;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.B2CMainApplication;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.GridViewUtil;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.base.util.OSSUploadUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.ITopicLoigc;
import com.norvoto.sale.starter.patch.model.ShareInfo;
import com.norvoto.sale.starter.patch.model.msgevent.LogicMessageEvent;
import com.norvoto.sale.starter.patch.model.topic.B2CTopicDTO;
import com.norvoto.sale.starter.patch.model.topic.Topic;
import com.norvoto.sale.starter.patch.model.topic.TopicContent;
import com.norvoto.sale.starter.patch.model.topic.TopicContentBase;
import com.norvoto.sale.starter.patch.model.topic.TopicDetailListPraiser;
import com.norvoto.sale.starter.patch.model.topic.TopicDetailListReply;
import com.norvoto.sale.starter.patch.service.OSSServiceInit;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.discover.adapter.PicGridViewAdapter;
import com.norvoto.sale.starter.patch.ui.discover.adapter.TopicDetailPraiserGridAdapter;
import com.norvoto.sale.starter.patch.ui.discover.adapter.TopicDetailReplyAdapter;
import com.norvoto.sale.starter.patch.ui.discover.imagebrowse.ImagePagerActivity;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;
import com.norvoto.sale.starter.patch.ui.widget.DynamicHeightImageView;
import com.norvoto.sale.starter.patch.ui.widget.MyDialog;
import com.norvoto.sale.starter.patch.ui.widget.dialog.ShareDialog;
import com.norvoto.sale.starter.patch.ui.widget.gridview.GridForListView;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;
import com.socks.library.KLog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 帖子详情页面
 */
public class NormalTopicDetailsActivity extends BasicActivity implements View.OnClickListener, PicGridViewAdapter.OnGridCallBackListener, TopicDetailReplyAdapter.OnCallbBackListener {
    private static final String TAG = "NormalTopicDetailsActivity";
    @Bind(R.id.pulllistview)
    NdolPullToRefreshListView mPulllistview;
    @Bind(R.id.layout)
    View parentView;
    @Bind(R.id.Relay_comm)
    View Relay_comm;
    @Bind(R.id.edtv_topic_comm)
    EditText topicCommEdtv;
    @Bind(R.id.btn_topic_send_comm)
    Button mBtnTopicComm;

    /**
     * Id of the topic currently shown. Every query uses it, and the post-comment dialog in
     * handleLogicEvent may replace it with another topic's id.
     */
    private String topicId;
    /**
     * Holder over the inflated list header. It is created in initView, and every header update
     * goes through it.
     */
    private NormalTopicDetailHeaderView mNTDHeader;
    private View mListViewHeaderView;

    /**
     * Last topic loaded by initData. It is null until the first successful response, so each
     * action that needs the topic checks it first.
     */
    private B2CTopicDTO bDto;

    private ITopicLoigc mTopicLogic;

    /**
     * Same object as this activity. Inner classes and helpers use it to reach resources and start
     * activities.
     */
    private Context context;
    /**
     * Largest width for topic pictures. onCreate replaces it with 70% of the screen width; for
     * example, a 1080 px wide screen gives 756 px.
     */
    private int imgMaxWidth = 200;

    private TopicDetailReplyAdapter mAdapter;

    /**
     * Whether the last reply page came back full. onLoad passes it to the list to show or hide
     * load-more.
     */
    private boolean mHaseMore = false;

    /**
     * Reply the user is answering; null means the comment goes to the topic itself. A row click
     * sets it, and a click on the comment box or the comment row clears it.
     */
    protected TopicDetailListReply reply;
    private MyDialog topicDialog;
    /**
     * Topic id from the launching intent. It is not reassigned, so the comment dialog always
     * compares new ids with the id the screen opened with.
     */
    private String mTopicId;
    private OSSUploadUtil mUploadUtil;

    /**
     * Set to 1 when a tag click first had to send the user to log in. onActivityResult then
     * resumes that tag action.
     */
    private int switchFlag = -1;

    /**
     * Tag text saved together with switchFlag, so the add-topic screen can be opened with it after
     * login.
     */
    private String switchParam = null;

    /**
     * Offset of the next reply page. It moves in steps of the page size, 10.
     */
    private int start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discovery_detail);
        // Registers before any request, so events posted while loading reach handleLogicEvent.
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Application-wide flag. It is held true while this screen exists and cleared in
        // onDestroy.
        B2CMainApplication.getInstance().setStayDetail(true);
        context = this;

        new OSSServiceInit(getApplicationContext());
        mUploadUtil = new OSSUploadUtil();
        mUploadUtil.show();

        // Views must be bound before initView uses them. initView must also run before initData,
        // which needs the adapter and the header holder that initView creates.
        ButterKnife.bind(this);

        topicId = getIntent().getStringExtra("topicId");
        // Kept apart from topicId so the dialog in handleLogicEvent can still compare against the
        // opening topic after topicId changes.
        mTopicId = getIntent().getStringExtra("topicId");
        // For example, a screen width of 1080 gives 1080 × 0.7 = 756.
        imgMaxWidth = (int) (DeviceUtil.getWidth(context) * 0.7f);
        initView();
        initData();
    }

    /**
     * Loads the whole screen. The topic header comes from one request; then the adapter's replies
     * are cleared and the praiser, hot-reply and first-page requests start. The requests are
     * independent, so their answers may arrive in any order. mTopicLogic, which initLogics
     * assigns, must already be set.
     */
    private void initData() {
        // Missing login fields are sent as empty strings. The same pattern is repeated before
        // every request on this screen.
        String userid = "";
        if (FusionConfig.getInstance().getLoginResult().getUserId() != null) {
            userid = "" + FusionConfig.getInstance().getLoginResult().getUserId();
        }

        String verifyCode = "";
        if (FusionConfig.getInstance().getLoginResult().getVerifyCode() != null) {
            verifyCode = "" + FusionConfig.getInstance().getLoginResult().getVerifyCode();
        }

        mTopicLogic.queryThemeTopicNew(userid, verifyCode, "" + topicId, userid, new NdolRequest.NdolCallback() {

            @Override
            public void onResponse(ExecResp resp) {
                // The header is filled only for a non-error response that has data, but the
                // refresh indicator is stopped in every case, failures included.
                if (!OnApiException(resp) && resp.getData() != null) {
                    bDto = (B2CTopicDTO) resp.getData();
                    setViewData(mNTDHeader, bDto);
                }
                onLoad();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onLoad();
            }
        }, this);

        // Rows are cleared before the reloads, so the hot and recent sections are not appended to
        // the rows of an earlier load.
        mAdapter.clearReply();
        onUpdateSuppList();
        onUpdateHotReplyList();
        onUpdateReplyList(false);

    }

    /**
     * Asks for the topic's hot replies and appends them to the adapter's hot section. An empty
     * list, an API error or a network failure leaves the list unchanged.
     */
    public void onUpdateHotReplyList() {
        String userid = "";
        if (FusionConfig.getInstance().getLoginResult().getUserId() != null) {
            userid = "" + FusionConfig.getInstance().getLoginResult().getUserId();
        }

        String verifyCode = "";
        if (FusionConfig.getInstance().getLoginResult().getVerifyCode() != null) {
            verifyCode = "" + FusionConfig.getInstance().getLoginResult().getVerifyCode();
        }

        mTopicLogic.queryTopicHotReplyList(userid, verifyCode, "" + topicId, userid, new NdolRequest.NdolCallback() {

            @Override
            public void onResponse(ExecResp resp) {
                if (!OnApiException(resp) && resp.getData() != null) {
                    @SuppressWarnings("unchecked")
                    ListWrapper<TopicDetailListReply> hotReplies = (ListWrapper<TopicDetailListReply>) resp.getData();
                    // An empty or missing list returns early, so the hot section stays empty.
                    if (hotReplies.mList == null || hotReplies.mList.isEmpty())
                        return;

                    mAdapter.addAllHotReply(hotReplies.mList);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {


            }
        }, this);

    }

    /**
     * Reloads the praiser list shown in the header. It is called during the full load and after
     * each topic praise toggle.
     */
    public void onUpdateSuppList() {
        String userid = "";
        if (FusionConfig.getInstance().getLoginResult().getUserId() != null) {
            userid = "" + FusionConfig.getInstance().getLoginResult().getUserId();
        }

        String verifyCode = "";
        if (FusionConfig.getInstance().getLoginResult().getVerifyCode() != null) {
            verifyCode = "" + FusionConfig.getInstance().getLoginResult().getVerifyCode();
        }

        mTopicLogic.queryTopicSuppList(userid, verifyCode, "" + topicId, new NdolRequest.NdolCallback() {

            @Override
            public void onResponse(ExecResp resp) {
                if (!OnApiException(resp) && resp.getData() != null) {
                    TopicDetailListPraiser rdlp = (TopicDetailListPraiser) resp.getData();
                    setListPraiserData(rdlp);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {


            }
        }, this);
    }

    /**
     * Loads one page of ten replies. isLoad true moves to the next offset; false restarts at zero
     * and first empties the adapter's recent replies. For example, after two load-mores start is
     * 20. A third call raises it to 30, and if that request fails it drops back to 20, so the next
     * load-more asks for the same page again.
     */
    public void onUpdateReplyList(boolean isLoad) {
        if(isLoad){
            start += 10;
        }else{
            start = 0;
            mAdapter.clearNewReply();
        }
        String userid = "";
        if (FusionConfig.getInstance().getLoginResult().getUserId() != null) {
            userid = "" + FusionConfig.getInstance().getLoginResult().getUserId();
        }

        String verifyCode = "";
        if (FusionConfig.getInstance().getLoginResult().getVerifyCode() != null) {
            verifyCode = "" + FusionConfig.getInstance().getLoginResult().getVerifyCode();
        }

        mTopicLogic.querySubTopicNew(userid, verifyCode, "" + topicId, ""+start, "10", userid, new NdolRequest.NdolCallback() {

            @Override
            public void onResponse(ExecResp resp) {
                if (!OnApiException(resp) && resp.getData() != null) {
                    // A successful page clears the comment box. This is how a sent comment
                    // disappears after sendTopicReply reloads the list.
                    topicCommEdtv.setText("");
                    @SuppressWarnings("unchecked")
                    ListWrapper<TopicDetailListReply> newReplies = (ListWrapper<TopicDetailListReply>) resp.getData();
                    if (newReplies.mList != null && !newReplies.mList.isEmpty()) {
                        mAdapter.addAllNewReply(newReplies.mList);
                    }
                    // More pages are assumed only when exactly ten replies came back. Fewer, or
                    // none, turns load-more off.
                    mHaseMore = newReplies.mList != null && newReplies.mList.size() == 10;
                } else if (start > 0) {
                    // An API error steps the offset back, but never below zero, so a failed first
                    // page keeps start at 0.
                    start = start - 10;
                }
                onLoad();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (start > 0) {
                    start = start - 10;
                }
                onLoad();
            }
        }, this);
    }

    /**
     * Wires the list, its header and the comment box. The header layout is inflated and added to
     * the list before the adapter is set, and the header holder is built on that same view, so
     * holder updates appear in the list.
     */
    private void initView() {
        super.setTitle("详情");
        mPulllistview.setOnRefreshListener(new NdolPullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh rebuilds everything, starting again from the first reply page.
                onUpdateXList(false);
            }
        });
        // Load-more goes through onMoreListener, which asks for the next reply page.
        mPulllistview.setOnGetMoreListener(onMoreListener);
        // Load-more stays off until a reply page shows there may be more.
        mPulllistview.setHasMore(false);
        mListViewHeaderView = LayoutInflater.from(this).inflate(R.layout.activity_discovery_detail_head, null);
        mPulllistview.getListView().addHeaderView(mListViewHeaderView);
        // The adapter calls back into this activity, through onTopicSupp with a reply and its row
        // holder, when a reply is praised.
        mAdapter = new TopicDetailReplyAdapter(this);
        mAdapter.setCallbackListener(this);
        mPulllistview.setAdapter(mAdapter);

        mNTDHeader = new NormalTopicDetailHeaderView(mListViewHeaderView);
        // The header's share and praise icons are hidden; setShareViewStatus and setSuppViewStuats
        // draw the icons on the count labels instead.
        mNTDHeader.topicShareIv.setVisibility(View.GONE);
        mNTDHeader.topicSuppIv.setVisibility(View.GONE);
        mNTDHeader.topicUserIv.setOnClickListener(this);
        mNTDHeader.ll_topic_hotdu.setOnClickListener(this);
        mNTDHeader.topicCommLL.setOnClickListener(this);
        mNTDHeader.attentionAddLL.setOnClickListener(this);
        mNTDHeader.ll_chat.setOnClickListener(this);
        mNTDHeader.topicSuppLL.setOnClickListener(this);
        mNTDHeader.topicShareLL.setOnClickListener(this);
        mNTDHeader.topicNicknameTv.requestFocus();
        mPulllistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicking a reply row makes it the reply target and opens the comment box with a
                // hint that names it. Nothing happens while the adapter is empty.
                if (mAdapter == null || mAdapter.getCount() <= 0)
                    return;

                reply = (TopicDetailListReply) mAdapter.getItem(position);
                clickCommentEdit();
            }
        });

        // Both the send button and the box itself are routed to onClick.
        mBtnTopicComm.setOnClickListener(this);
        topicCommEdtv.setOnClickListener(this);

        topicCommEdtv.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button looks active and takes clicks only while the box holds text.
                // Clearing the box disables it again.
                if (s.toString().length() > 0) {
                    mBtnTopicComm.setBackgroundResource(R.drawable.button_theme_selector);
                    mBtnTopicComm.setClickable(true);
                } else {
                    mBtnTopicComm.setBackgroundResource(R.drawable.btn_topic_comm_error_edittext);
                    mBtnTopicComm.setClickable(false);
                }
            }
        });

        topicCommEdtv.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's send action counts as handled only when sendTopicReply actually
                // starts a request.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    return sendTopicReply();
                }
                return false;
            }
        });

        topicCommEdtv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the box with no reply target resets the hint to the plain comment
                // prompt. Returning false lets the touch reach the edit text as usual.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (reply == null) {
                            topicCommEdtv.setHint("评价");
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Reacts to app-wide events. The checks are independent, so one event can run more than one
     * branch. A login made from this screen reloads everything. A follow change for this topic's
     * author updates the follow row. A successful share is reported to the server. A successful
     * comment on some topic opens a dialog that can switch this screen to that topic.
     */
    @Override
    @Subscriber
    public void handleLogicEvent(LogicMessageEvent mEvent) {
        if (mEvent != null && mEvent.isLoginSuccessByTopicDetail()) {
            initData();
        }
        if (mEvent != null && mEvent.isClickTDAttented()) {
            boolean attented = mEvent.isAttentedByTDStatus();
            String userId = mEvent.getTopicUserId();
            // Applies only when the event's user is this topic's author. Events that this screen
            // posts itself from onAttented also arrive here and reapply the same state.
            if (bDto != null && bDto.getTopicBean() != null && userId.equals(bDto.getTopicBean().getUserId()+"")) {

                // The bean is updated along with the row, so a later setViewData keeps the new
                // follow state.
                bDto.getTopicBean().setAttention(attented);
                mNTDHeader.attentionAddIv.setVisibility((attented ? View.GONE : View.VISIBLE));
                mNTDHeader.attentionStatusTv.setText(attented ? "取消关注" : "关注");
                if (attented) {
                    mNTDHeader.attentionAddLL.setEnabled(true);
                } else {
                    mNTDHeader.attentionAddLL.setEnabled(true);
                }
            }
        }

        if (mEvent != null && mEvent.isSharedSuccess()) {
            if (bDto != null && bDto.getTopicBean() != null) {
                String userid = "";
                if (FusionConfig.getInstance().getLoginResult().getUserId() != null) {
                    userid = "" + FusionConfig.getInstance().getLoginResult().getUserId();
                }

                String verifyCode = "";
                if (FusionConfig.getInstance().getLoginResult().getVerifyCode() != null) {
                    verifyCode = "" + FusionConfig.getInstance().getLoginResult().getVerifyCode();
                }
                // The server's answer is not used, and the share count on screen is not changed
                // here.
                mTopicLogic.topicShareSuccessNew(userid, verifyCode, topicId, userid, new NdolRequest.NdolCallback() {

                    @Override
                    public void onResponse(ExecResp resp) {
                        if (resp != null && resp.getCode() == 200) {

                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                }, this);
            }
        }
        // The outer check already rejects an empty topic id, so the dialog is built only for a
        // real id.
        if (mEvent != null && mEvent.isTopicCommSuccessed() && !StringUtil.isNullOrEmpty(mEvent.getTopicCommSuccessedId())) {
            final String topicID = mEvent.getTopicCommSuccessedId();
            final String topicSelfCommNotice = mEvent.getTopicCommSuccessedAlert();
            if (!StringUtil.isNullOrEmpty(topicID)) {
                String dialogMessage = "";
                if (StringUtil.isNullOrEmpty(topicSelfCommNotice)) {
                    dialogMessage = getString(R.string.tv_topic_self_comm);
                } else {
                    dialogMessage = topicSelfCommNotice;
                }

                // Only one dialog exists at a time. It is created when topicDialog is null, and
                // the dismiss listener sets the field back to null.
                if (topicDialog == null) {
                    topicDialog = new MyDialog(this, getString(R.string.prompt), dialogMessage, getString(R.string.tv_topic_notice_stay), getString(R.string.tv_topic_notice_see), true);
                    // The cancel-id button loads the commented topic. If its id differs from the
                    // launch id, or either id is empty, the screen switches topicId and restarts
                    // paging; otherwise it just reloads. Either way the id is recorded with the
                    // application.
                    topicDialog.setOnClickListener(R.id.dm_btn_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            topicDialog.cancel();
                            B2CMainApplication.getInstance().setIsClickedTopicId(topicID);
                            if (!StringUtil.isNullOrEmpty(mTopicId) && !StringUtil.isNullOrEmpty(topicID)) {
                                if (!mTopicId.equals(topicID)) {
                                    topicId = topicID;
                                    start = 0;
                                    initData();
                                } else {
                                    initData();
                                }
                            } else {
                                topicId = topicID;
                                start = 0;
                                initData();
                            }

                        }
                    });
                    // The ok-id button only records the id and closes the dialog, so the screen
                    // stays on the current topic.
                    topicDialog.setOnClickListener(R.id.dm_btn_ok, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            B2CMainApplication.getInstance().setIsClickedTopicId(topicID);
                            topicDialog.cancel();
                        }
                    });

                    // Clearing the field on dismiss allows the next comment event to open a new
                    // dialog.
                    topicDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            topicDialog = null;
                        }
                    });
                    topicDialog.setButtonTextColor(R.id.dm_btn_ok, getResources().getColor(R.color.gray_dark));
                    topicDialog.show();
                }
            }
        }

    }

    /**
     * Opens the chat list for the topic's session. Without login it opens the login screen
     * instead, and without loaded session info it does nothing.
     */
    public void onTopic2Chat() {
        if (!FusionConfig.getInstance().getLoginResult().isLogining()) {
            Intent loginIntent = new Intent("com.norvoto.sale.starter.action.LOGIN");
            startActivity(loginIntent);
        } else {
            // The session info travels in the intent under the friendBean key.
            if (bDto != null && bDto.getSessionInfo() != null) {
                startActivity(new Intent(this, ChatListActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("friendBean", bDto.getSessionInfo()));
            }
        }
    }

    /**
     * Follows or unfollows the topic's author with the same request. The follow icon decides how
     * the answer is read: if it is visible, the user was not following, and success means data
     * equal to the string true; otherwise success means a result of ok. On success the bean and
     * the row are updated and a LogicMessageEvent is posted. On failure the row is put back to its
     * previous look. Only code 200 answers are handled.
     */
    public void onAttented() {
        if (!FusionConfig.getInstance().getLoginResult().isLogining()) {
            Intent loginIntent = new Intent("com.norvoto.sale.starter.action.LOGIN");
            startActivity(loginIntent);
        } else {
            if (bDto != null && bDto.getTopicBean() != null) {
                String attentionUserId = String.valueOf(bDto.getTopicBean().getUserId());
                String userid = "";
                if (FusionConfig.getInstance().getLoginResult().getUserId() != null) {
                    userid = "" + FusionConfig.getInstance().getLoginResult().getUserId();
                }

                String verifyCode = "";
                if (FusionConfig.getInstance().getLoginResult().getVerifyCode() != null) {
                    verifyCode = "" + FusionConfig.getInstance().getLoginResult().getVerifyCode();
                }

                mTopicLogic.addUserAttention(userid, verifyCode, userid, attentionUserId
                        , new NdolRequest.NdolCallback() {

                            @Override
                            public void onResponse(ExecResp resp) {
                                if (resp != null && resp.getCode() == 200) {
                                    String data = resp.getData().toString();
                                    // The icon's visibility is read at response time, so it must
                                    // not be changed while the request is running.
                                    if (mNTDHeader.attentionAddIv.getVisibility() == View.VISIBLE) {
                                        if ("true".equals(data)) {
                                            showToast("关注成功");
                                            bDto.getTopicBean().setAttention(true);
                                            mNTDHeader.attentionAddIv.setVisibility(View.GONE);
                                            mNTDHeader.attentionStatusTv.setText("取消关注");
                                            LogicMessageEvent mEvent = new LogicMessageEvent();
                                            mEvent.setClickTDAttented(true);
                                            mEvent.setAttentedByTDStatus(bDto.getTopicBean().isAttention());
                                            mEvent.setTopicUserId(String.valueOf(bDto.getTopicBean().getUserId()));
                                            EventBus.getDefault().post(mEvent);
                                        } else {
                                            showToast("关注失败");
                                            mNTDHeader.attentionAddIv.setVisibility(View.VISIBLE);
                                            mNTDHeader.attentionStatusTv.setText("关注");
                                        }
                                    } else {
                                        // An unfollow is confirmed through the result field rather
                                        // than through data.
                                        String result = resp.getResult();
                                        if ("ok".equals(result)) {
                                            showToast("取消关注成功");
                                            bDto.getTopicBean().setAttention(false);
                                            mNTDHeader.attentionAddIv.setVisibility(View.VISIBLE);
                                            mNTDHeader.attentionStatusTv.setText("关注");
                                            LogicMessageEvent mEvent = new LogicMessageEvent();
                                            mEvent.setClickTDAttented(true);
                                            mEvent.setAttentedByTDStatus(bDto.getTopicBean().isAttention());
                                            mEvent.setTopicUserId(String.valueOf(bDto.getTopicBean().getUserId()));
                                            EventBus.getDefault().post(mEvent);
                                        } else {
                                            showToast("取消关注失败");
                                            mNTDHeader.attentionAddIv.setVisibility(View.GONE);
                                            mNTDHeader.attentionStatusTv.setText("取消关注");
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onErrorResponse(
                                    VolleyError volleyError) {

                            }
                        }, this);
            }
        }
    }

    /**
     * Toggles the current user's praise on the topic. The praise row cannot be clicked until the
     * request ends, successfully or not, so taps made during a request are ignored.
     */
    public void onTopicSupp() {
        if (!FusionConfig.getInstance().getLoginResult().isLogining()) {
            Intent loginIntent = new Intent("com.norvoto.sale.starter.action.LOGIN");
            startActivity(loginIntent);
        } else {
            if (bDto != null && bDto.getTopicBean() != null) {
                mNTDHeader.topicSuppLL.setClickable(false);
                String userid = "";
                if (FusionConfig.getInstance().getLoginResult().getUserId() != null) {
                    userid = "" + FusionConfig.getInstance().getLoginResult().getUserId();
                }

                String verifyCode = "";
                if (FusionConfig.getInstance().getLoginResult().getVerifyCode() != null) {
                    verifyCode = "" + FusionConfig.getInstance().getLoginResult().getVerifyCode();
                }

                String userName = FusionConfig.getInstance().getLoginResult().getUserName();
                String optionType = String.valueOf(1);
                // Here the topic id comes from the loaded bean, not from the topicId field.
                String topicId = String.valueOf(bDto.getTopicBean().getTopicId());

                // A null reply id means the praise targets the topic rather than one of its
                // replies.
                mTopicLogic.addTopicSupp(userid, verifyCode, userid, userName, optionType, topicId, null, new NdolRequest.NdolCallback() {

                    @Override
                    public void onResponse(ExecResp resp) {
                        if (resp != null && resp.getCode() == 200) {
                            int TopNum = 0;
                            Topic topic = (Topic) resp.getData();
                            // A returned topic with isZand true means the topic is now praised.
                            // The count plays the bounce animation and rises by one, and the view
                            // count is raised as well. Otherwise the count drops by one. For
                            // example, a count of 7 becomes 8 when praised and 6 when not.
                            if (topic != null && topic.isZand()) {
                                startAnim(mNTDHeader);
                                setSuppViewStuats(mNTDHeader, true);
                                bDto.getTopicBean().setZand(true);
                                String s1 =  mNTDHeader.topicSuppNumTv.getText().toString();
                                if(!StringUtil.isNullOrEmpty(s1)){
                                    int top = Integer.parseInt(s1);
                                    mNTDHeader.topicSuppNumTv.setText(String.valueOf(top+1));
                                }
                                // The view-count label holds the number between a fixed prefix and
                                // suffix. Stripping both leaves the digits, so a label holding 41
                                // becomes 42.
                                String s2 =  mNTDHeader.topicHotStateNumTv.getText().toString().replace("浏览","").replace("次","");
                                if(!StringUtil.isNullOrEmpty(s2)){
                                    int top = Integer.parseInt(s2);
                                    mNTDHeader.topicHotStateNumTv.setText("浏览"+String.valueOf(top+1)+"次");
                                }

                            } else {
                                setSuppViewStuats(mNTDHeader, false);
                                bDto.getTopicBean().setZand(false);
                                String s1 =  mNTDHeader.topicSuppNumTv.getText().toString();
                                if(!StringUtil.isNullOrEmpty(s1)){
                                    int top = Integer.parseInt(s1);
                                    mNTDHeader.topicSuppNumTv.setText(String.valueOf(top-1));
                                }
                            }
                            // The numbers are read back from the labels just updated, so the event
                            // carries exactly what the screen shows.
                            try {
                                if (!StringUtil.isNullOrEmpty(mNTDHeader.topicSuppNumTv.getText().toString())) {
                                    TopNum = Integer.parseInt(mNTDHeader.topicSuppNumTv.getText().toString());
                                }
                            } catch (NumberFormatException e) {

                                e.printStackTrace();
                            }

                            int hotNum = 0;
                            String hotNumStr = mNTDHeader.topicHotStateNumTv.getText().toString().replace("浏览","").replace("次","");
                            if(!StringUtil.isNullOrEmpty(hotNumStr)){
                                hotNum = Integer.parseInt(hotNumStr);
                            }
                            // Other screens that list this topic can use this event to copy the
                            // new praise state, praise count and view count.
                            LogicMessageEvent mEvent = new LogicMessageEvent();
                            mEvent.setClickTDTopZand(true);
                            mEvent.setTopicDetailId(NormalTopicDetailsActivity.this.topicId);
                            mEvent.setZandByTDStatus(bDto.getTopicBean().isZand());
                            mEvent.setTopicDetailTopNum(TopNum);
                            mEvent.setTopicDetailHotNum(hotNum);
                            EventBus.getDefault().post(mEvent);
                        }
                        // The praiser grid is refreshed even when the response code was not 200.
                        onUpdateSuppList();
                        mNTDHeader.topicSuppLL.setClickable(true);
                    }

                    @Override
                    public void onErrorResponse(
                            VolleyError volleyError) {
                        // A network failure only makes the row clickable again. Counts and styles
                        // stay as they were.
                        mNTDHeader.topicSuppLL.setClickable(true);
                    }
                }, this);
            }
        }
    }

    /**
     * Bounces the praise count. Alpha and both scales run from 1 to 1.5 over 400 ms, then a single
     * reversed repeat brings them back, for 800 ms in all.
     */
    private void startAnim(final NormalTopicDetailHeaderView viewHolder) {
        Animator bounceAnim = new AnimatorSet();
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("alpha", 1f, 1.5f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.5f);
        PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.5f);
        ObjectAnimator whxyBouncer = ObjectAnimator
                .ofPropertyValuesHolder(viewHolder.topicSuppNumTv, pvhX, pvhY, pvhZ).setDuration(400);
        whxyBouncer.setRepeatCount(1);
        whxyBouncer.setRepeatMode(ObjectAnimator.REVERSE);
        ((AnimatorSet) bounceAnim).play(whxyBouncer);
        bounceAnim.start();
    }

    /**
     * Opens the share dialog for this topic. If the topic has not loaded yet, the dialog is shown
     * without share info. Logged-out users are sent to login instead.
     */
    public void onTopicShare() {
        if (!FusionConfig.getInstance().getLoginResult().isLogining()) {
            Intent loginIntent = new Intent("com.norvoto.sale.starter.action.LOGIN");
            startActivity(loginIntent);
        } else {
            ShareDialog shareDialog = new ShareDialog(this, true, new SocializeListeners.SnsPostListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {

                }
            });

            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setTitle(getResources().getString(R.string.tv_topic_shared_title));
            if (bDto != null && bDto.getTopicBean() != null) {
                // The link includes the topic id only when that id is nonzero.
                if (bDto.getTopicBean().getTopicId() != 0) {
                    shareInfo.setLink("http://wx.topicshop.example/wechat/test/bind_weixin.php?state=15,"+bDto.getTopicBean().getTopicId());
                }
                if (bDto.getTextContentBean() != null) {
                    TopicContent topicContent = bDto.getTextContentBean();
                    if (topicContent != null) {
                        String contentStr = topicContent.getContentText();
                        // The description is cut to the first 37 characters: a 50-character text
                        // becomes 37 characters, and a 20-character text is kept whole. A topic
                        // with no text bean gets the default description instead.
                        if (contentStr.length() >= 37) {
                            contentStr = contentStr.substring(0, 37);
                        }
                        shareInfo.setDesc(contentStr);
                    }
                } else {
                    shareInfo.setDesc(getResources().getString(R.string.discovery_share_des_default));
                }
                shareInfo.setImgUrl("http://static.topicshop.example/wechat/emotion/forum_share.jpg?v=1");
                shareDialog.setShareInfo(shareInfo);
            }

            shareDialog.show();
        }
    }

    /**
     * Checks and sends the comment box text, and returns true only when a request was started.
     * Logged-out users are sent to login. Text that is empty, or shorter than two characters after
     * trimming, shows a toast and sends nothing. A reply counts as saved when data equals 1, and
     * then the reply list reloads from the first page.
     */
    public boolean sendTopicReply() {
        boolean result = false;
        if (!FusionConfig.getInstance().getLoginResult().isLogining()) {
            CustomToast.showToast(this, getString(R.string.tv_topic_comm_login));
            Intent loginIntent = new Intent("com.norvoto.sale.starter.action.LOGIN");
            startActivity(loginIntent);
            hideInputWindow(topicCommEdtv);
        } else {
            String topicReply = topicCommEdtv.getText().toString().trim();
            if (StringUtil.isNullOrEmpty(topicReply)) {
                CustomToast.showToast(this, R.string.tv_topic_reply_empty);
            } else {
                if (topicReply.length() < 2) {
                    CustomToast.showToast(this, R.string.tv_topic_reply_length2);
                } else {
                    // The hint is cleared while sending, so the box does not keep showing the old
                    // reply target.
                    showProgressDialog("评论中...");
                    topicCommEdtv.setHint("");
                    String userId = "";
                    if (FusionConfig.getInstance().getLoginResult().getUserId() != null) {
                        userId = "" + FusionConfig.getInstance().getLoginResult().getUserId();
                    }

                    String verifyCode = "";
                    if (FusionConfig.getInstance().getLoginResult().getVerifyCode() != null) {
                        verifyCode = "" + FusionConfig.getInstance().getLoginResult().getVerifyCode();
                    }
                    // A reply to a reply carries that reply's id; a comment on the topic sends an
                    // empty string.
                    mTopicLogic.addSubTopicNew(userId, verifyCode, userId, topicReply, "" + topicId,
                            (reply != null && reply.getId() != null ? reply.getId() : "") + "", "3", new NdolRequest.NdolCallback() {

                                @Override
                                public void onResponse(ExecResp resp) {
                                    // Success is recognised only when data, as text, equals 1. Any
                                    // other answer just closes the progress dialog.
                                    if (!OnApiException(resp) && (resp.getData() != null) && (resp.getData().toString().equals("1"))) {
                                        onUpdateReplyList(false);
                                    }
                                    closeProgressDialog();
                                }

                                @Override
                                public void onErrorResponse(
                                        VolleyError volleyError) {
                                    closeProgressDialog();
                                }
                            }, this);

                    // true tells the send-action listener that the key was used, even though the
                    // request has not finished yet.
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Fills the list header from a loaded topic: author, badges, follow row, text, pictures and
     * counters. Parts that need the topic bean are skipped when it is null, and the counters at
     * the end are set only when it exists.
     */
    private void setViewData(NormalTopicDetailHeaderView headerViewHolder, B2CTopicDTO item) {
        if (null == item)
            return;

        // The comment box row appears only once topic data has arrived.
        Relay_comm.setVisibility(View.VISIBLE);
        headerViewHolder.topicHotStateIv.setVisibility(View.INVISIBLE);

        Topic topic = item.getTopicBean();
        if (topic != null) {
            /** 用户头像 */
            int headersize = DeviceUtil.dip2px(this, 50);
            // The avatar is requested by passing the photo URL with a 50 dp square size, and a
            // default icon is used until it loads.
            ImageUtil.displayCircleImage(this, headerViewHolder.topicUserIv,
                    ImageUtil.getwebPUrl(topic.getUserFacePhoto(), headersize, headersize), R.drawable.icon_user_default_);
            /** 热帖置顶标志 */
            int topicHeadFlag = topic.getTopicHeadFlag();
            int topicHotFlag = topic.getTopicHotFlag();
            // Head flag 1 shows the top badge whatever the hot flag is. Hot flag 1 alone shows the
            // hot badge. Any other combination hides the badge.
            if (topicHeadFlag == 1 && topicHotFlag == 1) {
                headerViewHolder.topicHotStateIv.setVisibility(View.VISIBLE);
                headerViewHolder.topicHotStateIv.setImageResource(R.drawable.icon_topic_lab_top);
            } else if (topicHeadFlag == 1 && topicHotFlag == 0) {
                headerViewHolder.topicHotStateIv.setVisibility(View.VISIBLE);
                headerViewHolder.topicHotStateIv.setImageResource(R.drawable.icon_topic_lab_top);
            } else if (topicHeadFlag == 0 && topicHotFlag == 1) {
                headerViewHolder.topicHotStateIv.setVisibility(View.VISIBLE);
                headerViewHolder.topicHotStateIv.setImageResource(R.drawable.icon_topic_lab_hot);
            } else {
                headerViewHolder.topicHotStateIv.setVisibility(View.INVISIBLE);
            }

            // An empty nickname is replaced by a fixed default name.
            String nickname = topic.getNickname();
            if (StringUtil.isNullOrEmpty(nickname)) {
                headerViewHolder.topicNicknameTv.setText("八天小伙伴");
            } else {
                headerViewHolder.topicNicknameTv.setText(topic.getNickname());
            }

            // An isVip value of 0 applies the VIP background, flag, icon and orange name. Any
            // other value removes them.
            if (topic.isVip() == 0) {
                headerViewHolder.vipHeadVipBg.setImageResource(R.drawable.bg_user_header_trans_vip);
                headerViewHolder.vipHeadVipFlag.setVisibility(View.VISIBLE);
                headerViewHolder.topicNicknameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.icon_vip), null);
                headerViewHolder.topicNicknameTv.setTextColor(context.getResources().getColor(R.color.orange));
            } else {
                headerViewHolder.vipHeadVipBg.setImageResource(R.drawable.bg_user_header_trans);
                headerViewHolder.vipHeadVipFlag.setVisibility(View.GONE);
                headerViewHolder.topicNicknameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                headerViewHolder.topicNicknameTv.setTextColor(context.getResources().getColor(R.color.color_topic_cate_press));

            }

            boolean isAttention = topic.isAttention();
            if (isAttention) {
                headerViewHolder.attentionAddIv.setVisibility(View.GONE);
                headerViewHolder.attentionStatusTv.setText("取消关注");
                headerViewHolder.attentionAddLL.setEnabled(true);
            } else {
                headerViewHolder.attentionAddIv.setVisibility(View.VISIBLE);
                headerViewHolder.attentionStatusTv.setText("关注");
                headerViewHolder.attentionAddLL.setEnabled(true);
            }
            int topicUserId = topic.getUserId();
            // The follow row is hidden on the reader's own topic, or when the topic has no author
            // id.
            if (topicUserId == 0 || topic.isMyself()) {
                headerViewHolder.attentionAddLL.setVisibility(View.GONE);
            } else {
                headerViewHolder.attentionAddLL.setVisibility(View.VISIBLE);
            }

            // The send time goes to both the time label and its placeholder.
            headerViewHolder.topicAreaFromTv.setText(topic.getSchoolName());
            headerViewHolder.topicSendTimeTv.setText(topic.getTimeText());
            headerViewHolder.topicSendTimeTvPlaceHolder.setText(topic.getTimeText());
        }

        TopicContent topicContent = item.getTextContentBean();
        if (null != topicContent) {
            headerViewHolder.topicContentTv.setText(topicContent.getContentText());
            String content = topicContent.getContentText();
            // When the text contains at least two '#' marks, the first tag becomes a clickable
            // orange span. For 'ab#tag#rest' the split gives ab, tag and rest. The tag stored on
            // the view is '#tag#', and the span runs from 2 to 2+3+2 = 7, which covers '#tag#'.
            if (content.contains("#") && content.split("#").length > 2) {
                headerViewHolder.topicContentTv.setMovementMethod(LinkMovementMethod.getInstance());
                String[] cons = content.split("#");
                headerViewHolder.topicContentTv.setTag("#" + cons[1] + "#");
                String contentText = headerViewHolder.topicContentTv.getText().toString();
                SpannableStringBuilder style = new SpannableStringBuilder(contentText);
                int index = cons[0].length() + cons[1].length() + 2;
                style.setSpan(new NoLineClickSpan(), cons[0].length(), index, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                headerViewHolder.topicContentTv.setText(style);

            }
        }

        ArrayList<TopicContent> topicContentList = item.getContentBeanList();
        // Both picture views start hidden, so a reload never shows the pictures of an earlier
        // topic.
        headerViewHolder.topicMorePicGv.setVisibility(View.GONE);
        headerViewHolder.topicSinglePicIv.setVisibility(View.GONE);
        if (topicContentList != null && !topicContentList.isEmpty()) {
            // With exactly one picture, the single image view is sized from the picture's ratio,
            // and the picture's content is stored as the view's tag for the preview click.
            if (topicContentList.size() == 1) {//只有一张图片的显示样式
                headerViewHolder.topicSinglePicIv.setVisibility(View.VISIBLE);
                final TopicContent singlePicTopic = topicContentList.get(0);
                if (singlePicTopic != null) {
                    String aspectRatio = singlePicTopic.getContentRatio();
                    // A missing ratio, or a ratio of zero, gives an imgMaxWidth square with center
                    // crop. This also avoids dividing by zero below.
                    if (StringUtil.isNullOrEmpty(aspectRatio)||0f==Float.parseFloat(aspectRatio)) {
                        headerViewHolder.topicSinglePicIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        headerViewHolder.topicSinglePicIv.getLayoutParams().width = imgMaxWidth;
                        headerViewHolder.topicSinglePicIv.getLayoutParams().height = imgMaxWidth;
                    } else {
                        KLog.d("dol", "aspectRatio: ===>" + aspectRatio+"  url: ===>"+singlePicTopic.getContentText());
                        float mAdpectRatio = Float.parseFloat(aspectRatio);
                        // The height is the width divided by the ratio; for example, 756 / 1.5 =
                        // 504.
                        float imageHH = imgMaxWidth / mAdpectRatio;
                        headerViewHolder.topicSinglePicIv.getLayoutParams().width = imgMaxWidth;
                        headerViewHolder.topicSinglePicIv.getLayoutParams().height = (int) imageHH;
                        headerViewHolder.topicSinglePicIv.setHeightRatio(mAdpectRatio);
                    }

                    // The image URL is requested at the layout size just set.
                    String aspPicUrl = ImageUtil.getwebPUrl(singlePicTopic.getContentText(),
                            headerViewHolder.topicSinglePicIv.getLayoutParams().width,
                            headerViewHolder.topicSinglePicIv.getLayoutParams().height);

                    ImageUtil.displayImage(context, headerViewHolder.topicSinglePicIv, aspPicUrl, true, R.drawable.topic_default_bg_color);
                    headerViewHolder.topicSinglePicIv.setTag(R.id.discovery_tag_third, singlePicTopic);
                    headerViewHolder.topicSinglePicIv.setOnClickListener(NormalTopicDetailsActivity.this);
                }
            } else if (topicContentList.size() > 1) {//多张图片的显示样式
                headerViewHolder.topicMorePicGv.setVisibility(View.VISIBLE);
                int numColumn = 3;
                // Two or four pictures use two columns; any other count uses three. The grid is an
                // imgMaxWidth square, and each cell gets imgMaxWidth / columns, for example 756 /
                // 3 = 252.
                if (topicContentList.size() == 2 || topicContentList.size() == 4) {
                    numColumn = 2;
                }
                headerViewHolder.topicMorePicGv.getLayoutParams().width = imgMaxWidth;
                headerViewHolder.topicMorePicGv.getLayoutParams().height = imgMaxWidth;
                headerViewHolder.topicMorePicGv.setNumColumns(numColumn);
                // The grid adapter reports taps back to this activity through onGridImagePreview.
                headerViewHolder.topicMorePicGv.setAdapter(new PicGridViewAdapter(context, topicContentList, NormalTopicDetailsActivity.this, imgMaxWidth / numColumn));
            }
        }

        // Without a topic bean, the counters and the praise and share styles are left unchanged.
        if (topic == null)
            return;

        int topicReplyNum = topic.getTopicReplyNum();

        int topicTopNum = topic.getTopicTopNum();

        int topicShareNum = topic.getTopicShareNum();

        // The view count is wrapped in the prefix and suffix that onTopicSupp strips off when
        // parsing.
        headerViewHolder.topicHotStateNumTv.setText("浏览"+topic.getReadTimes()+"次");
        headerViewHolder.topicCommNumTv.setText(String.valueOf(topicReplyNum));
        headerViewHolder.topicSuppNumTv.setText(String.valueOf(topicTopNum));
        headerViewHolder.topicShareNumTv.setText(String.valueOf(topicShareNum));

        setSuppViewStuats(headerViewHolder, topic.isZand());
        setShareViewStatus(headerViewHolder, topic.getTopicShareFlag());
    }
    /**
     * The flag is compared as text, so null is handled. A flag of 1 gives the orange shared style;
     * anything else, null included, gives the grey unshared style.
     */
    public void setShareViewStatus(final NormalTopicDetailHeaderView headerViewHolder, Integer hasSharedFlag) {
        if ("1".equals(""+hasSharedFlag)) {
            headerViewHolder.topicShareNumTv.setTextColor(Color
                    .parseColor("#ff9657"));
            headerViewHolder.topicShareNumTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                    R.drawable.icon_topic_shared), null, null, null);
        } else {
            headerViewHolder.topicShareNumTv.setTextColor(getResources().getColor(
                    R.color.color_5a5e6a));
            headerViewHolder.topicShareNumTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                    R.drawable.icon_topic_share), null, null, null);
        }
    }

    /**
     * The praised state gets orange text and the filled icon; the unpraised state gets grey text
     * and the outline icon.
     */
    public void setSuppViewStuats(final NormalTopicDetailHeaderView headerViewHolder, boolean isZand) {
        if (isZand) {
            headerViewHolder.topicSuppNumTv.setTextColor(Color
                    .parseColor("#ff9657"));
            headerViewHolder.topicSuppNumTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                    R.drawable.icon_topic_supped), null, null, null);
        } else {
            headerViewHolder.topicSuppNumTv.setTextColor(getResources()
                    .getColor(R.color.color_5a5e6a));
            headerViewHolder.topicSuppNumTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                    R.drawable.icon_topic_supp), null, null, null);
        }
    }

    /**
     * Shows or hides the praiser section of the header. Nothing is done before the header holder
     * exists.
     */
    private void setListPraiserData(final TopicDetailListPraiser tPraiser) {
        if (mNTDHeader == null) {
            return;
        }
        // An empty list hides the grid, container, divider and total.
        if (tPraiser == null || tPraiser.getDataList().isEmpty()) {
            mNTDHeader.topicPraiseGridLV.setVisibility(View.GONE);
            mNTDHeader.topicPraiseLL.setVisibility(View.GONE);
            mNTDHeader.addh_more_down_line.setVisibility(View.GONE);
            mNTDHeader.topicPraiseNumTv.setText("");
            mNTDHeader.topicPraiseNumTv.setVisibility(View.GONE);
        } else {
            mNTDHeader.topicPraiseGridLV.setVisibility(View.VISIBLE);
            mNTDHeader.topicPraiseGridLV.setAdapter(new TopicDetailPraiserGridAdapter(this, tPraiser.getDataList()));
            // The grid gets a new adapter each time, and its layout params are then updated
            // through GridViewUtil with the value 5.
            GridViewUtil.updateGridViewLayoutParams(mNTDHeader.topicPraiseGridLV, 5);
            mNTDHeader.topicPraiseLL.setVisibility(View.VISIBLE);
            mNTDHeader.addh_more_down_line.setVisibility(View.VISIBLE);
            mNTDHeader.topicPraiseNumImg.setVisibility(View.VISIBLE);
            // The total shows the count followed by a fixed label. A null total leaves only the
            // label.
            mNTDHeader.topicPraiseNumTv.setText(new StringBuilder().append(tPraiser.getTotalCount() != null ? tPraiser.getTotalCount() : "").append("人点赞").toString());
            // The image is kept only when five or more praisers are listed.
            if (tPraiser.getDataList().size() >= 5) {
                mNTDHeader.topicPraiseNumImg.setVisibility(View.VISIBLE);
            } else {
                mNTDHeader.topicPraiseNumImg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stops the pull-to-refresh animation and applies the last known paging state. It is called
     * after the topic and reply-page requests, whether they succeed or fail.
     */
    private void onLoad() {
        mPulllistview.refreshComplete();
        mPulllistview.setHasMore(mHaseMore);
    }


    /**
     * With load false, all replies are cleared and paging resets before the reload. In both cases
     * initData reloads the topic, praisers, hot replies and the first reply page.
     */
    public void onUpdateXList(boolean load) {
        if (!load) {
            start = 0;
            if (mAdapter != null) {
                mAdapter.clearReply();
            }
        } else {
            start += 10;
        }
        initData();
    }

    /**
     * Runs onUpdateXList after a 2 second delay, through a handler on the calling thread's looper.
     */
    public void onRefreshPullList(final boolean isRefresh) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onUpdateXList(isRefresh);
            }
        }, 2000);
    }

    /**
     * Shows the keyboard for the view after a 10 ms delay. Nothing happens if there is no input
     * service or no view.
     */
    @Override
    protected void showInputWindow(final View view) {
        final InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null || view == null) {
            return;
        }

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                imm.showSoftInput(view, 0);
            }
        }, 10);
    }

    /**
     * Hides the keyboard only when the context is an Activity with a focused view that has a
     * window token. After 10 ms it checks focus again, because focus can change in between.
     */
    @Override
    protected void hideInputWindow(final Context context) {
        final InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null || context == null || !(context instanceof Activity))
            return;

        Activity ac = (Activity) context;
        if ((ac.getCurrentFocus() == null) || (ac.getCurrentFocus().getWindowToken() == null))
            return;

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                // The focused view is fetched again inside the delayed task, because it may have
                // changed since the check above.
                View focus = ((Activity) context).getCurrentFocus();
                if (focus != null) {
                    imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }, 10);
    }


    /**
     * Focuses the comment box and opens the keyboard, with a hint that names the reply target's
     * nickname when there is one. Logged-out users get a toast and the login screen instead.
     */
    public void clickCommentEdit() {
        if (!FusionConfig.getInstance().getLoginResult().isLogining()) {
            CustomToast.showToast(this, getString(R.string.tv_topic_comm_login));
            Intent loginIntent = new Intent("com.norvoto.sale.starter.action.LOGIN");
            startActivity(loginIntent);
            hideInputWindow(topicCommEdtv);
        } else {
            // The hint is built from the nickname, so an empty nickname falls back to the plain
            // comment prompt.
            if (reply != null && !StringUtil.isEmpty(reply.getNickname())) {
                topicCommEdtv.setHint(TextUtils.concat(String.format("回复"), reply.getNickname(), ":"));
            } else {
                topicCommEdtv.setHint(TextUtils.concat(String.format("评论")));
            }
            topicCommEdtv.requestFocus();
            showInputWindow(topicCommEdtv);
        }
    }


    /**
     * One click handler for the header rows, comment box, send button and single picture, chosen
     * by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edtv_topic_comm:
            case R.id.ll_topic_comm:
                if (!FusionConfig.getInstance().getLoginResult().isLogining()) {
                    CustomToast.showToast(this, getString(R.string.tv_topic_comm_login));
                    Intent loginIntent = new Intent("com.norvoto.sale.starter.action.LOGIN");
                    startActivity(loginIntent);
                    hideInputWindow(topicCommEdtv);
                } else {
                    // Tapping the box or the comment row aims the next comment at the topic, not
                    // at a reply.
                    reply = null;
                    clickCommentEdit();
                }
                break;
            case R.id.btn_topic_send_comm:
                sendTopicReply();
                break;
            case R.id.iv_topic_user:
                if (bDto != null && bDto.getTopicBean() != null) {
                    startActivity(new Intent(this, DiscoveryCenterActivity.class).putExtra("userid", String.valueOf(bDto.getTopicBean().getUserId())));
                }

                break;
            case R.id.ll_attention_add: // 关注/取消关注
                onAttented();
                break;
            case R.id.ll_chat: // 发小纸条
                onTopic2Chat();
                break;
            case R.id.iv_topic_single_pic:
                onTopicImagePreview(v.getTag(R.id.discovery_tag_third));
                break;
            case R.id.ll_topic_supp: // 赞一个
                onTopicSupp();
                break;
            case R.id.ll_topic_share: // 分享
                onTopicShare();
                break;
            default:
                break;
        }
    }

    /**
     * Supplies the topic logic used by every request on this screen.
     */
    @Override
    protected void initLogics() {
        mTopicLogic = getLogicByInterfaceClass(ITopicLoigc.class);
    }

    /**
     * Opens the image pager on one picture. The content is wrapped in a one-item list and shown at
     * index 0. Null, or anything that is not a TopicContent, is ignored.
     */
    public void onTopicImagePreview(Object object) {
        if (object == null)
            return;

        if (object instanceof TopicContent) {
            TopicContentBase contentBase = new TopicContentBase();
            ArrayList<TopicContent> contentList = new ArrayList<TopicContent>();
            contentList.add((TopicContent) object);
            contentBase.setTopicContents(contentList);

            Intent intent = new Intent(context, ImagePagerActivity.class);
            intent.putExtra("image_urls", contentBase);
            intent.putExtra("image_index", 0);
            context.startActivity(intent);
        }
    }

    /**
     * Called by the picture grid adapter with all the pictures and the tapped index.
     */
    @Override
    public void onGridImagePreview(TopicContentBase baseContent, int position) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", baseContent);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }

    /**
     * Toggles praise on one reply row. Logged-out users are sent to login, and replies without a
     * topic id are ignored.
     */
    @Override
    public void onTopicSupp(final TopicDetailListReply tdlr, final TopicDetailReplyAdapter.ViewHolder viewHolder) {
        if (!FusionConfig.getInstance().getLoginResult().isLogining()) {
            Intent loginIntent = new Intent("com.norvoto.sale.starter.action.LOGIN");
            startActivity(loginIntent);
        } else {
            if (tdlr != null && tdlr.getTopicId() != null) {
                // The row's praise label cannot be clicked until the request ends, whether it
                // succeeds or fails.
                viewHolder.addri_tv_zand.setClickable(false);
                String userid = "";
                if (FusionConfig.getInstance().getLoginResult().getUserId() != null) {
                    userid = "" + FusionConfig.getInstance().getLoginResult().getUserId();
                }
                String verifyCode = "";
                if (FusionConfig.getInstance().getLoginResult().getVerifyCode() != null) {
                    verifyCode = "" + FusionConfig.getInstance().getLoginResult().getVerifyCode();
                }

                String username = FusionConfig.getInstance().getLoginResult().getUserName();
                String optionType = String.valueOf(1);
                String topicId = String.valueOf(tdlr.getTopicId());

                mTopicLogic.addTopicSupp(userid, verifyCode, userid, username, optionType, topicId, (tdlr.getId() != null ? tdlr.getId() + "" : ""), new NdolRequest.NdolCallback() {

                    @Override
                    public void onResponse(ExecResp resp) {
                        // After a non-error answer the local flag flips and the count changes by
                        // one. A null count becomes 1 when praised.
                        if (!OnApiException(resp)) {
                            tdlr.setZand(!tdlr.isZand());
                            if (tdlr.isZand()) {
                                tdlr.setTopNum(tdlr.getTopNum() != null ? tdlr.getTopNum() + 1 : 1);
                                viewHolder.addri_tv_zand.setText(tdlr.getTopNum() != null ? "" + tdlr.getTopNum() : "");
                                viewHolder.addri_tv_zand.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                        getResources().getDrawable(R.drawable.ic_discover_detail_ding_p), null);

                            } else {
                                // An unpraise never goes below zero: 0 stays 0, and 3 becomes 2.
                                tdlr.setTopNum(tdlr.getTopNum() != null && tdlr.getTopNum() > 0 ? tdlr.getTopNum() - 1 : 0);
                                viewHolder.addri_tv_zand.setText(tdlr.getTopNum() != null ? "" + tdlr.getTopNum() : "");
                                viewHolder.addri_tv_zand.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                        getResources().getDrawable(R.drawable.ic_discover_detail_ding_n), null);
                            }

                        }
                        viewHolder.addri_tv_zand.setClickable(true);
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        viewHolder.addri_tv_zand.setClickable(true);
                    }
                }, this);
            }
        }
    }

    /**
     * Holds the header views. ButterKnife fills its fields from the header view through the
     * generated binder.
     */
    public static final class NormalTopicDetailHeaderView {
        @Bind(R.id.tv_topic_user)
        TextView topicNicknameTv;
        @Bind(R.id.iv_head_vip_bg)
        ImageView vipHeadVipBg;
        @Bind(R.id.iv_head_vip_flag)
        ImageView vipHeadVipFlag;
        @Bind(R.id.tv_topic_text_content)
        TextView topicContentTv;
        @Bind(R.id.iv_topic_hotstate)
        ImageView topicHotStateIv;
        @Bind(R.id.iv_topic_user)
        ImageView topicUserIv;
        @Bind(R.id.iv_attention_add)
        ImageView attentionAddIv;
        @Bind(R.id.tv_attention_status)
        TextView attentionStatusTv;
        @Bind(R.id.ll_attention_add)
        LinearLayout attentionAddLL;
        @Bind(R.id.ll_chat)
        LinearLayout ll_chat;
        @Bind(R.id.iv_topic_single_pic)
        DynamicHeightImageView topicSinglePicIv;
        @Bind(R.id.gv_more_pic)
        GridForListView topicMorePicGv;
        @Bind(R.id.tv_topic_area_from)
        TextView topicAreaFromTv;
        @Bind(R.id.tv_topic_send_time)
        TextView topicSendTimeTv;
        @Bind(R.id.tv_topic_send_time_placeholder)
        TextView topicSendTimeTvPlaceHolder;
        @Bind(R.id.ll_topic_hotdu)
        View ll_topic_hotdu;
        @Bind(R.id.tv_topic_hotstate_num)
        TextView topicHotStateNumTv;
        @Bind(R.id.ll_topic_comm)
        LinearLayout topicCommLL;
        @Bind(R.id.tv_topic_comm_num)
        TextView topicCommNumTv;
        @Bind(R.id.ll_topic_supp)
        LinearLayout topicSuppLL;
        @Bind(R.id.iv_topic_supp)
        ImageView topicSuppIv;
        @Bind(R.id.tv_topic_supp_num)
        TextView topicSuppNumTv;
        @Bind(R.id.ll_topic_share)
        LinearLayout topicShareLL;
        @Bind(R.id.iv_topic_share)
        ImageView topicShareIv;
        @Bind(R.id.tv_topic_share_num)
        TextView topicShareNumTv;
        @Bind(R.id.addh_more_down_line)
        View addh_more_down_line;
        @Bind(R.id.addh_more_llay)
        LinearLayout topicPraiseLL;
        @Bind(R.id.addh_more_grid)
        GridForListView topicPraiseGridLV;
        @Bind(R.id.tv_dis_detail_zanNum)
        TextView topicPraiseNumTv;
        @Bind(R.id.tv_dis_detail_zanNum_img)
        ImageView topicPraiseNumImg;

        /**
         * Binds using the given header view as the source, so each id must exist in that layout.
         */
        NormalTopicDetailHeaderView(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Load-more fetches the next page of ten replies.
     */
    NdolPullToRefreshListView.OnGetMoreListener onMoreListener = new NdolPullToRefreshListView.OnGetMoreListener() {

        @Override
        public void onGetMore() {
            onUpdateReplyList(true);
        }
    };
    /**
     * Span used for the topic tag in the text view.
     */
    private class NoLineClickSpan extends ClickableSpan {

        public NoLineClickSpan() {
            super();
        }

        /**
         * Draws the tag in orange without an underline.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(context.getResources().getColor(R.color.orange));
            ds.setUnderlineText(false);
        }

        /**
         * Reads the '#tag#' text that setViewData stored on the text view. A logged-out user is
         * sent to login with request code 4, and the tag is saved for onActivityResult. A
         * logged-in user is validated first, and the add-topic screen then opens with the tag.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_topic_text_content:
                    /** 标签专用 **/
                    final String sendLab = (String) v.getTag();
                    if (sendLab != null) {
                        NormalTopicDetailsActivity.this.switchParam = sendLab;
                        // switchParam is saved before the login check, so onActivityResult can
                        // still reach the tag after login.
                        if (!FusionConfig.getInstance().getLoginResult().isLogining()) {
                            Intent loginIntent = new Intent("com.norvoto.sale.starter.action.LOGIN");
                            startActivityForResult(loginIntent, 4);
                            switchFlag = 1;
                        } else {
                            showProgressDialog("正在加载...");
                            mTopicLogic.validateUserNew(new NdolRequest.NdolCallback() {

                                @Override
                                public void onResponse(ExecResp resp) {
                                    closeProgressDialog();
                                    if (!OnApiException(resp)) {
                                        Intent intent = new Intent(NormalTopicDetailsActivity.this, NormalTopicAddActivity.class);
                                        intent.putExtra("sendLab", sendLab);
                                        startActivity(intent);
                                    }
                                }

                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    closeProgressDialog();

                                }
                            }, this);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Resumes a tag click that needed login. Only request code 4, a user who is now logged in, and
     * switchFlag 1 lead to validation and to the add-topic screen opening with the saved tag.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KLog.i("dol", "requestCode:" + requestCode + ",resultCode:" + resultCode + ",data:" + data);
        if (4 == requestCode && FusionConfig.getInstance().getLoginResult().isLogining()) {
            if (switchFlag == 1) {
                showProgressDialog("正在加载...");
                mTopicLogic.validateUserNew(new NdolRequest.NdolCallback() {

                    @Override
                    public void onResponse(ExecResp resp) {
                        closeProgressDialog();
                        if (!OnApiException(resp)) {
                            Intent intent = new Intent(NormalTopicDetailsActivity.this, NormalTopicAddActivity.class);
                            intent.putExtra("sendLab", switchParam);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        closeProgressDialog();
                    }
                }, this);
            }
        }
    }

    /**
     * Unregisters from EventBus and clears the application's flag for staying on the detail
     * screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        B2CMainApplication.getInstance().setStayDetail(false);
    }
}
