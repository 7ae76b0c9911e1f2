/*
 * Shows the total and two action buttons for one account type, chosen by the balanceType extra.
 * start and getIntent put that extra into the Intent. onCreate reads it, binds the views, fills
 * them from FusionConfig's login result through showAccountViews, and sets the title and a right
 * menu that opens RunningAccountDetailActivity for the same type. handleStateMessage refills the
 * views when a GET_USER_INFO_SUCCESSED message carries a profile. In commission mode a two-step
 * guide runs once, tracked by a flag kept through SPUtil.
 */
package com.norvoto.sale.starter.patch.ui.mine.coin.acty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.B2CMainApplication;
import com.norvoto.sale.starter.patch.base.common.Constant;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.common.FusionMessageType;
import com.norvoto.sale.starter.patch.base.util.Arith;
import com.norvoto.sale.starter.patch.base.util.SPUtil;
import com.norvoto.sale.starter.patch.model.B2CUser;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.mine.grabcoupon.GrabCouponActivity;
import com.norvoto.sale.starter.patch.ui.mine.recharge.RechargeActivity;
import com.norvoto.sale.starter.patch.ui.partTime.TransferFromSalary2BalanceActy;
import com.norvoto.sale.starter.patch.ui.partTime.WithdrawCashActivity;
import com.norvoto.sale.starter.patch.ui.webview.MyWebViewActivity;
import com.norvoto.sale.starter.patch.ui.widget.guideview.Guide;
import com.norvoto.sale.starter.patch.ui.widget.guideview.GuideBuilder;

public class RunningAccountActivity extends BasicActivity {
    @Bind(R.id.runningaccount_title)
    TextView mRunningaccountTitle;
    @Bind(R.id.runningaccount_value)
    TextView mRunningaccountValue;
    @Bind(R.id.btn1_tv1)
    TextView mBtn1Tv1;
    @Bind(R.id.btn1_tv2)
    TextView mBtn1Tv2;
    @Bind(R.id.btn1)
    LinearLayout mBtn1;
    @Bind(R.id.btn2_tv1)
    TextView mBtn2Tv1;
    @Bind(R.id.btn2_tv2)
    TextView mBtn2Tv2;
    @Bind(R.id.btn2)
    LinearLayout mBtn2;
    @Bind(R.id.runningaccount_title_layout)
    LinearLayout mRunningaccountTitleLayout;
    /**
     * Codes for the balanceType extra. For any other value, showAccountViews and onClick do
     * nothing and the type name in the titles stays empty.
     */
    public static final int BALANCETYPE_BALANCE = 1;//余额
    public static final int BALANCETYPE_TJ = 3;//天金
    public static final int BALANCETYPE_SALARY = 4;//佣金

    /**
     * onCreate overwrites this; when the Intent has no balanceType extra, the read falls back to
     * BALANCETYPE_BALANCE, not to this initial value.
     */
    private int balanceType = BALANCETYPE_SALARY;
    /**
     * Opened in onCreate under the name "welcome"; showGuideView reads and writes its guide flag.
     */
    SPUtil userSP;

    public static void start(Context context, int balanceType) {
        context.startActivity(getIntent(context, balanceType));
    }

    /**
     * The extra key "balanceType" must match the key onCreate reads back.
     */
    public static Intent getIntent(Context context, int balanceType) {
        Intent intent = new Intent(context, RunningAccountActivity.class);
        intent.putExtra("balanceType", balanceType);
        return intent;
    }

    @Override
    protected void handleStateMessage(Message msg) {
        // The profile is stored on the application first, and then the views are refilled from
        // FusionConfig's login result, not from the message object itself.
        switch (msg.what) {
            // account info loaded
            case FusionMessageType.Welcome.GET_USER_INFO_SUCCESSED:
                B2CUser savedProfile = (B2CUser) msg.obj;
                // A null profile leaves the views as they were.
                if (savedProfile != null) {
                    B2CMainApplication.getInstance().setSavedProfile(savedProfile);
                    FusionConfig.LoginResult loginResult = FusionConfig.getInstance().getLoginResult();
                    showAccountViews(loginResult);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_runningaccount);
        ButterKnife.bind(this);
        userSP = new SPUtil(this, "welcome");
        balanceType = getIntent().getIntExtra("balanceType", BALANCETYPE_BALANCE);
        FusionConfig.LoginResult loginResult = FusionConfig.getInstance().getLoginResult();
        // This needs ButterKnife.bind above, since showAccountViews writes to the bound views.
        showAccountViews(loginResult);
        // With an unknown type, typeName stays empty, so the title and menu show only their fixed
        // prefix or suffix.
        String typeName = "";
        if (balanceType == BALANCETYPE_BALANCE) {
            typeName = "余额";
        } else if (balanceType == BALANCETYPE_TJ) {
            typeName = "天金";
        } else if (balanceType == BALANCETYPE_SALARY) {
            typeName = "佣金";
        }
        setTitle(TextUtils.concat("我的", typeName).toString());
        // The listener reads balanceType when it is clicked, so the detail screen opens for the
        // type shown here.
        setRightMenu(TextUtils.concat(typeName, "明细").toString(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RunningAccountDetailActivity.start(RunningAccountActivity.this, balanceType);
            }
        });
    }


