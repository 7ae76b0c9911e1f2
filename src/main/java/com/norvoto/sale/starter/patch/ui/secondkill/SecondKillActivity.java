/*
 * Shows flash-sale sessions as tabs, each with its own goods list, plus a countdown to the first
 * session's start or end measured against server time. onResume fetches the server time and the
 * session list separately. showCountDownTime only acts once both serverTime and list are set, so
 * both responses call it, and a finished countdown fetches the list again. Tapping add on a goods
 * row opens a popup of three runners that start on random delays through the base class's handler.
 * Tapping a runner syncs the goods to the cart, and the result refreshes the list and shows a
 * status popup; every popup goes through mPopWindow, one at a time.
 */
package com.norvoto.sale.starter.patch.ui.secondkill;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.android.volley.error.VolleyError;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.util.DateUtil;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.impl.PromotionLogicImpl;
import com.norvoto.sale.starter.patch.model.promotion.SecKillPromotion;
import com.norvoto.sale.starter.patch.ui.classification.acty.BaseCartActivity;
import com.norvoto.sale.starter.patch.ui.classification.acty.GoodsListActivity;
import com.norvoto.sale.starter.patch.ui.classification.adapter.OnGoodsListListener;
import com.norvoto.sale.starter.patch.ui.classification.bean.Cart;
import com.norvoto.sale.starter.patch.ui.classification.bean.GoodsButtonType;
import com.norvoto.sale.starter.patch.ui.classification.bean.GoodsDisplay;
import com.norvoto.sale.starter.patch.ui.home.bean.NoticeBean;
import com.norvoto.sale.starter.patch.ui.widget.NdolCommonTabLayout;
import com.norvoto.sale.starter.patch.ui.widget.flycotablayout.TabEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 秒杀
 */
public class SecondKillActivity extends BaseCartActivity implements NdolCommonTabLayout.OnTabListener, OnGoodsListListener {

    @Bind(R.id.tab)
    NdolCommonTabLayout mTab;
    @Bind(R.id.list)
    ListView mList;
    @Bind(R.id.countdown_view)
    CountdownView mCountdownView;

    @Bind(R.id.kill_black_25_trans)
    View kill_black_25_trans;
    @Bind(R.id.tv_freight_info)
    TextView tv_freight_info;
    @Bind(R.id.amount_num_txt_lay)
    LinearLayout mAmountNumTxtLay;
    // 总计
    @Bind(R.id.total_num_txt)
    TextView mTotalNumTxt;
    // 查看购物车按钮图标
    @Bind(R.id.buy_goShop_btn_hint)
    ImageView mBuyGoShopBtnHint;
    @Bind(R.id.tv_left_badge)
    TextView mTvLeftBadge; //标记数量
    // 购物车金额
    @Bind(R.id.amount_num_txt)
    TextView mAmountNumTxt;

    // 去凑单按钮
    @Bind(R.id.buy_onekey_btn)
    Button mBuyOnekeyBtn;

    // 去结算
    @Bind(R.id.buy_submit_btn)
    Button mBuySubmitBtn;

    /**
     * Sessions from the last list response; tab i shows list.get(i), and list.get(0) drives the
     * countdown.
     */
    private List<SecKillPromotion> list;
    private PromotionLogicImpl mPromotionLogicImpl;
    private SecKillPromotionGoodsAdapter mSecKillPromotionGoodsAdapter;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private boolean addSecondKillRunning = false;

    /**
     * Server clock in seconds; it stays 0 until getCurrentTime accepts a response, and
     * showCountDownTime does nothing while it is 0.
     */
    private long serverTime;

    /**
     * Kept so a refreshed list shows the goods of the same tab index again.
     */
    int currentTab = 0;

