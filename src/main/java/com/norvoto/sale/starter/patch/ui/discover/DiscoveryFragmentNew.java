/*
 * Shows a paged, pull-to-refresh list of topic posts, either as a general feed or, when the
 * "isCenter" argument is true, as one user's posts beneath a profile header. onUpdateXList loads
 * pages of PAGE_SIZE items through the topic logic, and onLoadFinish then syncs the list's
 * refresh, more-available and empty states from start, mHasMore and the adapter count. Row actions
 * arrive through the adapter delegate callbacks. The ones that need a login start the login screen
 * with request code 4 and record the pending action in switchFlag, which onActivityResult reads
 * afterwards. Changes such as deletes, follows and likes are broadcast as LogicMessageEvent on
 * EventBus, and handleLogicEvent applies them back to the adapter's items, keeping this list in
 * step with other screens.
 */
package com.norvoto.sale.starter.patch.ui.discover;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.RequestManager;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.OSSUploadUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.ITopicLoigc;
import com.norvoto.sale.starter.patch.logic.impl.TopicLogicImpl;
import com.norvoto.sale.starter.patch.model.ShareInfo;
import com.norvoto.sale.starter.patch.model.mall.MallImageBean;
import com.norvoto.sale.starter.patch.model.msgevent.LogicMessageEvent;
import com.norvoto.sale.starter.patch.model.topic.B2CTopicCenterDTO;
import com.norvoto.sale.starter.patch.model.topic.B2CTopicDTO;
import com.norvoto.sale.starter.patch.model.topic.Topic;
import com.norvoto.sale.starter.patch.model.topic.TopicContent;
import com.norvoto.sale.starter.patch.model.topic.TopicContentBase;
import com.norvoto.sale.starter.patch.service.OSSServiceInit;
import com.norvoto.sale.starter.patch.ui.basic.BasicFragment;
import com.norvoto.sale.starter.patch.ui.discover.adapter.NormalTopicAdapterDelegate;
import com.norvoto.sale.starter.patch.ui.discover.adapter.PicGridViewAdapter;
import com.norvoto.sale.starter.patch.ui.discover.adapter.TopicAdapter2;
import com.norvoto.sale.starter.patch.ui.discover.imagebrowse.ImagePagerActivity;
import com.norvoto.sale.starter.patch.ui.webview.MyWebViewActivity;
import com.norvoto.sale.starter.patch.ui.widget.MyDialog;
import com.norvoto.sale.starter.patch.ui.widget.autofittext.AutofitTextView;
import com.norvoto.sale.starter.patch.ui.widget.dialog.ShareDialog;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;
import com.norvoto.sale.starter.patch.ui.widget.observablescrollview.ObservableScrollViewCallbacks;
import com.norvoto.sale.starter.patch.ui.widget.observablescrollview.ScrollState;
import com.socks.library.KLog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Row and image-grid callbacks from the adapter's NormalTopicAdapterDelegate land here; initView
 * registers this fragment as both listeners.
 */
public class DiscoveryFragmentNew extends BasicFragment implements NormalTopicAdapterDelegate.OnCallbBackListener, PicGridViewAdapter.OnGridCallBackListener {

    /**
     * List每页显示条数
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Created once in initView over dtos. All later reads and writes of the list go through its
     * getAll, addAll, clear and removeItem.
     */
    private TopicAdapter2 mAdapter;
    private ArrayList<B2CTopicDTO> dtos;
    @Bind(R.id.pulllistview)
    public NdolPullToRefreshListView mListView;
    private ITopicLoigc mTopicLogic;
    private OSSUploadUtil mUploadUtil;
    /**
     * Latest carousel result from getImage. Its first image is attached to the first list item by
     * whichever of getImage or onUpdateXList finishes last, so the order of the two responses does
     * not matter.
     */
    private ListWrapper<MallImageBean> adTopicBeans;
    /**
     * Read from the "isCenter" argument in onActivityCreated. When true, pages come from the
     * user-detail query and the host activity must be a DiscoveryCenterActivity, since it is cast
     * to one.
     */
    private boolean isCenterDetail = false;
    private String userId;
    private String verifyCode;
    /**
     * Offset of the last requested page: 0 after a refresh, then 10, 20, ... as more pages load.
     */
    private int start = 0;
    /**
     * Cleared before each request and set only when a page returns at least PAGE_SIZE items;
     * onLoadFinish hands it to the list to enable or disable load-more.
     */
    private boolean mHasMore = false;
    /**
     * Remembers which action sent the user to the login screen. Values set here are 1 follow, 2
     * like, 3 share, 5 post by label and 8 chat; onActivityResult acts on 4, 5 and 7.
     */
    private int switchFlag = -1;
    /**
     * Label passed as the "sendLab" extra when opening the post editor; it stays null unless
     * onTopicDetailsBySendLab set it.
     */
    private String switchParam = null;
    /**
     * Topic most recently opened in the share dialog; a later share-success event reports the
     * share for this topic.
     */
    private B2CTopicDTO topicSharedDTO = null;
    private NormalTopicAdapterDelegate.NormalTopicViewHolder topicSharedViewHolder = null;
    /**
     * Feed ordering tab used in onUpdateXList: 0 queries type "3", 2 queries type "4", any other
     * value sends an empty type.
     */
    private int mCurrTabIndex = 0;
    private ViewHolderTop viewHolderTop;
    private View.OnClickListener onClickListener;
    /**
     * User id seen when the view was created, or null if logged out; onResume compares it with the
     * current login to detect a user change.
     */
    private String localUserId = null;
    private DiscoveryCenterCallback mDiscoveryCenterCallback;
    private ObservableScrollViewCallbacks mObservableScrollViewCallbacks;