    /**
     * Each known branch reads from loginResult, so callers must pass a non-null result.
     */
    private void showAccountViews(FusionConfig.LoginResult loginResult) {
        switch (balanceType) {
            // Balance mode hides btn2 entirely, leaving btn1 as the only action; the total goes
            // through Arith.priceFormat2zero.
            case BALANCETYPE_BALANCE:
                mRunningaccountTitleLayout.setBackgroundColor(Color.parseColor("#5aa0f2"));
                mRunningaccountTitle.setText("总余额(元)");
                mBtn2.setVisibility(View.GONE);
                mBtn1Tv1.setText("充值");
                mRunningaccountValue.setText(Arith.priceFormat2zero(false, loginResult.getAccountBalance()));
                break;
            // Commission mode keeps the layout's own header color and puts the withdrawable
            // commission on btn2's second line; only this branch starts the guide.
            case BALANCETYPE_SALARY:
                mRunningaccountTitle.setText("总佣金(元)");
                mBtn1Tv1.setText("佣金转余额");
                mBtn2Tv2.setText(TextUtils.concat("可提现  ￥", loginResult.getCommission()));
                mBtn2Tv1.setText("佣金提现");

                mRunningaccountValue.setText(loginResult.getTotalSalary());  //单位元
                // This also runs when handleStateMessage refills the views, but the flag in
                // showGuideView lets the guide appear only once.
                showGuideView();
                break;
            case BALANCETYPE_TJ:
                mRunningaccountTitleLayout.setBackgroundColor(Color.parseColor("#ff715e"));
                mRunningaccountTitle.setText("总天金");
                mBtn1Tv1.setText("兑换");
                mBtn2Tv1.setText("天金规则");
                // Points are shown through String.valueOf, without the price formatting used for
                // the balance.
                mRunningaccountValue.setText(String.valueOf(loginResult.getAccountPoint()));
                break;
            default:
                break;
        }
    }

    /**
     * Both buttons share this handler, which chooses by balanceType first and the clicked id
     * second. Balance mode has no btn2 branch because that button is hidden. TJ mode opens coupons
     * or a rules web page. Commission mode opens the transfer screen or the withdraw screen.
     */
    @OnClick({R.id.btn1, R.id.btn2})
    public void onClick(View view) {
        Intent intent;
        int id = view.getId();
        switch (balanceType) {
            case BALANCETYPE_BALANCE:
                if (id == R.id.btn1) {
                    intent = new Intent(this, RechargeActivity.class);
                    startActivity(intent);
                }

                break;
            case BALANCETYPE_TJ:
                if (id == R.id.btn1) {
                    intent = new Intent(this, GrabCouponActivity.class);
                    startActivity(intent);
                    // Only this path closes the current screen, so pressing back from
                    // GrabCouponActivity does not come back here.
                    finish();
                } else if (id == R.id.btn2) {
                    MyWebViewActivity.start(this, this.getResources().getString(R.string.txt_ji_fen_rule), Constant.Common.USER_SCORE_RULE_URL);
                }
                break;
            case BALANCETYPE_SALARY:
                if (id == R.id.btn1) {
                    intent = new Intent(this, TransferFromSalary2BalanceActy.class);
                    startActivity(intent);
                } else if (id == R.id.btn2) {
                    intent = new Intent(this, WithdrawCashActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }


    /**
     * The flag is saved before the guide is shown, so the guide is offered once even if the user
     * leaves before it appears.
     */
    private void showGuideView() {
        boolean hasshow = userSP.loadBooleanValue("has_show_salary_guid", false);
        if (!hasshow) {
            userSP.saveBooleanValue("has_show_salary_guid", true);
            // post queues showGuideView1 behind the current work on the main thread, so it runs
            // after onCreate returns and the header has been laid out.
            mRunningaccountTitleLayout.post(new Runnable() {
                @Override
                public void run() {
                    showGuideView1();
                }
            });
        }
    }

    /**
     * First step: highlights the header with a SalaryComponent1 overlay. Its onDismiss posts
     * showGuideView2, so the second step starts only after this one closes.
     */
    public void showGuideView1() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(mRunningaccountTitleLayout)
                .setAlpha(150)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                mBtn2.post(new Runnable() {
                    @Override
                    public void run() {
                        showGuideView2();
                    }
                });
            }
        });
        builder.addComponent(new SalaryComponent1());
        Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(false);
        guide.show(this);
    }

    /**
     * Second step: highlights btn2 with SalaryComponent2. It sets no visibility listener, so the
     * chain ends here.
     */
    public void showGuideView2() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(mBtn2)
                .setAlpha(150)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.addComponent(new SalaryComponent2());
        Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(false);
        guide.show(this);
    }

}