    /**
     * Holds whichever popup was opened last, runner or status; both show methods return early
     * while it is showing.
     */
    PopupWindow mPopWindow;
    private View parentView;
    private ObjectAnimator mObjectAnimator1;
    private ObjectAnimator mObjectAnimator2;
    private ObjectAnimator mObjectAnimator3;
    /**
     * One handler message code per runner; each runner's animator listener carries the same code,
     * so the end of a run re-posts it.
     */
    private static final int MSG_RUN1 = 300;
    private static final int MSG_RUN2 = 301;
    private static final int MSG_RUN3 = 302;
    /**
     * Animation length in ms; DELAY_TIME caps each random start delay in ms, and RUNVIEW_WIDTH is
     * the slide distance in dip.
     */
    private int DURATION_TIME = 2600;
    private int DELAY_TIME = 1500;
    private int RUNVIEW_WIDTH = 340;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secondkill);
        // Must run after setContentView so the ids resolve, and before initView, which uses the
        // bound fields.
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        mTab.setTabViewLayout(R.layout.secondkill_tab_item);
        mTab.setOnTabListener(this);
        mTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                currentTab = position;
                // Switching tabs swaps the adapter's status and goods for that session; tabs only
                // exist after getList has filled list, so the position indexes it.
                mSecKillPromotionGoodsAdapter.setSecKillStatus(list.get(position).getSecKillStatus());
                mSecKillPromotionGoodsAdapter.addAll(list.get(position).getGoodsDisplays(), false);
            }

            @Override
            public void onTabReselect(int i) {

            }
        });
        // The adapter starts with no data, and getList or a tab switch fills it; the activity is
        // its goods listener, so add taps reach onAddViewClick.
        mSecKillPromotionGoodsAdapter = new SecKillPromotionGoodsAdapter(this, null);
        mSecKillPromotionGoodsAdapter.setOnGoodsListLIsterer(this);
        mList.setAdapter(mSecKillPromotionGoodsAdapter);

        setTitle("");
        // The right-hand title icon opens the rules popup (status 0).
        setRightMenu(R.drawable.icon_no_real_name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDescLayout(0, null);
            }
        });

        // This is the same view as mBuyOnekeyBtn; it is forced visible here, but onGetNotice can
        // hide it again.
        Button btnCD = (Button) findViewById(R.id.buy_onekey_btn);
        btnCD.setText("去凑单");
        btnCD.setVisibility(View.VISIBLE);

        doGetNotice();
    }

    @Override
    protected void onGetNotice(NoticeBean noticeBean) {
        // An empty freight text hides the label and clears it.
        if (!StringUtil.isEmpty(noticeBean.getFreightInfo())) {
            tv_freight_info.setVisibility(View.VISIBLE);
            tv_freight_info.setText(noticeBean.getFreightInfo());
        } else {
            tv_freight_info.setVisibility(View.GONE);
            tv_freight_info.setText("");
        }

        // When buying is not allowed, the top-up and checkout buttons are hidden; this method
        // never shows them again.
        if (!noticeBean.canBuy()) {
            mBuyOnekeyBtn.setVisibility(View.GONE);
            mBuySubmitBtn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mCountdownView != null) {
            // Only paused here; on return, onResume's two fetches lead to showCountDownTime, which
            // starts the countdown again.
            mCountdownView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getCurrentTime();
        getList();
    }



    /**
     * When OnApiException reports no error, rebuilds the tabs from the sessions, using each
     * session's show begin time as title and its status text as description; a Volley error leaves
     * the screen unchanged.
     */
    private void getList() {
        mPromotionLogicImpl.list(new NdolRequest.NdolCallback() {

            @Override
            public void onResponse(ExecResp resp) {
                if (!OnApiException(resp)) {
                    ListWrapper<SecKillPromotion> wrapper = (ListWrapper<SecKillPromotion>) resp.getData();
                    list = wrapper.mList;
                    // Entities are rebuilt from scratch so old sessions drop out; addView later
                    // reads the descriptions from this list by position.
                    mTabEntities.clear();
                    for (SecKillPromotion secKillPromotion : list) {
                        mTabEntities.add(new TabEntity(secKillPromotion.getShowBeginTime(),
                                secKillPromotion.getsecKillStatusStr()));
                    }
                    mTab.setTabData(mTabEntities);
                    // The session count can change between fetches, so currentTab is checked
                    // again. With currentTab 2 and only two new sessions, the goods are left
                    // unchanged.
                    if (list.size() > 0 && currentTab >= 0 && currentTab < mTab.getTabCount()) {
                        mSecKillPromotionGoodsAdapter.setSecKillStatus(list.get(currentTab).getSecKillStatus());
                        mSecKillPromotionGoodsAdapter.addAll(list.get(currentTab).getGoodsDisplays(), false);
                    }

                    // Called after list is set, so the countdown can use the first session.
                    showCountDownTime();
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, this);
    }

    private void getCurrentTime(){
        mPromotionLogicImpl.getCurrentTime(new NdolRequest.NdolCallback() {

            @Override
            public void onResponse(ExecResp resp) {
                // 服务器时间(秒)通过 code 字段返回
                if (resp.getCode() > 1000) {
                    // A code of 1000 or less leaves serverTime unchanged, and the countdown stays
                    // idle.
                    serverTime = resp.getCode();
                    showCountDownTime();
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, this);
    }

    /**
     * Counts down to the first session's start while that is still ahead of server time, otherwise
     * to its end, and time stays 0 once both have passed. Parsed times are divided by 1000 to
     * match serverTime in seconds. Example: a begin time 3,600 s after server time gives time
     * 3600, which is under a day, so the day field is hidden and the view starts at 3,600,000 ms.
     */
    private void showCountDownTime(){
        if (serverTime != 0 && list != null && list.size() != 0){
            SecKillPromotion secondKillPromotion = list.get(0);
            long starttime = DateUtil.parseLocalToLong(secondKillPromotion.getBeginTime())/1000;
            long endtime = DateUtil.parseLocalToLong(secondKillPromotion.getEndTime())/1000;
            long time = 0;
            if (starttime > serverTime){
                time = starttime - serverTime;
            }else if (endtime > serverTime){
                time = endtime - serverTime;
            }
            // 24 * 60 * 60 = 86,400 s; anything longer also shows the day field.
            if (time > 24 * 60 * 60){
                mCountdownView.customTimeShow(true, true, true, true, false);
            }else {
                mCountdownView.customTimeShow(false, true, true, true, false);
            }
            mCountdownView.start(time * 1000);
            // When the countdown ends, the list is fetched again, and its response calls
            // showCountDownTime for the next phase using the stored serverTime.
            mCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    mCountdownView.stop();
                    getList();
                }
            });
        }

    }

    /**
     * Syncs one unit of the goods chosen in onAddViewClick; the outcome arrives in
     * onCartSyncSuccess or onCartSyncFaile.
     */
    private void addSecondKillGoods(){
        syncCart(mCurrentGoods, 1);
    }

    @Override
    protected void onCartSyncSuccess(Cart cart) {
        super.onCartSyncSuccess(cart);
        // The runner popup was dismissed before the sync, so the success popup below is not
        // blocked by it.
        getList();
        showDescLayout(1, null);
    }

    @Override
    protected void onCartSyncFaile(ExecResp resp) {
        // Unlike the success path, this does not call the base implementation; the server's
        // message fills the failure popup.
        getList();
        showDescLayout(2, resp.getMessage());
    }

    @Override
    protected View getRootview() {
        return null;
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
    protected void initLogics() {
        super.initLogics();
        // getList and getCurrentTime both use this object, so it has to exist before onResume
        // makes those calls.
        mPromotionLogicImpl = new PromotionLogicImpl();
    }

    @Override
    public void updateTabSelection(int position, View tabView, boolean isSelect) {
        // Selection changes and style refreshes both apply the same styling; only the description
        // colour depends on isSelect.
        updateTabviewStyles(tabView, isSelect);
    }

    private void updateTabviewStyles(View tabView, boolean isSelect){
        ((TextView)(tabView.findViewById(R.id.tv_tab_title))).setTextSize(21);
        ((TextView)(tabView.findViewById(R.id.tv_tab_des))).setTextSize(10);
        ((TextView)(tabView.findViewById(R.id.tv_tab_des))).setTextColor(getResources().getColor(isSelect ? R.color.orange : R.color.txt_333));
    }

    /**
     * Fills the description from the entity at the same position, which getList adds before
     * setTabData.
     */
    @Override
    public void addView(int position, View tabView) {
        ((TextView)(tabView.findViewById(R.id.tv_tab_des))).setText(((TabEntity)mTabEntities.get(position)).getDes());
    }

    @Override
    public void updateTabStyles(int position, View tabView, boolean isSelect) {
        updateTabviewStyles(tabView, isSelect);
    }

    @Override
    public void onImageViewClick(GoodsDisplay goods, int position) {

    }

    /**
     * Stores the goods and opens the runner popup; the goods are only added once a runner is
     * tapped.
     */
    @Override
    public void onAddViewClick(GoodsDisplay goods, int position, GoodsButtonType type, ImageView aniImageView, int[] startLocation) {
        mCurrentGoods = goods;
        showAnimationLayout();
    }

    @Override
    public void onReduceViewClick(GoodsDisplay goods, int position) {

    }

    @Override
    public void onCheckViewClick(GoodsDisplay goods, int position) {

    }

    /**
     * Returns early if any popup is showing, so repeated add taps don't stack runner popups. The
     * dim overlay is shown with the popup and hidden again by its dismiss listener.
     */
    private void showAnimationLayout(){
        if (mPopWindow!=null&&mPopWindow.isShowing()){
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.popview_kill_body, null);
        ImageView mRun1 = ((ImageView) view.findViewById(R.id.run1));
        ImageView mRun2 = ((ImageView) view.findViewById(R.id.run2));
        ImageView mRun3 = ((ImageView) view.findViewById(R.id.run3));
        mRun1.setOnClickListener(runClickListener);
        mRun2.setOnClickListener(runClickListener);
        mRun3.setOnClickListener(runClickListener);

        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setFocusable(true);
        mPopWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent));
        mPopWindow.setOutsideTouchable(true);//外部可触摸
        parentView = findViewById(R.id.parent_view);
        kill_black_25_trans.setVisibility(View.VISIBLE);
        mPopWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);

        //系统物理键隐藏、弹窗消失监听
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                kill_black_25_trans.setVisibility(View.GONE);
                // Cancelling an animator also reports its end to its listeners, which posts the
                // runner's message again. The handler is therefore cleared after the animators,
                // and removeCallbacksAndMessages(null) drops every pending message on the shared
                // handler, not just the runner codes.
                if (mObjectAnimator1 != null) {
                    mObjectAnimator1.cancel();
                    mObjectAnimator1.removeAllListeners();
                }
                if (mObjectAnimator2 != null) {
                    mObjectAnimator2.cancel();
                    mObjectAnimator2.removeAllListeners();
                }
                if (mObjectAnimator3 != null) {
                    mObjectAnimator3.cancel();
                    mObjectAnimator3.removeAllListeners();
                }
                if (SecondKillActivity.this.mHandler != null) {
                    SecondKillActivity.this.mHandler.removeCallbacksAndMessages(null);
                }
            }
        });
        // Each runner slides from 0 to RUNVIEW_WIDTH dip, converted to pixels, over DURATION_TIME
        // ms. The cast on the next line needs its background to be an AnimationDrawable, whose
        // frames start right away.
        mObjectAnimator1 = ObjectAnimator.ofFloat(mRun1, "translationX", 0, DeviceUtil.dip2px(this, RUNVIEW_WIDTH));
        ((AnimationDrawable) (mRun1.getBackground())).start();
        mObjectAnimator1.setDuration(DURATION_TIME);
        // The listener carries MSG_RUN1, so when this run ends, handleStateMessage starts this
        // same animator again.
        mObjectAnimator1.addListener(new MyAnimatorListener(MSG_RUN1));
        mObjectAnimator2 = ObjectAnimator.ofFloat(mRun2, "translationX", 0, DeviceUtil.dip2px(this, RUNVIEW_WIDTH));
        ((AnimationDrawable) (mRun2.getBackground())).start();
        mObjectAnimator2.setDuration(DURATION_TIME);
        mObjectAnimator2.addListener(new MyAnimatorListener(MSG_RUN2));
        mObjectAnimator3 = ObjectAnimator.ofFloat(mRun3, "translationX", 0, DeviceUtil.dip2px(this, RUNVIEW_WIDTH));
        ((AnimationDrawable) (mRun3.getBackground())).start();
        mObjectAnimator3.setDuration(DURATION_TIME);
        mObjectAnimator3.addListener(new MyAnimatorListener(MSG_RUN3));


        //通过Handler延迟随机时间发送消息启动各动画
        Message m1 = mHandler.obtainMessage(MSG_RUN1);
        // The delay is 0 to DELAY_TIME - 1 ms; for example, Math.random() of 0.4 gives 600 ms.
        // Each runner draws its own delay, so they set off unevenly.
        int delay = (int) (Math.random() * DELAY_TIME);
        mHandler.sendMessageDelayed(m1, delay);
        Message m2 = mHandler.obtainMessage(MSG_RUN2);
        delay = (int) (Math.random() * DELAY_TIME);
        mHandler.sendMessageDelayed(m2, delay);
        Message m3 = mHandler.obtainMessage(MSG_RUN3);
        delay = (int) (Math.random() * DELAY_TIME);
        mHandler.sendMessageDelayed(m3, delay);


    }

    View.OnClickListener runClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.run1:
                case R.id.run2:
                case R.id.run3:
                    // Dismissing first fires the dismiss listener, which stops the runners, and
                    // leaves mPopWindow not showing, so the result popup from the sync can appear.
                    mPopWindow.dismiss();
                    addSecondKillGoods();
                    break;
            }
        }
    };


    /**
     * @Description statue: 0秒杀规则,1秒杀抢购成功,2抢购失败
     * @param msg 抢购失败时显示的提示
     */
    private void showDescLayout(int statue, String msg) {

        if (mPopWindow!=null&&mPopWindow.isShowing()){
            return;
        }

        int layoutRes = statue == 0 ? R.layout.popview_kill_desc : (statue == 1 ? R.layout.popview_kill_status_wow : R.layout.popview_kill_status_sorry);
        View view = getLayoutInflater().inflate(layoutRes, null);
        if (statue == 2 && view.findViewById(R.id.tv_pop_kill_desc) != null) {
            TextView tv_pop_kill_desc = (TextView)view.findViewById(R.id.tv_pop_kill_desc);
            tv_pop_kill_desc.setText(msg);
        }

        // Any status other than 0 needs both buttons in its layout: continue only closes the
        // popup, and go-shop closes it and opens the cart.
        if (statue != 0) {
            Button btnGoShop = (Button)view.findViewById(R.id.btn_pop_kill_goshop);
            Button btnContinue = (Button)view.findViewById(R.id.btn_pop_kill_continue);
            btnContinue.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mPopWindow.dismiss();
                }
            });
            btnGoShop.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mPopWindow.dismiss();
                    gotoCart();
                }
            });
        }

        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setFocusable(true);
        mPopWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent));
        mPopWindow.setOutsideTouchable(true);//外部可触摸
        parentView = findViewById(R.id.parent_view);
        kill_black_25_trans.setVisibility(View.VISIBLE);
        mPopWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);

        //系统物理键隐藏、弹窗消失监听
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                kill_black_25_trans.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Repeats the runner popup's teardown in case the activity is destroyed while it is open,
        // and stops the countdown rather than pausing it.
        super.onDestroy();
        if (mObjectAnimator1!=null){
            mObjectAnimator1.cancel();
            mObjectAnimator1.removeAllListeners();
        }
        if (mObjectAnimator2!=null){
            mObjectAnimator2.cancel();
            mObjectAnimator2.removeAllListeners();
        }
        if (mObjectAnimator3!=null){
            mObjectAnimator3.cancel();
            mObjectAnimator3.removeAllListeners();
        }
        if (mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
        }

        if (mCountdownView != null){
            mCountdownView.stop();
        }
    }

    /**
     * Runner codes start the matching animator. When that animator ends it posts its code again
     * after a new random delay, so the runners loop until the popup's dismiss or onDestroy clears
     * them.
     */
    @Override
    protected void handleStateMessage(Message msg) {
        super.handleStateMessage(msg);
        switch (msg.what) {
            case MSG_RUN1:
                mObjectAnimator1.start();
                break;
            case MSG_RUN2:
                mObjectAnimator2.start();
                break;
            case MSG_RUN3:
                mObjectAnimator3.start();
                break;
        }
    }

    /**
     * Checkout logs an analytics event and confirms the order. Top-up opens the goods list and
     * finishes this screen, and the cart button opens the cart.
     */
    @OnClick({R.id.buy_submit_btn,R.id.buy_onekey_btn,R.id.buy_goShop_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buy_submit_btn:
                MobclickAgent.onEvent(this, "secondkill_buy");
                confirmOrder("");
                break;
            case R.id.buy_onekey_btn:
                startActivity(new Intent(this, GoodsListActivity.class));
                finish();
                break;
            case R.id.buy_goShop_btn:
                gotoCart();
                break;
        }
    }


    /**
     * When its animation ends, re-posts its code with a fresh delay under DELAY_TIME ms; since the
     * animator runs from 0, the runner restarts from the left.
     */
    class MyAnimatorListener implements Animator.AnimatorListener {
        /**
         * The MSG_RUN1 default is always replaced by the constructor argument.
         */
        public int m = MSG_RUN1;

        public MyAnimatorListener(int m) {
            this.m = m;
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (mHandler != null) {

                Message message = mHandler.obtainMessage(m);
                mHandler.sendMessageDelayed(message, (int) (Math.random() * DELAY_TIME));
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }
}
