/*
 * Shows a paged, pull-to-refresh list of topics. Pages are requested from mTopicLogic. Results
 * come back as messages to handleStateMessage, which appends them to the adapter and skips topics
 * whose id is already listed. Scrolling up hides the title bar and tab footer with 400 ms slide
 * animations, and scrolling down brings them back; the isUpFinished and isDownFinsihed flags keep
 * a hide or a restore from being started again while one is under way. The add button needs a
 * login. Without one it opens the login screen for request 4, and onActivityResult resumes the
 * action chosen by hanlderFlag. Callbacks from other screens use the stored clicked position to
 * raise that topic's counters.
 */
package com.norvoto.sale.starter.patch.ui.discover;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.log.Logger;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.ITopicLoigc;
import com.norvoto.sale.starter.patch.model.B2CTopic;
import com.norvoto.sale.starter.patch.ui.basic.BasicFragment;
import com.norvoto.sale.starter.patch.ui.discover.adapter.TopicsAdapter;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;
import com.norvoto.sale.starter.patch.ui.widget.listview.PageListView;

import java.util.ArrayList;

/**
 * Handles clicks on both the title and the right menu button, told apart by view id in onClick.
 */
public class DiscoveryFragment extends BasicFragment implements View.OnClickListener {

    /**
     * Each load-more moves start on by this amount, so successive pages begin at offsets 0, 10, 20
     * and so on.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Set in initLogics. It serves page queries, user validation and share reporting, and its
     * results arrive through handleStateMessage.
     */
    private ITopicLoigc mTopicLogic;

    private NdolPullToRefreshListView mListView;

    private TopicsAdapter mAdapter;

    /**
     * Offset of the page last requested. Pull-to-refresh resets it to 0.
     */
    private int start = 0;

    private View titleView;
    private View tabView;

    /**
     * isUpFinished turns true when a hide starts and back to false only when a restore animation
     * ends. isDownFinsihed turns true when a restore starts and back to false when the title hide
     * animation ends. Together they stop repeated scroll events from restarting the animations.
     */
    private boolean isUpFinished   = false;
    private boolean isDownFinsihed = false;

    /**
     * Set in onPause and cleared in onResume. The hide animation's end checks it so that bars
     * restored by restoreView are not set to GONE afterwards.
     */
    private boolean isPause = false;

    // Temporary storage values
    private String  userId;
    private String  verifyCode;
    /**
     * Action to resume when the login screen returns: 1 checks whether the user may post, and 2
     * opens the clicked topic's details. The value 2 is only set through setHanlderFlag.
     */
    private int     hanlderFlag;

