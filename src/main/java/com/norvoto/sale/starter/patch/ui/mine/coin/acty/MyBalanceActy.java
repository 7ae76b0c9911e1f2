/*
 * Shows the logged-in account's balance above two tabs, income and expense, each backed by its own
 * list fragment, with an underline that slides under the selected tab. onCreate runs initView and
 * then initListener. initView reads the balance from the FusionConfig login result, builds both
 * fragments, sizes the underline to half the screen width and shows the income fragment;
 * initListener then wires the recharge entry and both tabs to onClick. A tab click recolors the
 * labels, hides the fragment named by mCurrentFragmentTag, shows or adds the chosen one, and moves
 * the underline only when currIndex changes. onResume rereads the balance so a value updated
 * elsewhere in the login result shows on return.
 */
package com.norvoto.sale.starter.patch.ui.mine.coin.acty;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.mine.recharge.RechargeActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的余额
 */
public class MyBalanceActy extends BasicActivity implements View.OnClickListener {
    // 模块调试标记
    private static final String TAG = "MyBalanceActy";

    /**
     * Copied from the login result in initView and again in onResume; it is only used to fill
     * sumBalanceTv.
     */
    private double sumBalance;

    private TextView sumBalanceTv;//我的余额总额
    private TextView queryByGotTv, queryByPayTv;
    private ImageView queryCursorIv;//我的余额下划线
    private LinearLayout toExchangeLL;//充值入口


    /**
     * Assigned in initView and fetched again on every replaceContent call.
     */
    private FragmentManager mFragmentManager;

    /**
     * Tag of the fragment currently shown; it is null until the first replaceContent call, so that
     * call hides nothing.
     */
    private String mCurrentFragmentTag;

    /**
     * Built in initView, then replaced in replaceContent by any fragment the manager already holds
     * under the tab's tag, so these fields always point at the instance actually in use.
     */
    private QueryBalanceByGotFragment mQueryBalanceByGotFragment;//收入
    private QueryBalanceByPayFragment mQueryBalanceByPayFragment;//支出