    public DiscoveryFragmentNew() {
    }

    public void setmDiscoveryCenterCallback(DiscoveryCenterCallback mDiscoveryCenterCallback) {
        this.mDiscoveryCenterCallback = mDiscoveryCenterCallback;
    }

    public void setmObservableScrollViewCallbacks(ObservableScrollViewCallbacks mObservableScrollViewCallbacks) {
        this.mObservableScrollViewCallbacks = mObservableScrollViewCallbacks;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setSwitchFlag(int switchFlag) {
        this.switchFlag = switchFlag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.frag_discovery);
        // Records the current login before the first load, so that onResume reloads only when the
        // user actually changes.
        localUserId = FusionConfig.getInstance().getLoginResult().isLogining() ? FusionConfig.getInstance().getLoginResult().getUserId() : null;
        ButterKnife.bind(this, mMainView);
        // Subscribes handleLogicEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        new OSSServiceInit(getActivity().getApplicationContext());
        mUploadUtil = new OSSUploadUtil();
        mUploadUtil.show();

        // initView runs last, after binding, because it needs mListView.
        initView();
        return mMainView;
    }

    /**
     * description：切换帖子分类
     */
    public void changeOrderTypeTab(int tab) {
        // Does nothing when the tab is already selected, so reselecting a tab does not trigger a
        // reload.
        if (mCurrTabIndex != tab) {
            // resetList runs before the index changes, so requests for the old tab are cancelled
            // and their results are not mixed into the new list.
            resetList();

            mCurrTabIndex = tab;
            mListView.autoRefresh();
        }
    }

    public void listViewEmpty(boolean viewEmpty) {
        this.mListView.setEmpty(viewEmpty);
    }


    /**
     * Called at the end of every load path, success or failure, so the refresh indicator always
     * stops.
     */
    protected void onLoadFinish() {
        mListView.refreshComplete();
        mListView.setHasMore(mHasMore);
        // The empty view shows only when the first page is empty; an empty later page leaves the
        // existing rows visible.
        listViewEmpty(start == 0 && mAdapter.getCount() == 0);

    }

