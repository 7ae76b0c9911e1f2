/*
 * Shows a wholesale promotion's goods list, totals what the shopper has picked, and sends an order
 * once that total reaches the promotion's minimum. Pull-to-refresh reloads the promotion through
 * mGoodSLogic, and doGetNotice loads a notice through mMainLogic; both responses feed setNotice
 * and the buy gate canBuy. The adapter calls back through addItem and notifyDataSetChanged, which
 * recompute allMoney from the adapter's bag and update the total, the count and the submit button.
 * onClick checks the gate and the login state, then dosubmit turns the bag into an id:count string
 * for confirmOrder and opens order confirmation.
 */
package com.norvoto.sale.starter.patch.ui.wholesale;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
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
import com.norvoto.sale.starter.patch.base.collection.bag.HashBag;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.Arith;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.DialogUtil;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.base.util.dialoginterface.DialogInterface;
import com.norvoto.sale.starter.patch.logic.IGoodSLogic;
import com.norvoto.sale.starter.patch.logic.IMainLogic;
import com.norvoto.sale.starter.patch.model.event.PayResultEvent;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.classification.bean.OrderConfirmBean;
import com.norvoto.sale.starter.patch.ui.home.bean.NoticeBean;
import com.norvoto.sale.starter.patch.ui.home.mall.bean.BuyBean;
import com.norvoto.sale.starter.patch.ui.home.mall.bean.PromotionBean;
import com.norvoto.sale.starter.patch.ui.mine.address.acty.AddMyAddressActy;
import com.norvoto.sale.starter.patch.ui.order.OrderConfirmActivity;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class WholeSaleActivity extends BasicActivity implements WholeSaleGoodsAdapter.OnWholeSaleGoodsAdapterListener {

    @Bind(R.id.pulllistview)
    NdolPullToRefreshListView mPulllistview;
    @Bind(R.id.notice_img)
    ImageView mNoticeImg;
    @Bind(R.id.amount_num_txt)
    TextView mAmountNumTxt;
    @Bind(R.id.buy_submit_btn)
    Button mBuySubmitBtn;
    @Bind(R.id.bottom_buy_layout)
    RelativeLayout mBottomBuyLayout;
    @Bind(R.id.rootview)
    RelativeLayout mRootView;
    @Bind(R.id.notice_layout)
    RelativeLayout mNoticeLayout;
    @Bind(R.id.notice_content)
    TextView mNoticeContent;
    @Bind(R.id.buy_count)
    TextView mBuyCount;
    private WholeSaleGoodsAdapter mWholeSaleGoodsAdapter;
    private IGoodSLogic mGoodSLogic;
    //位置
    private int[] mAmountNumTxtLocation = new int[2];
    //营销ID
    private int promotion_id;
    //公告
    private NoticeBean mNoticeBean;
    //活动详情
    private PromotionBean mPromotionBean;
    //金额
    private double allMoney;
    private IMainLogic mMainLogic;
    /**
     * Child count of mRootView taken on the first addViewAnim call, before any label is added; 0
     * means it has not been taken yet. The floating label then sits at index numChild.
     */
    private int numChild;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wholesale);
        ButterKnife.bind(this);
        setTitle("团购批发");
        // The promotion id drives every query, and a non-empty title extra replaces the default
        // title set just above.
        promotion_id = getIntent().getIntExtra("promotion_id", 0);
        String title  = getIntent().getStringExtra("title");
        if (!StringUtil.isEmpty(title)){
             setTitle(title);
        }

        // The button starts gray because nothing is loaded or picked yet; setSubmitBtnBackgroud
        // switches it later.
        mBuySubmitBtn.setBackgroundResource(R.drawable.bg_gray_button_pressed);
        // The adapter starts with no data and reports picks back through this activity, which it
        // holds as its listener.
        mWholeSaleGoodsAdapter = new WholeSaleGoodsAdapter(getContext(), null);
        mWholeSaleGoodsAdapter.setOnWholeSaleGoodsAdapterListener(this);
        mPulllistview.setAdapter(mWholeSaleGoodsAdapter);
        //刷新
        mPulllistview.setOnRefreshListener(new NdolPullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each pull reloads the promotion. queryPromotion ends the refresh state in both
                // its success and error callbacks.
                queryPromotion();
            }
        });
        //自动刷新
        mPulllistview.autoRefresh();

        //公告动画
        ImageUtil.simpledisplayImage(this, mNoticeImg,
                Integer.valueOf(R.drawable.icon_notice_gif), R.color.white);
        //公告通知
        doGetNotice();
    }

    /**
     * 取得师父的传过来的id值再取其他值
     */
    private void queryPromotion() {
        // Depends on mGoodSLogic, which is assigned only in initLogics. On success the goods go to
        // the adapter and the notice area is checked again, since the promotion description is now
        // known.
        mGoodSLogic.queryPromotion(promotion_id, new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp execResp) {
                mPulllistview.refreshComplete();
                // OnApiException returning false is the success path, and the data is cast
                // straight to PromotionBean.
                if (!OnApiException(execResp)) {
                    mPromotionBean = (PromotionBean) execResp.getData();
                    mWholeSaleGoodsAdapter.addAll(mPromotionBean.goodsList, false);
                    setNotice();
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mPulllistview.refreshComplete();
            }
        }, this);
    }

    //公告通知
    private void doGetNotice() {
        // Network errors are ignored. Without a notice, mNoticeBean stays null, and canBuy treats
        // that as allowing purchase.
        mMainLogic.getNotice(new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp execResp) {
                if (execResp.isSuccess()) {
                    mNoticeBean = (NoticeBean) execResp.getData();
                    setNotice();
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }, this);
    }


    /**
     * Both loaders call this, so whichever response arrives second sees both beans. The promotion
     * description is written first, and a blocking notice message overwrites it when both apply.
     * The layout is only ever shown here, never hidden.
     */
    private void setNotice() {
        if (mPromotionBean != null && !StringUtil.isEmpty(mPromotionBean.desc)) {
            mNoticeContent.setText(mPromotionBean.desc);
            mNoticeLayout.setVisibility(View.VISIBLE);
        }
        if (mNoticeBean != null && !mNoticeBean.isInfo() && !mNoticeBean.canBuy()) {
            mNoticeContent.setText(mNoticeBean.getMsg());
            mNoticeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 达到活动底线才能下单
     */
    private boolean canBuy() {
        // The gate needs three things: no notice or a notice that allows buying, a loaded
        // promotion, and a total at or above minUsage. The tolerance absorbs floating error: with
        // minUsage 100 and allMoney 99.999995, the difference 0.000005 is within 0.00001, so
        // buying is allowed.
        return (mNoticeBean == null || mNoticeBean.canBuy()) && mPromotionBean != null &&
                (allMoney >= mPromotionBean.minUsage || Math.abs(mPromotionBean.minUsage - allMoney) <= 0.00001);
    }

    private void setSubmitBtnBackgroud() {
        if (canBuy()) {
            mBuySubmitBtn.setBackgroundResource(R.drawable.button_theme_gobuy_selector_90);
        } else {
            mBuySubmitBtn.setBackgroundResource(R.drawable.bg_gray_button_pressed);
        }
    }

    @OnClick(R.id.buy_submit_btn)
    public void onClick() {
        // A click below the minimum does nothing. A logged-out user is sent to the login action
        // with request code 4 instead of submitting.
        if (canBuy()) {
            if (FusionConfig.getInstance().getLoginResult().isLogining()) {
                MobclickAgent.onEvent(this, "whole_buy");
                dosubmit();
            } else {
                Intent loginIntent = new Intent("com.norvoto.sale.starter.action.LOGIN");
                startActivityForResult(loginIntent, 4);
            }
        }
    }

    private void dosubmit() {
        HashBag<BuyBean> bag = mWholeSaleGoodsAdapter.getBag();
        // Nothing is sent for an empty bag or while the gate is closed.
        if (bag.size() > 0 && canBuy()) {
            StringBuffer ids = new StringBuffer();
            List<BuyBean> list = new ArrayList<BuyBean>(bag.uniqueSet());
            // Builds comma-separated id:count pairs in uniqueSet order, and the first pair has no
            // leading comma. For example, id 12 picked three times and id 7 picked once give
            // "12:3,7:1".
            for (BuyBean buyBean : list) {
                int num = bag.getCount(buyBean);
                if (ids.length() == 0) {
                    ids.append(buyBean.getId()).append(":").append(num);
                } else {
                    ids.append(",").append(buyBean.getId()).append(":").append(num);
                }
            }
            mGoodSLogic.confirmOrder(ids.toString(),
                    "",
                    "",
                    true,
                    new NdolRequest.NdolCallback() {
                        @Override
                        public void onResponse(ExecResp execResp) {
                            // On success the confirm bean is marked as wholesale before the
                            // shop-type confirm screen opens. Code 3001 shows the tip_fill_address
                            // dialog, whose cancel callback opens the add-address screen. Any
                            // other failure shows the server message as a toast.
                            if (execResp.isSuccess()) {
                                OrderConfirmBean orderConfirmBean = (OrderConfirmBean) execResp.getData();
                                orderConfirmBean.setWholeSale(true);
                                OrderConfirmActivity.start(WholeSaleActivity.this, OrderConfirmActivity.TYPE_SHOP, orderConfirmBean);
                            } else if (execResp.getCode() == 3001) {
                                DialogUtil.getDialog2Btn(new DialogInterface() {
                                    @Override
                                    public void setting() {
                                    }

                                    @Override
                                    public void address() {
                                    }

                                    @Override
                                    public void cancel() {
                                        Intent intent = new Intent(WholeSaleActivity.this, AddMyAddressActy.class);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void addData(Object bean) {

                                    }
                                }, WholeSaleActivity.this, getResources().getString(R.string.tip_fill_address), "取消", "确定");
                            } else {
                                showToast(execResp.getMessage());
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // Transport failures go to the base activity's network-error handling
                            // rather than to a toast.
                            onNetworkError();
                        }
                    }, this);
        }
    }

    @Override
    protected void initLogics() {
        super.initLogics();
        // Both logic references are set only here, and queryPromotion, doGetNotice and dosubmit
        // all call through them.
        mGoodSLogic = getLogicByInterfaceClass(IGoodSLogic.class);
        mMainLogic = getLogicByInterfaceClass(IMainLogic.class);
    }

    private View addViewToAnimLayout(final View v, int[] location) {
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The margins place the view at the given window coordinates, because the anim layer fills
        // the decor view from its top-left corner. The same view is returned, now carrying these
        // params.
        lp.leftMargin = x;
        lp.topMargin = y;
        v.setLayoutParams(lp);
        return v;
    }

    private ViewGroup createAnimLayout() {
        ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
        //设置根布局
        LinearLayout animLayout = new LinearLayout(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        // Each call adds a new transparent full-screen layer to the decor view, and addItem
        // removes it when its animation ends. Several layers can exist at once while taps overlap.
        animLayout.setId(Integer.MAX_VALUE);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }


    @Override
    public void notifyDataSetChanged() {
        // Recomputes everything from the adapter's bag: the count badge (hidden when the bag is
        // empty), the total at sell price, and the button's look and text. For example, two picks
        // at 12.5 and one at 3.3 give 28.3; with minUsage 50 the button reads 还差￥21.7.
        HashBag<BuyBean> bag = mWholeSaleGoodsAdapter.getBag();
        List<BuyBean> list = new ArrayList<BuyBean>(bag.uniqueSet());
        mBuyCount.setVisibility(bag.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        mBuyCount.setText(String.valueOf(bag.size()));
        allMoney = 0;
        for (BuyBean buyBean : list) {
            allMoney += buyBean.getSell_price() * bag.getCount(buyBean);
        }
        allMoney = Arith.round(allMoney, 1);
        mAmountNumTxt.setText("￥" + allMoney);
        setSubmitBtnBackgroud();
        if (canBuy()) {
            mBuySubmitBtn.setText("去结算");
        } else {
            mBuySubmitBtn.setText("还差￥" + Arith.round((mPromotionBean.minUsage - allMoney), 1));
        }
    }

    @Override
    public void addItem(final BuyBean buyBean, View addView) {
        //创建前图片
        final ImageView buyImg = new ImageView(this);
        buyImg.setImageResource(R.drawable.welcome_dianda);

        int[] start_location = new int[2];// 一个整型数组，用来存储按钮在窗口中的X、Y坐标
        addView.getLocationInWindow(start_location);
        // Lifts the start point 20 px above the tapped view.
        start_location[1] -= 20;

        ViewGroup animLayout = createAnimLayout();
        animLayout.addView(buyImg);// 往动画层添加移动的图片
        View view = addViewToAnimLayout(buyImg, start_location);

        //结束View
        if (mAmountNumTxtLocation[0] == 0) {
            mAmountNumTxt.getLocationInWindow(mAmountNumTxtLocation);
        }
        // The offsets are relative to the start point, because the animations translate from the
        // view's own position, and Y ends 10 dp above the total. For example, a start of (100,
        // 800), a total at (40, 1500) and 10 dp = 30 px give endX -60 and endY 670.
        int endX = mAmountNumTxtLocation[0] - start_location[0];
        int endY = mAmountNumTxtLocation[1] - start_location[1] - DeviceUtil.dip2px(this, 10);
        TranslateAnimation mTranslateAnimationX = new TranslateAnimation(0, endX, 0, 0);
        mTranslateAnimationX.setInterpolator(new LinearInterpolator());
        mTranslateAnimationX.setRepeatCount(0);// 动画重复执行的次数
        mTranslateAnimationX.setFillAfter(true);

        TranslateAnimation mTranslateAnimationY = new TranslateAnimation(0, 0, 0, endY);
        mTranslateAnimationY.setInterpolator(new AccelerateInterpolator());
        mTranslateAnimationY.setRepeatCount(0);
        mTranslateAnimationY.setFillAfter(true);

        // Passing false keeps each child's own interpolator, so linear X combined with
        // accelerating Y makes the image fall along a curve. setDuration on the set gives both
        // children 500 ms.
        AnimationSet set = new AnimationSet(false);

        set.setFillAfter(false);
        set.addAnimation(mTranslateAnimationY);
        set.addAnimation(mTranslateAnimationX);
        set.setDuration(500);
        view.startAnimation(set);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                buyImg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removing the layer is deferred with post so the view tree is not changed during
                // the pass that delivers this callback. Then the +price label plays and the totals
                // are recalculated, so the total updates only after the 500 ms flight.
                buyImg.setVisibility(View.GONE);
                animLayout.post(() -> ((ViewGroup) getWindow().getDecorView()).removeView(animLayout));
                addViewAnim(buyBean, false);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Shows a floating "+price" label next to the total; useMarketingPrice picks marketing price
     * over sell price, and this class only passes false.
     */
    private void addViewAnim(BuyBean buyBean, boolean useMarketingPrice) {
        final TextView anim = new TextView(this);
        anim.setTextSize(20);
        anim.setTextColor(getResources().getColor(R.color.orange));
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Anchored to the parent's bottom, 10 dp right of the total's window x, and raised by the
        // total's top plus 10 dp.
        param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        param.setMargins(mAmountNumTxtLocation[0] + DeviceUtil.dip2px(this, 10), 0, 0, mAmountNumTxt.getTop() + DeviceUtil.dip2px(this, 10));
        anim.setLayoutParams(param);
        anim.setVisibility(View.GONE);
        if (numChild == 0) {
            numChild = mRootView.getChildCount();
        }
        // Once numChild is known, one extra child means an earlier label is still present. It is
        // removed so that only one label exists at a time.
        if (mRootView.getChildCount() == (numChild + 1)) {
            mRootView.removeViewAt(numChild);
        }
        mRootView.addView(anim);
        Animation animationText = AnimationUtils.loadAnimation(this, R.anim.applaud_animation);
        // The text is + followed by the chosen price, for example +12.5. After playing, the label
        // stays in mRootView as GONE until the next call replaces it.
        anim.setText("+" + (useMarketingPrice ? buyBean.getMarketing_price() : buyBean.getSell_price()));
        animationText.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                anim.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                anim.setVisibility(View.GONE);
            }
        });
        anim.startAnimation(animationText);
    }

    /**
     * Finishes this screen on any PayResultEvent delivered by the event bus, whatever the event
     * holds.
     */
    @Subscriber
    private void payResult(PayResultEvent event) {
        finish();
    }
}