    /**
     * replaceContent runs on every tab click, but onClick compares against this value so the
     * underline animates only on a real change.
     */
    private int currIndex = 1;// 表示收入和支出Tab的偏移量（默认为1,即收入）
    /**
     * Half the screen width in pixels, which is the x offset of the underline under the second
     * tab; position_two is twice that. For a 1080-pixel-wide screen they are 540 and 1080.
     */
    private int position_one;
    private int position_two;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_my_balance);

        initView();
        initListener();

    }

    private void initView() {
        setTitle("我的余额");
        sumBalance = FusionConfig.getInstance().getLoginResult().getAccountBalance();
        sumBalanceTv = (TextView) findViewById(R.id.tv_sum_balance);
        toExchangeLL = (LinearLayout) findViewById(R.id.ll_to_recharge);
        // Set here so the total shows as soon as the layout appears; onResume sets it again on
        // every return to this screen.
        sumBalanceTv.setText(String.valueOf(StringUtil.floatToString(sumBalance)));

        queryByGotTv = (TextView) findViewById(R.id.tab_query_bygot);
        queryByPayTv = (TextView) findViewById(R.id.tab_query_bypay);
        queryCursorIv = (ImageView) findViewById(R.id.iv_querytab_cursor);

        // getInstance is called on a fresh instance but returns a different new fragment with
        // mActivity set; only the returned one is kept.
        mQueryBalanceByGotFragment = new QueryBalanceByGotFragment().getInstance(MyBalanceActy.this);
        mQueryBalanceByPayFragment = new QueryBalanceByPayFragment().getInstance(MyBalanceActy.this);
        mFragmentManager = getSupportFragmentManager();

        // Must run before any tab click, because onClick builds its animations from position_one.
        initOffSet();//像素点的初始化

        //打开时默认选中
        replaceContent(R.id.tab_query_bygot);
    }

    private void initListener() {
        toExchangeLL.setOnClickListener(this);
        queryByGotTv.setOnClickListener(this);
        queryByPayTv.setOnClickListener(this);
    }

    /**
     * 像素点的初始化
     */
    private void initOffSet() {

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度

        // The underline is stretched to one tab's width, half the screen, so that it spans exactly
        // one tab.
        Bitmap imageResource = getBuleLineBitmap(screenW / 2);
        queryCursorIv.setImageBitmap(imageResource);
        position_one = (int) (screenW / 2.0);
        position_two = position_one * 2;
    }

    /**
     * 将下划线按宽度缩放
     *
     * @param screenW 下划线的目标宽度
     * @return 新的下划线Bitmap
     */
    private Bitmap getBuleLineBitmap(int screenW) {
        Bitmap bmImage = BitmapFactory.decodeResource(getResources(), R.drawable.bg_querytab_selected);
        int w = bmImage.getWidth();
        int h = bmImage.getHeight();
        Matrix matrix = new Matrix();
        // Only the width is scaled and the height keeps a factor of 1; for example, a 60-pixel
        // source and a 540-pixel target give a factor of 9.0.
        float scalewidth = (float) screenW / w;
        matrix.postScale(scalewidth, 1);
        // The last argument turns on filtering, which smooths the stretched pixels.
        return Bitmap.createBitmap(bmImage, 0, 0, w, h, matrix, true);
    }


    /**
     * 替换Fragment
     */
    private void replaceContent(int layId) {

        Fragment mFragmentNew = null;
        String mTag = null;
        // Hiding the old fragment and showing the new one go into one transaction, so both changes
        // are committed together.
        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        if (mCurrentFragmentTag != null) {
            Fragment mCurrentFragment = this.mFragmentManager.findFragmentByTag(mCurrentFragmentTag);
            if (mCurrentFragment != null) {
                mFragmentTransaction.hide(mCurrentFragment);
            }
        }
        switch (layId) {
            case R.id.tab_query_bygot:
                mTag = QueryScoreByGotFragment.class.getSimpleName();
                // The manager is searched by tag first, so a fragment it already holds, for
                // example one restored after the activity was recreated, is reused instead of a
                // second copy being added.
                Fragment gotFr = this.mFragmentManager.findFragmentByTag(mTag);
                if (gotFr != null) {
                    mFragmentNew = gotFr;
                } else {
                    mFragmentNew = mQueryBalanceByGotFragment;
                }
                mQueryBalanceByGotFragment = (QueryBalanceByGotFragment) mFragmentNew;
                // Refreshes the fragment's back-reference, because a fragment found in the manager
                // may not have been built by getInstance in this activity.
                mQueryBalanceByGotFragment.setmActivity(MyBalanceActy.this);
                break;
            case R.id.tab_query_bypay:
                mTag = QueryScoreByPayFragment.class.getSimpleName();
                Fragment payFr = this.mFragmentManager.findFragmentByTag(mTag);
                if (payFr != null) {
                    mFragmentNew = payFr;
                } else {
                    mFragmentNew = mQueryBalanceByPayFragment;
                }
                mQueryBalanceByPayFragment = (QueryBalanceByPayFragment) mFragmentNew;
                mQueryBalanceByPayFragment.setmActivity(MyBalanceActy.this);
                break;

            default:
                break;
        }
        // A fragment that is already attached is only unhidden. Otherwise it is added under mTag
        // so that later findFragmentByTag calls can find it.
        if (mFragmentNew != null && mFragmentNew.isAdded()) {
            mFragmentTransaction.show(mFragmentNew);
        } else {
            mFragmentTransaction.add(R.id.tab_balance_container, mFragmentNew, mTag);
        }
        // Commits even after the activity state has been saved, accepting that this change may be
        // missing after a restore.
        mFragmentTransaction.commitAllowingStateLoss();
        // Remembered so that the next call knows which fragment to hide.
        this.mCurrentFragmentTag = mTag;
    }


    @Override
    public void onClick(View view) {
        int itemID = view.getId();
        Animation animation = null;
        switch (itemID) {
            case R.id.ll_to_recharge:
                // The balance is not refreshed here; onResume rereads it when this screen comes
                // back after recharge.
                Intent intent = new Intent(MyBalanceActy.this, RechargeActivity.class);
                startActivity(intent);
                break;
            /**
             * Tab切换
             */
            case R.id.tab_query_bygot:
                setChoosedViewStyle(R.id.tab_query_bygot);
                replaceContent(R.id.tab_query_bygot);
                if (currIndex != 1) {
                    if (currIndex == 1) {
                        // The underline moves from x = position_one back to 0. With a 1080-pixel
                        // screen it slides from 540 to 0 in 300 ms.
                        animation = new TranslateAnimation(position_one, 0, 0, 0);
                    } else if (currIndex == 2) {
                        animation = new TranslateAnimation(position_one, 0, 0, 0);
                    }
                    // A TranslateAnimation only moves the drawing, so fill-after keeps the
                    // underline at the end position instead of letting it snap back.
                    animation.setFillAfter(true);
                    animation.setDuration(300);
                    queryCursorIv.startAnimation(animation);
                    currIndex = 1;
                }
                break;
            case R.id.tab_query_bypay:
                setChoosedViewStyle(R.id.tab_query_bypay);
                replaceContent(R.id.tab_query_bypay);
                if (currIndex != 2) {
                    if (currIndex == 1) {
                        // Slides the underline from 0 to position_one, which puts it under the
                        // second tab.
                        animation = new TranslateAnimation(0, position_one, 0, 0);
                    } else if (currIndex == 2) {
                        animation = new TranslateAnimation(position_two, position_one, 0, 0);
                    }
                    animation.setFillAfter(true);
                    animation.setDuration(300);
                    queryCursorIv.startAnimation(animation);
                    currIndex = 2;
                }
                break;
            default:
                break;
        }
    }


    //其他模块UI组件初始化方法调用点
    @Override
    protected void initLogics() {

    }

    /**
     * 设置选中文字的颜色
     *
     * @param viewID
     */
    private void setChoosedViewStyle(int viewID) {
        switch (viewID) {
            case R.id.tab_query_bygot:
                // The selected label gets the highlight color and the other one gets the plain
                // text color; each branch sets both labels, so only one label is ever highlighted.
                queryByGotTv.setTextColor(Color.parseColor("#ff8300"));
                queryByPayTv.setTextColor(Color.parseColor("#333333"));
                break;
            case R.id.tab_query_bypay:
                queryByPayTv.setTextColor(Color.parseColor("#ff8300"));
                queryByGotTv.setTextColor(Color.parseColor("#333333"));
                break;
            default:
                break;
        }
    }

    /**
     * 页面统计
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page tracking; the page name must match the one passed to onPageEnd in onPause so
        // that start and end pair up.
        MobclickAgent.onPageStart("MyBalanceActy我的余额");
        MobclickAgent.onResume(this);
        // Rereading on every resume picks up a balance that changed in the login result while
        // another screen was on top.
        sumBalance = FusionConfig.getInstance().getLoginResult().getAccountBalance();
        sumBalanceTv.setText(String.valueOf(StringUtil.floatToString(sumBalance)));
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyBalanceActy我的余额");
        MobclickAgent.onPause(this);
    }


}