    private void resetList() {
        // Cancels all in-flight requests tagged with this fragment, including page and carousel
        // queries, before the list is reset.
        RequestManager.cancelAll(this);

        mHasMore = false;

        onLoadFinish();
        mListView.getListView().setSelection(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both ids are joined with an empty string so a null id can be compared without a null
        // check. A login, logout or account switch since the last check reloads the list from the
        // first page.
        if (!TextUtils.concat(localUserId, "").equals(TextUtils.concat(FusionConfig.getInstance().getLoginResult().getUserId(), "")) ) {
            localUserId = FusionConfig.getInstance().getLoginResult().getUserId();

            if (getActivity() != null && this != null) {
                onUpdateXList(false);
            }
        }
        // Runs on every resume, so the carousel image is refreshed each time the screen returns.
        getImage();

    }

    private void getImage() {
        // The profile screen shows no carousel, so the query is skipped when hosted by
        // DiscoveryCenterActivity.
        if (!(getActivity() instanceof DiscoveryCenterActivity))
            mTopicLogic.queryTopicCarouselList(new NdolRequest.NdolCallback() {
                @Override
                public void onResponse(final ExecResp resp) {
                    if (resp.getData() != null) {
                        adTopicBeans = (ListWrapper<MallImageBean>) resp.getData();
                        // The image is placed only if the list already has an item; otherwise
                        // onUpdateXList attaches it when the first page arrives.
                        if (adTopicBeans.mList != null && !adTopicBeans.mList.isEmpty() && mAdapter.getAll() != null && mAdapter.getAll().size() > 0) {
                           mAdapter.getAll().get(0).setAdImageBean(adTopicBeans.mList.get(0));
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {

                }

            }, this);
    }

    private void initReqParams() {
        // Reads the current login fresh before each request, so a user change is picked up without
        // recreating the fragment.
        userId = String.valueOf(FusionConfig.getInstance().getLoginResult().getUserId());
        verifyCode = FusionConfig.getInstance().getLoginResult().getVerifyCode();
    }

    private void initView() {
        if (dtos == null) {
            dtos = new ArrayList<B2CTopicDTO>();
        }

        // The adapter survives view recreation, because dtos and mAdapter are kept, but it is
        // attached to the list only when first created.
        if (mAdapter == null) {
            mAdapter = new TopicAdapter2(getActivity(), dtos);
            mListView.setAdapter(mAdapter);
        }

        // The delegate forwards row and grid clicks to this fragment's on* callbacks.
        mAdapter.getNormalTopicAdapterDelegate().setCallbackListener(this);
        mAdapter.getNormalTopicAdapterDelegate().setOnGridCallBackListener(this);

        mListView.autoRefresh();
        mListView.setOnGetMoreListener(onMoreListener);
        mListView.setOnRefreshListener(new NdolPullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always reloads from offset 0.
                onUpdateXList(false);
            }
        });

        // Dragging the list resets scrollIndex and cancels any pending scrollRunnable, so a user
        // drag stops the step-wise scroll to the top. In center mode onActivityCreated replaces
        // this callback with mObservableScrollViewCallbacks.
        mListView.getListView().setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                if (dragging) {
                    scrollIndex = 0;
                    handler.removeCallbacks(scrollRunnable);
                }
            }
            @Override
            public void onDownMotionEvent() {

            }

            @Override
            public void onUpOrCancelMotionEvent(ScrollState scrollState) {

            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments the fragment stays in feed mode.
        if (getArguments() != null) {
            isCenterDetail = getArguments().getBoolean("isCenter", false);
            if (mAdapter != null) {
                mAdapter.setCenterDetail(isCenterDetail);
            }
            // Center mode sets the empty-state image and text, adds the profile header built from
            // ViewHolderTop and wires its four clickable views to the listener supplied through
            // setOnClickListener. That listener must be set before this point.
            if (isCenterDetail) {
                mListView.setEmptyImage(R.drawable.bg_discovery_noteempty);
                mListView.setEmptyText("撸主太低调了，这里空空如也");

                View headView = View.inflate(getActivity(), R.layout.activity_discovery_center_header, null);
                viewHolderTop = new ViewHolderTop(headView);
                viewHolderTop.tvDiscterGuanzhu.setOnClickListener(onClickListener);
                viewHolderTop.tvDiscterFansi.setOnClickListener(onClickListener);
                viewHolderTop.btnDisctergz.setOnClickListener(onClickListener);
                viewHolderTop.btnDiscterSendMsg.setOnClickListener(onClickListener);
                mListView.getListView().addHeaderView(headView);
                mListView.getListView().setScrollViewCallbacks(mObservableScrollViewCallbacks);
                // The post-now empty button is offered only when the profile being shown is the
                // logged-in user's own.
                if (String.valueOf(((DiscoveryCenterActivity) (getActivity())).getUserid()).equals(FusionConfig.getInstance().getLoginResult().getUserId())) {
                    mListView.setEmptyBtnText("立即发帖晒一下");
                    mListView.setEmptyBtnclickListener(new NdolPullToRefreshListView.OnEmptyBtnClickListener() {
                        @Override
                        public void onClickEmptyBtn() {
                            goToNormalTopicAdd();
                        }
                    });
                }

            }
        }
    }

    //接受订阅事件
    @Subscriber
    private void handleLogicEvent(LogicMessageEvent mEvent) {
        // Each event flag is checked on its own, so one event can carry several changes.
        if (mEvent != null) {
            if (mEvent.isClickDelTopic()) {
                String topicId = mEvent.getTopicDetailId();
                //判断discovery activity adapter中是否添加已删除的
                if (mAdapter != null) {
                    // A deleted topic is removed from the first item whose topic id matches; the
                    // loop then breaks so the list is not modified while still being iterated.
                    ArrayList<B2CTopicDTO> dtos = mAdapter.getAll();
                    for (B2CTopicDTO dtoItem : dtos) {
                        if (dtoItem.getTopicBean() != null && topicId.equals("" + dtoItem.getTopicBean().getTopicId())) {
                            mAdapter.removeItem(dtoItem);
                            break;
                        }
                    }
                }
            }
            if (mEvent != null && mEvent.isSharedTopicDetail()) {
                String topicId = mEvent.getTopicDetailId();
                if (mAdapter != null) {
                }
            }
            //分享成功
            if (mEvent != null && mEvent.isSharedSuccess() && topicSharedDTO != null && topicSharedDTO.getTopicBean() != null) {
                // Uses the userId and verifyCode saved by the last initReqParams call, which
                // onTopicShare made before opening the dialog.
                mTopicLogic.topicShareSuccessNew(userId, verifyCode, String.valueOf(topicSharedDTO.getTopicBean().getTopicId()), userId, new NdolRequest.NdolCallback() {
                    @Override
                    public void onResponse(ExecResp resp) {
                        if (OnApiException(resp)) {
                            return;
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                }, this);
            }

            if (mEvent != null && mEvent.isClickTDAttented()) {
                boolean attented = mEvent.isAttentedByTDStatus();
                String userId = mEvent.getTopicUserId();

                if (mAdapter != null) {
                    ArrayList<B2CTopicDTO> dtos = mAdapter.getAll();
                    // A follow change applies to every listed topic by that author, so there is no
                    // break; the adapter is refreshed once per match.
                    for (B2CTopicDTO dto : dtos) {
                        if (dto.getTopicBean() != null && userId.equals("" + dto.getTopicBean().getUserId())) {
                            dto.getTopicBean().setAttention(attented);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
            if (mEvent != null && mEvent.isClickTDTopZand()) {
                int topNum = mEvent.getTopicDetailTopNum();
                int hotNum = mEvent.getTopicDetailHotNum();
                String topicId = mEvent.getTopicDetailId();
                boolean isZand = mEvent.isZandByTDStatus();

                //判断discovery activity adapter中是否添加相同的
                if (mAdapter != null) {
                    ArrayList<B2CTopicDTO> dtos = mAdapter.getAll();
                    // Like and view counts are copied onto the first topic with the matching id,
                    // and the list is redrawn.
                    for (B2CTopicDTO dto : dtos) {
                        if (dto.getTopicBean() != null && topicId.equals("" + dto.getTopicBean().getTopicId())) {
                            dto.getTopicBean().setTopicTopNum(topNum);
                            dto.getTopicBean().setZand(isZand);
                            dto.getTopicBean().setTopicHotNum(hotNum);
                            mAdapter.notifyDataSetChanged();
                            break;
                        }
                    }

                }
            }
            if (mEvent != null && mEvent.isClickTDReply()) {
                int replynum = mEvent.getTopicDetailReplyNum();
                String topicId = mEvent.getTopicDetailId();
                if (mAdapter != null) {
                }
            }

        }
    }

    @Override
    public void onTopic2Chat(B2CTopicDTO dto, NormalTopicAdapterDelegate.NormalTopicViewHolder viewHolder) {
        // Each login-gated action follows the same pattern: open the login screen with request
        // code 4, record a switchFlag and return without doing the action.
        if (!FusionConfig.getInstance().getLoginResult().isLogining()) {
            Intent loginIntent = new Intent("com.norvoto.sale.starter.action.LOGIN");
            getActivity().startActivityForResult(loginIntent, 4);
            switchFlag = 8;
            return;
        } else {
            // Opens chat only when the row carries session info; otherwise the tap does nothing.
            if (dto != null && dto.getSessionInfo() != null)
                startActivity(new Intent(getActivity(), ChatListActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("friendBean", dto.getSessionInfo()));
        }
    }

    @Override
    public void onAttented(final B2CTopicDTO dto, final NormalTopicAdapterDelegate.NormalTopicViewHolder viewHolder) {
        if (!FusionConfig.getInstance().getLoginResult().isLogining()) {
            Intent loginIntent = new Intent("com.norvoto.sale.starter.action.LOGIN");
            getActivity().startActivityForResult(loginIntent, 4);
            switchFlag = 1;
            return;
        } else {
            initReqParams();
            if (dto != null && dto.getTopicBean() != null) {
                String attentionUserId = String.valueOf(dto.getTopicBean().getUserId());
                mTopicLogic.addUserAttention(userId, verifyCode, userId, attentionUserId, new NdolRequest.NdolCallback() {
                    @Override
                    public void onResponse(ExecResp resp) {
                        if (OnApiException(resp)) {
                            return;
                        }
                        String data = resp.getData().toString();
                        // The visible add icon marks the not-yet-followed state. In that state a
                        // "true" data value means the follow succeeded; in the other state a
                        // result of "ok" means the unfollow succeeded.
                        if (viewHolder.attentionAddIv.getVisibility() == View.VISIBLE) {
                            if ("true".equals(data)) {
                                showToast("关注成功");
                                dto.getTopicBean().setAttention(true);
                                viewHolder.attentionAddIv.setVisibility(View.GONE);
                                viewHolder.attentionStatusTv.setText("取消关注");
                                LogicMessageEvent mEvent = new LogicMessageEvent();
                                mEvent.setClickTDAttented(true);
                                mEvent.setAttentedByTDStatus(dto.getTopicBean().isAttention());
                                mEvent.setTopicUserId(String.valueOf(dto.getTopicBean().getUserId()));
                                // The event reaches handleLogicEvent as well, which updates every
                                // row by the same author, not just this one.
                                EventBus.getDefault().post(mEvent);
                            } else {
                                showToast("关注失败");
                                viewHolder.attentionAddIv.setVisibility(View.VISIBLE);
                                viewHolder.attentionStatusTv.setText("关注");
                            }
                        } else {
                            // In the unfollow branch the outcome is read from getResult, not from
                            // data as in the follow branch.
                            String result = resp.getResult();
                            if ("ok".equals(result)) {
                                showToast("取消关注成功");
                                dto.getTopicBean().setAttention(false);
                                LogicMessageEvent mEvent = new LogicMessageEvent();
                                mEvent.setClickTDAttented(true);
                                mEvent.setAttentedByTDStatus(dto.getTopicBean().isAttention());
                                mEvent.setTopicUserId(String.valueOf(dto.getTopicBean().getUserId()));
                                EventBus.getDefault().post(mEvent);
                            } else {
                                showToast("取消关注失败");
                                viewHolder.attentionAddIv.setVisibility(View.GONE);
                                viewHolder.attentionStatusTv.setText("取消关注");
                            }
                        }

                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                }, this);
            }
        }
    }

    @Override
    public void onTopicSupp(final B2CTopicDTO dto, final NormalTopicAdapterDelegate.NormalTopicViewHolder viewHolder) {
        if (!FusionConfig.getInstance().getLoginResult().isLogining()) {
            Intent loginIntent = new Intent("com.norvoto.sale.starter.action.LOGIN");
            getActivity().startActivityForResult(loginIntent, 4);
            switchFlag = 2;
            return;
        } else {
            initReqParams();
            if (dto != null && dto.getTopicBean() != null) {
                String nickname = FusionConfig.getInstance().getLoginResult().getUserName();
                mTopicLogic.addTopicSupp(userId, verifyCode, userId, nickname, String.valueOf(1), String.valueOf(dto.getTopicBean().getTopicId()), null, new NdolRequest.NdolCallback() {
                    @Override
                    public void onResponse(ExecResp resp) {
                        if (OnApiException(resp)) {
                            return;
                        }
                        // A returned topic whose isZand is true counts as liked; a null topic or
                        // false takes the unlike branch.
                        Topic topic = (Topic) resp.getData();
                        if (topic != null && topic.isZand()) {
                            dto.getTopicBean().setZand(topic.isZand());
                            startAnim(viewHolder);
                            viewHolder.topicSuppIv.setImageResource(R.drawable.icon_topic_supped);
                            // Counts are read back from the row's text, not from the model. For
                            // example "12" becomes "13"; an empty label is left as it is.
                            String topicSuppNum = viewHolder.topicSuppNumTv.getText().toString();
                            if (!StringUtil.isNullOrEmpty(topicSuppNum)) {
                                int topicTopNum = Integer.parseInt(topicSuppNum);
                                viewHolder.topicSuppNumTv.setText(String.valueOf(topicTopNum + 1));
                            }
                            // The view label is stripped to its number before parsing and rebuilt
                            // after. For example, a label of 浏览12次 yields 12 and is rewritten as
                            // 浏览13次.
                            String topicHotStateNum = viewHolder.topicHotStateNumTv.getText().toString().replace("浏览", "").replace("次", "");
                            if (!StringUtil.isNullOrEmpty(topicHotStateNum)) {
                                int topicHotNum = Integer.parseInt(topicHotStateNum);
                                viewHolder.topicHotStateNumTv.setText("浏览" + String.valueOf(topicHotNum + 1) + "次");
                            }
                            viewHolder.topicSuppNumTv.setTextColor(getResources().getColor(R.color.orange));
                        } else {
                            // The unlike branch lowers the shown like count by one but leaves the
                            // view count unchanged.
                            dto.getTopicBean().setZand(false);
                            viewHolder.topicSuppIv.setImageResource(R.drawable.icon_topic_supp);
                            String topicSuppNum = viewHolder.topicSuppNumTv.getText().toString();
                            if (!StringUtil.isNullOrEmpty(topicSuppNum)) {
                                int topicTopNum = Integer.parseInt(topicSuppNum);
                                viewHolder.topicSuppNumTv.setText(String.valueOf(topicTopNum - 1));
                            }
                            viewHolder.topicSuppNumTv.setTextColor(getActivity().getResources().getColor(R.color.color_5a5e6a));
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                }, this);
            }
        }
    }

    @Override
    public void onTopicDetailsBySendLab(String sendLab, NormalTopicAdapterDelegate.NormalTopicViewHolder viewHolder) {
        // The label is stored even when the user must log in first, so goToNormalTopicAdd can pass
        // it along after login.
        switchParam = sendLab;
        if (!FusionConfig.getInstance().getLoginResult().isLogining()) {
            Intent loginIntent = new Intent("com.norvoto.sale.starter.action.LOGIN");
            getActivity().startActivityForResult(loginIntent, 4);
            switchFlag = 5;
            return;
        } else {
            goToNormalTopicAdd();
        }
    }

    @Override
    public void onTopicUserCenter(B2CTopicDTO dto, NormalTopicAdapterDelegate.NormalTopicViewHolder viewHolder) {
        // Inside a profile screen, tapping an author does not open a nested profile.
        if (!(getActivity() instanceof DiscoveryCenterActivity))
            startActivity(new Intent(getActivity(), DiscoveryCenterActivity.class).putExtra("userid", String.valueOf(dto.getTopicBean().getUserId())));
    }

    @Override
    public void onTopicAdClick(B2CTopicDTO dto) {
        // Ads without a URL are ignored.
        if (dto.getAdImageBean() != null && !StringUtil.isEmpty(dto.getAdImageBean().getUrl()))
            MyWebViewActivity.start(getActivity(), dto.getAdImageBean().getTitle(), dto.getAdImageBean().getUrl());
    }

    @Override
    public void onTopicDetails(B2CTopicDTO dto, NormalTopicAdapterDelegate.NormalTopicViewHolder viewHolder) {
        Intent intent = new Intent(getActivity(), NormalTopicDetailsActivity.class);
        intent.putExtra("topicId", StringUtil.toStringVal(dto.getTopicBean().getTopicId()));
        startActivity(intent);
    }

    @Override
    public void onTopicDel(final B2CTopicDTO dto, final NormalTopicAdapterDelegate.NormalTopicViewHolder viewHolder) {
        final MyDialog myDialog = new MyDialog(getActivity(), getString(R.string.prompt), getString(R.string.txt_tips_delete_topics),
                getString(R.string.dialog_btn_cancel), getString(R.string.dialog_btn_confirm),
                true);
        // The deletion runs from the listener registered on R.id.dm_btn_cancel; the one on
        // R.id.dm_btn_ok only closes the dialog.
        myDialog.setOnClickListener(R.id.dm_btn_cancel, new View.OnClickListener() {
            public void onClick(View v) {
                myDialog.cancel();
                // The delete control stays disabled until either response arrives, which blocks
                // repeated requests.
                viewHolder.topicDel.setEnabled(false);
                showProgressDialog(R.string.loading_data_please_processing);
                TopicLogicImpl.getInstance(getActivity()).delTopic(dto.getTopicBean().getTopicId(), new NdolRequest.NdolCallback() {
                    @Override
                    public void onResponse(ExecResp resp) {
                        if (!OnApiException(resp)) {
                            showToast(resp.getMessage());
                            LogicMessageEvent mEvent = new LogicMessageEvent();
                            mEvent.setClickDelTopic(true);
                            mEvent.setTopicDetailId(String.valueOf(dto.getTopicBean().getTopicId()));
                            // Removal from the list happens through handleLogicEvent when this
                            // event comes back, not directly here.
                            EventBus.getDefault().post(mEvent);
                        }
                        viewHolder.topicDel.setEnabled(true);
                        closeProgressDialog();
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        onNetworkError();
                        closeProgressDialog();
                        viewHolder.topicDel.setEnabled(true);
                    }
                }, this);

            }
        });
        myDialog.setOnClickListener(R.id.dm_btn_ok, new View.OnClickListener() {
            public void onClick(View v) {
                myDialog.cancel();
            }
        });
        myDialog.setButtonTextColor(R.id.dm_btn_ok, getResources().getColor(R.color.gray_dark));
        myDialog.show();
    }

    @Override
    public void onTopicShare(B2CTopicDTO dto, NormalTopicAdapterDelegate.NormalTopicViewHolder viewHolder) {
        if (!FusionConfig.getInstance().getLoginResult().isLogining()) {
            Intent loginIntent = new Intent("com.norvoto.sale.starter.action.LOGIN");
            getActivity().startActivityForResult(loginIntent, 4);
            switchFlag = 3;
            return;
        } else {
            initReqParams();
            final ShareDialog shareDialog = new ShareDialog(getActivity(), true, new SocializeListeners.SnsPostListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onComplete(SHARE_MEDIA platform, int eCode,
                                       SocializeEntity entity) {
                }
            });
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setTitle(getActivity().getString(R.string.tv_topic_shared_title));
            if (dto != null && dto.getTopicBean() != null) {
                // A topic id of 0 leaves the share link unset.
                if (dto.getTopicBean().getTopicId() != 0)
                    shareInfo.setLink("http://wx.example/wechat/test/bind_weixin.php?state=15," + dto.getTopicBean().getTopicId());
                if (dto.getTextContentBean() != null) {
                    TopicContent topicContent = dto.getTextContentBean();
                    if (topicContent != null) {
                        String contentStr = topicContent.getContentText();
                        // The description is capped at 37 characters; a 50-character text becomes
                        // its first 37 characters, and shorter text is used whole.
                        if (contentStr.length() >= 37) {
                            contentStr = contentStr.substring(0, 37);
                        }
                        shareInfo.setDesc(contentStr);
                    }
                } else {
                    shareInfo.setDesc(getResources().getString(R.string.discovery_share_des_default));
                }
                shareInfo.setImgUrl("http://static.example/wechat/emotion/forum_share.jpg?v=1");
                shareDialog.setShareInfo(shareInfo);
            }
            // Saved even when dto is null, so a share-success event is then ignored.
            topicSharedDTO = dto;
            topicSharedViewHolder = viewHolder;
            shareDialog.show();
        }
    }

    @Override
    public void onTopicImagePreview(B2CTopicDTO dto, NormalTopicAdapterDelegate.NormalTopicViewHolder viewHolder) {
        // Only the first content item is previewed, as a one-image gallery opened at index 0.
        if (dto == null || dto.getContentBeanList() == null || dto.getContentBeanList().isEmpty())
            return;

        TopicContent content = dto.getContentBeanList().get(0);
        if (content != null) {
            TopicContentBase contentBase = new TopicContentBase();
            ArrayList<TopicContent> topicContents = new ArrayList<TopicContent>();
            topicContents.add(content);
            contentBase.setTopicContents(topicContents);

            Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
            intent.putExtra("image_urls", contentBase);
            intent.putExtra("image_index", 0);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Opens the gallery over all grid images, starting at the tapped position.
     */
    @Override
    public void onGridImagePreview(TopicContentBase baseContent, int position) {
        Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
        intent.putExtra("image_urls", baseContent);
        intent.putExtra("image_index", position);
        getActivity().startActivity(intent);
    }

    private void startAnim(final NormalTopicAdapterDelegate.NormalTopicViewHolder viewHolder) {
        Animator bounceAnim = new AnimatorSet();

        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("alpha", 1f, 1.5f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.5f);
        PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.5f);
        // Scales the like icon up over 400 ms, then REVERSE with one repeat plays it back down, so
        // the bounce lasts 800 ms and ends at its starting size.
        ObjectAnimator whxyBouncer = ObjectAnimator
                .ofPropertyValuesHolder(viewHolder.topicSuppIv, pvhX, pvhY, pvhZ)
                .setDuration(400);
        whxyBouncer.setRepeatCount(1);
        whxyBouncer.setRepeatMode(ValueAnimator.REVERSE);
        ((AnimatorSet) bounceAnim).play(whxyBouncer);
        bounceAnim.start();
    }


    /**
     * load false starts over: offset 0 and the adapter is cleared at once. load true moves one
     * page forward; for example, a second page request uses start 10 and size 10.
     */
    public void onUpdateXList(boolean load) {

        if (!load) {
            start = 0;
            mAdapter.clear();
        } else {
            start += PAGE_SIZE;
        }

        initReqParams();
        // Reset before the request so that a failed or empty page leaves load-more off.
        mHasMore = false;
        if (!isCenterDetail) {
            mTopicLogic.queryTopicNew(mCurrTabIndex == 0 ? "3" : (mCurrTabIndex == 2 ? "4" : ""), userId, verifyCode, String.valueOf(start), String.valueOf(PAGE_SIZE), userId, new NdolRequest.NdolCallback() {
                @Override
                public void onResponse(ExecResp resp) {

                    if (OnApiException(resp)) {
                        onLoadFinish();
                        return;
                    }
                    ListWrapper<B2CTopicDTO> wrapper = (ListWrapper<B2CTopicDTO>) resp.getData();
                    if (resp.getData() == null) {
                        onLoadFinish();
                        return;
                    }
                    if (wrapper.mList != null && !wrapper.mList.isEmpty()) {

                        mAdapter.addAll(wrapper.mList);

                        // A full page of 10 suggests more may exist; a short page of, say, 7 ends
                        // paging.
                        if (wrapper.mList.size() >= PAGE_SIZE) {
                            mHasMore = true;
                        }
                    }
                    // Re-attaches the carousel image to the first item, because clearing the
                    // adapter on refresh lost it.
                    if (mAdapter.getAll() != null && mAdapter.getAll().size() > 0 && adTopicBeans != null && adTopicBeans.mList != null && adTopicBeans.mList.size() > 0) {
                        mAdapter.getAll().get(0).setAdImageBean(adTopicBeans.mList.get(0));
                    }
                    onLoadFinish();
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    onNetworkError();
                    onLoadFinish();
                }
            }, this);
        } else {
            // Center mode asks for topics of the user id held by the host DiscoveryCenterActivity.
            // The response also carries the profile data for the header.
            TopicLogicImpl.getInstance(getActivity()).findUserDetailTopics(start, PAGE_SIZE, String.valueOf(((DiscoveryCenterActivity) (getActivity())).getUserid()), new NdolRequest.NdolCallback() {
                @Override
                public void onResponse(ExecResp resp) {
                    if (OnApiException(resp)) {
                        onLoadFinish();
                        return;
                    }
                    if (resp.getData() == null) {
                        onLoadFinish();
                        return;
                    }
                    B2CTopicCenterDTO detail = (B2CTopicCenterDTO) resp.getData();
                    if (mDiscoveryCenterCallback != null) {
                        // Header views are filled by the host through this callback; without one
                        // the header stays blank.
                        mDiscoveryCenterCallback.centerDetail(detail, viewHolderTop);
                    }
                    if (detail.getTopicList() != null) {
                        // A missing topic list leaves mHasMore false from the reset above.
                        mHasMore = detail.getTopicList().size() >= PAGE_SIZE;
                        mAdapter.addAll(detail.getTopicList());
                    }
                    onLoadFinish();
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    onNetworkError();
                    onLoadFinish();
                }
            }, this);
        }


    }

    /**
     * Load-more from the list's footer requests the next page.
     */
    NdolPullToRefreshListView.OnGetMoreListener onMoreListener = new NdolPullToRefreshListView.OnGetMoreListener() {

        @Override
        public void onGetMore() {
            onUpdateXList(true);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        KLog.d("dol", "requestCode:" + requestCode + ",resultCode:" + resultCode + ",data:" + data);
        switch (requestCode) {
            case 4:
                // Only request code 4, the login screen, is handled, and only if the login
                // succeeded. Flag 4 or 5 opens the post editor, and flag 7 opens the user's own
                // profile.
                if (FusionConfig.getInstance().getLoginResult().isLogining()) {
                    if (switchFlag == 1) {//登陆关注
                    } else if (switchFlag == 2) {//登陆赞

                    } else if (switchFlag == 3) {//登陆分享

                    } else if (switchFlag == 4) {
                        goToNormalTopicAdd();
                    } else if (switchFlag == 5) {
                        goToNormalTopicAdd();
                    } else if (switchFlag == 7) {
                        startActivity(new Intent(getActivity(), DiscoveryCenterActivity.class).putExtra("userid", FusionConfig.getInstance().getLoginResult().getUserId()));
                    }
                }
                break;
            default:
        }
    }

    private void goToNormalTopicAdd() {
        // The empty-state button is disabled while the user is checked and re-enabled on both
        // success and network error.
        mListView.getmEmptyBtn().setEnabled(false);
        showProgressDialog("正在加载...");
        initReqParams();
        mTopicLogic.validateUserNew(new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                closeProgressDialog();
                mListView.getmEmptyBtn().setEnabled(true);
                // The editor opens only if the validation passes; an API error stops here after
                // the dialog is closed.
                if (OnApiException(resp)) {
                    return;
                }
                Intent intent = new Intent(getActivity(), NormalTopicAddActivity.class);
                intent.putExtra("sendLab", switchParam);
                startActivity(intent);
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                closeProgressDialog();
                mListView.getmEmptyBtn().setEnabled(true);
            }
        }, this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreateView; after this no more events reach
        // handleLogicEvent.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initLogics() {
        // Supplies mTopicLogic. Every query method above depends on it, so it must be set before
        // the first load or resume.
        mTopicLogic = (ITopicLoigc) getLogicByInterfaceClass(ITopicLoigc.class);
    }

    /**-----------------------------------------------------------------------------------------------数据中心头部view holder*/
    public class ViewHolderTop {

        /**
         * Fields are package-private so the matching ViewBinder can assign them; all thirteen are
         * required in the header layout.
         */
        @Bind(R.id.iv_discter_headblur)
        ImageView ivDiscterHeadblur;
        @Bind(R.id.iv_discter_head_vip_bg)
        ImageView ivDiscterHeadVipBg;
        @Bind(R.id.iv_discter_user_header)
        ImageView ivDiscterUserHeader;
        @Bind(R.id.iv_discter_head_vip_flag)
        ImageView ivDiscterHeadVipFlag;
        @Bind(R.id.tv_discter_name)
        TextView tvDiscterName;
        @Bind(R.id.iv_discter_sex)
        ImageView ivDiscterSex;
        @Bind(R.id.iv_discter_role_vip)
        ImageView ivDiscterRoleVip;
        @Bind(R.id.tv_discter_weizhi)
        AutofitTextView tvDiscterWeizhi;
        @Bind(R.id.tv_discter_guanzhu)
        TextView tvDiscterGuanzhu;
        @Bind(R.id.tv_discter_fansi)
        TextView tvDiscterFansi;
        @Bind(R.id.tv_discter_allnote)
        TextView tvDiscterAllnote;
        @Bind(R.id.btn_discter_guanzhu)
        TextView btnDisctergz;
        @Bind(R.id.btn_discter_sendmsg)
        TextView btnDiscterSendMsg;

        private View view;

        public View getView() {
            return view;
        }

        public void setView(View view) {
            this.view = view;
        }

        /**
         * Binding happens in the constructor, so the fields are ready as soon as the holder
         * exists.
         */
        ViewHolderTop(View view) {
            this.view = view;
            butterknife.ButterKnife.bind(this, view);
        }
    }

    /**
     * Implemented by the host to fill the profile header from each center-mode page response. It
     * may be called once per loaded page.
     */
    public interface DiscoveryCenterCallback {
        void centerDetail(B2CTopicCenterDTO detail, ViewHolderTop viewHolderTop);
    }

    /**
     * @description：使listview处于项首
     */

    Handler handler = new Handler();

    public void clickTopbar4Firstposition() {
        // Nothing happens when the list is missing or already at the top (scroll distance 0 or
        // less).
        if (mListView == null || mListView.getListView() == null || getScrollY() <= 0) {
            return;
        }
        scrollToListviewTop();
    }

    /**
     * Keeps calling scrollToListviewTop until the first visible row is row 0, since one smooth
     * scroll may stop short on a long list.
     */
    Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (mListView != null && mListView.getListView() != null && mListView.getListView().getFirstVisiblePosition() > 0) {
                scrollToListviewTop();
            }
        }
    };

    public void scrollToListviewTop() {
        mListView.getListView().smoothScrollToPosition(0);
        // Each retry waits 10 ms less, down to a floor: 100, 90, 80, 70, 60, then 50 ms for every
        // later step once scrollIndex reaches 5.
        int time = 100 - scrollIndex * 10;
        if (scrollIndex < 5) {
            scrollIndex++;
        }
        handler.postDelayed(scrollRunnable, time);
    }

    /**
     * Step count for the scroll-to-top retries; a user drag resets it to 0.
     */
    private int scrollIndex = 0;

    /**
     * @description：当前列表滚动距离
     */

    public int getScrollY() {
        // With no child rows the distance is 0.
        View c = mListView.getListView().getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = mListView.getListView().getFirstVisiblePosition();
        int top = c.getTop();
        // The first child's height stands in for every row above. For example, first visible
        // position 3, row height 200 and top -50 give 50 + 600 = 650.
        return -top + firstVisiblePosition * c.getHeight();
    }

}