    // Records the location of the topic clicked
    private int     topicClickedPostion;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.frag_find);
        initView();
        initData();
        initListener();
        return mMainView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The 50 dp top padding keeps the first row below the title bar that overlays the list.
        // autoRefresh fires onRefresh, which loads the first page.
        mListView.setPadding(0, DeviceUtil.dip2px(getActivity(), 50), 0, 0);
        mListView.setBackgroundColor(getActivity().getResources().getColor(R.color.bg_change_password));
        mListView.autoRefresh();
    }

    private void initData() {
        // Cached so that onClick can check the login directly. The cache is refreshed in onResume
        // and after the login screen returns.
        userId = FusionConfig.getInstance().getLoginResult().getUserId();
        verifyCode = FusionConfig.getInstance().getLoginResult().getVerifyCode();
    }

    private void initView() {
        // Concatenating with an empty string turns the CharSequence into a String.
        setTitle("" + getActivity().getResources().getText(R.string.find));
        setBackGone();
        setRightMenu(R.drawable.btn_topic_add_selector, this);

        tabView = getMainActivity().getTabFooterView();
        titleView = getTitleView();

        mListView = (NdolPullToRefreshListView) findViewById(R.id.pulllistview);
        mAdapter = new TopicsAdapter(getActivity(), new ArrayList<B2CTopic>(), mTopicLogic);
        mListView.setAdapter(mAdapter);

        // down true means restore, and only when no restore is already running and both bars are
        // hidden. Any other direction asks moveViewPlace to hide the bars.
        mListView.getListView().setPageOnScrollListener(new PageListView.PageOnScrollListener() {

            @Override
            public void moveDown(boolean down) {
                if (down) {
                    if (!isDownFinsihed) {
                        // Bring the bars back only when both are hidden.
                        if (tabView.getVisibility() != View.VISIBLE && titleView.getVisibility() != View.VISIBLE)
                            restoreViewPlace();
                    }
                } else
                    moveViewPlace();
            }
        });

        mListView.setOnRefreshListener(new NdolPullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull clears the list and reloads it from offset 0.
                getMainActivity().getTopicTipTv().setVisibility(View.GONE);
                onUpdateXList(false);
            }
        });
        mListView.setOnGetMoreListener(onMoreListener);

        // For keyboard layout
        findViewById(R.id.parent_view).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Keyboard height is the root height minus the visible frame height. For example,
                // a root of 1920 px with a visible frame of 1200 px passes 720 to the adapter.
                Rect r = new Rect();
                findViewById(R.id.parent_view).getWindowVisibleDisplayFrame(r);
                int screenHeight = findViewById(R.id.parent_view).getRootView().getHeight();
                int heightDifference = screenHeight - (r.bottom - r.top);
                mAdapter.setKeyboardSize(heightDifference);
            }
        });
    }

    /**
     * Returns false until initView has set tabView.
     */
    public boolean isTabGone() {
        if (tabView == null) {
            return false;
        }
        return tabView.getVisibility() != View.VISIBLE;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The flag is set before restoreView so that hide animations still running do not hide the
        // bars at their end.
        isPause = true;
        restoreView();
    }

    /**
     * Hides the bars only when no hide is in progress and the tab is visible. The tab slides down
     * by its own height and the title slides up by its own height. List padding drops to 0 so the
     * rows use the freed space.
     */
    public void moveViewPlace() {
        if (isUpFinished == false) {
            if (tabView.getVisibility() == View.VISIBLE) {
                isUpFinished = true;
                TranslateAnimation anim1 = new TranslateAnimation(0, 0, 0, tabView.getHeight());
                anim1.setDuration(400);
                anim1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (!isPause) {
                            tabView.setVisibility(View.GONE);
                        }
                    }
                });
                tabView.startAnimation(anim1);

                TranslateAnimation anim = new TranslateAnimation(0, 0, 0, -(titleView.getHeight()));
                anim.setDuration(400);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (!isPause) {
                            // Clearing this lets the next downward scroll start a restore.
                            isDownFinsihed = false;
                            titleView.setVisibility(View.GONE);
                            tabView.setVisibility(View.GONE);
                        }
                        titleView.clearAnimation();
                    }
                });
                mListView.setPadding(0, 0, 0, 0);
                titleView.startAnimation(anim);
            }

        }
    }

    public void restoreViewPlace() {
        // Marked at the start so that further downward scroll events do not start a second restore
        // while this one runs.
        isDownFinsihed = true;
        TranslateAnimation anim = new TranslateAnimation(0, 0, -(titleView.getHeight()), 0);
        anim.setDuration(400);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only here can the next hide be started again.
                isUpFinished = false;
                titleView.setVisibility(View.VISIBLE);
                // Padding goes back to the title's height so the first row is not drawn under the
                // bar.
                mListView.setPadding(0, titleView.getHeight(), 0, 0);
                titleView.clearAnimation();
            }
        });
        titleView.startAnimation(anim);

        TranslateAnimation anim1 = new TranslateAnimation(0, 0, tabView.getHeight(), 0);
        anim1.setDuration(400);
        anim1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tabView.clearAnimation();
                tabView.setVisibility(View.VISIBLE);
            }
        });
        tabView.startAnimation(anim1);
    }

    private void initListener() {
        setTitleClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title:
                // Jumps to the top only when the list has rows.
                if (mListView != null && mAdapter != null && mAdapter.getCount() > 0) {
                    mListView.getListView().setSelection(0);
                }
                break;
            case R.id.iv_right:
                // 首先判断用户是否有登录
                if (StringUtil.isZero(userId) || StringUtil.isNullOrEmpty(verifyCode)){
                    // Remembers that validation should run once the login screen returns.
                    hanlderFlag = 1;
                    Intent loginIntent = new Intent("com.norvoto.sale.starter.action.LOGIN");
                    startActivityForResult(loginIntent, 4);
                } else {
                    // The answer arrives as the user validation result or failure message in
                    // handleStateMessage.
                    mTopicLogic.validateUser(String.valueOf(userId), verifyCode);
                }

                break;

            default:
                break;
        }
    }

    @Override
    protected void handleStateMessage(Message msg) {
        ArrayList<B2CTopic> tempList;
        switch (msg.what) {
            case 654311425: // topic list loaded
                // Ends the refresh indicator on success and failure alike.
                onLoad();
                tempList = (ArrayList<B2CTopic>) msg.obj;
                if (null != tempList && tempList.size() > 0) {
                    ArrayList<B2CTopic> adapterList = mAdapter.getAllTopics();
                    // Each new topic is compared by id with every listed topic. For example, with
                    // ids 1 to 10 listed and a page of 9 to 18, ids 9 and 10 are skipped and the
                    // other eight are added. A null entry in the page is never marked as listed,
                    // so it is added.
                    if(adapterList != null && !adapterList.isEmpty()){
                        ArrayList<B2CTopic> temps = new ArrayList<B2CTopic>();
                        Logger.e("","------tempList.size : " + tempList.size());
                        for(int i = 0; i < tempList.size(); i++){
                            boolean alreadyListed = false;
                            for(B2CTopic b2cTopic : adapterList){
                                if(b2cTopic != null && tempList.get(i) != null){
                                    if(b2cTopic.getId()!= null && b2cTopic.getId().equals(tempList.get(i).getId())){
                                        Logger.e("","------getTitle : " + tempList.get(i).getTitle());
                                        alreadyListed = true;
                                    }
                                }
                            }
                            if(!alreadyListed){
                                temps.add(tempList.get(i));
                            }
                        }
                        Logger.e("","------temps : " + temps.size());
                        mAdapter.addAllTopics(temps);
                    }else{
                        mAdapter.addAllTopics(tempList);
                    }
                    // Any non-empty page, even one that is all duplicates, keeps load-more
                    // enabled. Load-more is turned off only by an empty page or a failed request.
                    mListView.setHasMore(true);
                } else {
                    mListView.setHasMore(false);
                }
                break;

            case 654311426: // topic list failed
                onLoad();
                mListView.setHasMore(false);
                break;

            case 654311437: // user validation result
                String resultCode = (String)msg.obj;
                // Only "1" opens the add page. "0", "2" and "3" each show a toast, and any other
                // code does nothing.
                if ("0".equals(resultCode)) {
                    showToast(getString(R.string.tv_topic_validate_zero));
                } else if ("1".equals(resultCode)) {
                    // Allowed to post: open the add topic page.
                    Intent topicAddAction = new Intent("com.norvoto.sale.starter.action.TOPIC_ADD");
                    startActivity(topicAddAction);
                } else if ("2".equals(resultCode)) {
                    showToast(getString(R.string.tv_topic_validate_double));
                } else if ("3".equals(resultCode)) {
                    showToast(getString(R.string.tv_topic_validate_three));
                }
                break;

            case 654311438: // user validation failed
                showToast(getString(R.string.tv_topic_validate_failed));
                break;

            case 654311434: // support failed
                String suppFailedToast = (String)msg.obj;
                showToast(suppFailedToast);
                break;
            case 654311444: // share succeeded
                // isPaused() comes from the base class and is separate from the isPause field.
                // While paused, the count is not raised.
                if (!isPaused()) {
                    int position = getTopicClickedPostion();
                    // The position may be stale, for example after a refresh cleared the list, so
                    // it is checked against the current row count.
                    if (null == mAdapter || mAdapter.getAllTopics().isEmpty() || position < 0 || position >= mAdapter.getCount()) {
                        return;
                    }
                    int topicSharedCount = mAdapter.getAllTopics().get(position).getShare_num();
                    mAdapter.getAllTopics().get(position).setShare_num(topicSharedCount + 1);
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case 654311431: // comment succeeded
                if (!isPaused()) {
                    int pos = getTopicClickedPostion();
                    if (null != mAdapter && !mAdapter.getAllTopics().isEmpty() && pos >= 0 && pos < mAdapter.getCount()) {
                        // Accumulate comment count
                        int num = mAdapter.getAllTopics().get(pos).getReply_count_num();
                        mAdapter.getAllTopics().get(pos).setReply_count_num(num + 1);
                        mAdapter.notifyDataSetChanged();
                    }

                    showToast(getString(R.string.tv_topic_reply_successed));
                }
                break;
            case 654311432: // comment failed
                // Used when the message carries no object; otherwise the object's toString is
                // shown.
                String message = "每个月总有那么几天，请稍候再试";
                if (msg.obj != null) {
                    message = msg.obj.toString();
                }
                showToast(message);
                break;
            default:
                break;
        }
    }

    /**
     * false resets start to 0 and empties the adapter, so the list stays empty until the response
     * arrives. true advances start: two load-mores after a refresh request offsets 10 and then 20.
     */
    public void onUpdateXList(boolean load) {
        if (!load) { // Pull down to refresh
            this.start = 0;
            if (mAdapter != null) {
                mAdapter.clear();
            }
        } else {
            this.start += PAGE_SIZE;
        }
        mTopicLogic.queryTopic(start, PAGE_SIZE);
    }

    private void onLoad() {
        mListView.refreshComplete();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs whatever resultCode is. initData reloads the login so the checks below see the
        // state after the login screen.
        if (4 == requestCode) {
            initData();
            // Flag 1 repeats the validation. Flag 2 opens details only if a login now exists and
            // the stored position is still inside the list.
            if (1 == hanlderFlag) {
                // Check whether the user may post a topic
                mTopicLogic.validateUser(String.valueOf(userId), verifyCode);
            } else if (2 == hanlderFlag) {
                // Jump to the Topic Details page
                if (StringUtil.isZero(userId) || StringUtil.isNullOrEmpty(verifyCode)) {
                    return;
                }
                int position = getTopicClickedPostion();
                if (null == mAdapter || mAdapter.getAllTopics().isEmpty() || position < 0 || position >= mAdapter.getCount()) {
                    return;
                }
                Intent detailIntent = new Intent("com.norvoto.sale.starter.action.TOPIC_DETAILS");
                B2CTopic b2cTopic = mAdapter.getAllTopics().get(position);

                Bundle bundle = new Bundle();
                // The topic id goes to the details page as a string under "topic_id".
                bundle.putString("topic_id", String.valueOf(b2cTopic.getId()));
                detailIntent.putExtras(bundle);
                startActivity(detailIntent);
            }
        }
    }

    /**
     * Load-more hides the tip, null-checked here unlike the refresh path, and then requests the
     * next page.
     */
    NdolPullToRefreshListView.OnGetMoreListener onMoreListener = new NdolPullToRefreshListView.OnGetMoreListener() {
        @Override
        public void onGetMore() {
            // Hide the tip TextView when pulling up to load more
            if(getMainActivity().getTopicTipTv() != null){
                getMainActivity().getTopicTipTv().setVisibility(View.GONE);
            }
            onUpdateXList(true);
        }
    };

    public int getHanlderFlag() {
        return hanlderFlag;
    }
    public void setHanlderFlag(int hanlderFlag) {
        this.hanlderFlag = hanlderFlag;
    }
    public int getTopicClickedPostion() {
        return topicClickedPostion;
    }
    public void setTopicClickedPostion(int topicClickedPostion) {
        this.topicClickedPostion = topicClickedPostion;
    }

    // Sharing topic callback
    public void topicShareSuccess(){
        // Only reports the share of the clicked topic to the logic layer. The local share count is
        // raised in handleStateMessage when the share-succeeded message arrives.
        int position = getTopicClickedPostion();
        if (null == mAdapter || mAdapter.getAllTopics().isEmpty()
                              || position < 0 || position >= mAdapter.getCount()) {
            return ;
        }
        String topicId = String.valueOf(mAdapter.getAllTopics().get(position).getId());
        mTopicLogic.topicShareSuccess(topicId);
    }

    // Support callback on the topic details page
    public void topicDetailSuppSuccess(){
        // Raises the support count of the topic at the stored position. A position outside the
        // current list is ignored.
        int position = getTopicClickedPostion();
        if (null == mAdapter || mAdapter.getAllTopics().isEmpty()
                             || position < 0 || position >= mAdapter.getCount()) { return ; }
        int topicSuppCount = mAdapter.getAllTopics().get(position).getSupport_num();
        mAdapter.getAllTopics().get(position).setSupport_num(topicSuppCount + 1);
        mAdapter.notifyDataSetChanged();
    }

    // Sharing callback on the Topic Details page
    public void topicDetailSharedSuccess(){
        // Unlike the share-succeeded message, this raises the count even while the fragment is
        // paused.
        int position = getTopicClickedPostion();
        if (null == mAdapter || mAdapter.getAllTopics().isEmpty()
                || position < 0 || position >= mAdapter.getCount()) { return ; }
        int topicSharedCount = mAdapter.getAllTopics().get(position).getShare_num();
        mAdapter.getAllTopics().get(position).setShare_num(topicSharedCount + 1);
        mAdapter.notifyDataSetChanged();
    }

    // Comment callback on the Topic Details page
    public void topicDetailCommSuccess() {
        // Accumulate comment count
        int position = getTopicClickedPostion();
        // The same bounds check as the other callbacks, so a stale position does nothing.
        if (null == mAdapter || mAdapter.getAllTopics().isEmpty()
                || position < 0 || position >= mAdapter.getCount()) { return ; }
        int topicReplyCount = mAdapter.getAllTopics().get(position).getReply_count_num();
        mAdapter.getAllTopics().get(position).setReply_count_num(topicReplyCount + 1);
        mAdapter.notifyDataSetChanged();
    }



    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
        FusionConfig.getInstance().wxShareFromFlag = 1;
        // Reloaded on each resume so a login or logout done elsewhere applies to the next click.
        verifyCode = FusionConfig.getInstance().getLoginResult().getVerifyCode();
        userId = FusionConfig.getInstance().getLoginResult().getUserId();
        // Restores when either bar is hidden, whereas the scroll path requires both to be hidden.
        if (titleView.getVisibility() != View.VISIBLE || tabView.getVisibility() != View.VISIBLE) {
            restoreViewPlace();
        }
    }

    /**
     * Shows both bars at once. The slide animations are started and then cleared at once, and both
     * flags are reset so the next upward scroll can hide the bars again.
     */
    private void restoreView() {
        if (mListView != null) {
            mListView.setPadding(0, titleView.getHeight(), 0, 0);
        }

        isDownFinsihed = true;
        TranslateAnimation anim = new TranslateAnimation(0, 0, -(titleView.getHeight()), 0);
        titleView.startAnimation(anim);

        TranslateAnimation anim1 = new TranslateAnimation(0, 0, tabView.getHeight(), 0);
        tabView.startAnimation(anim1);

        isDownFinsihed = true;
        isUpFinished = false;
        if (titleView != null) {
            titleView.clearAnimation();
            titleView.setVisibility(View.VISIBLE);
        }

        if (tabView != null) {
            tabView.clearAnimation();
            tabView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initLogics() {
        // Found by interface class. initView hands this reference to the adapter, and every query
        // goes through it.
        mTopicLogic = (ITopicLoigc)getLogicByInterfaceClass(ITopicLoigc.class);
    }
}
