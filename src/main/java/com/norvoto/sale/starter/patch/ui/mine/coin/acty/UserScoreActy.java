/*
 * Shows the logged-in user's total score and two tabs, each backed by a score-list fragment, with
 * an image cursor under the selected tab. onCreate reads whether the screen was opened from the
 * mall and sizes the cursor to half the screen width. It then shows the first tab, or, when coming
 * from the mall, the second tab with the cursor slid across. A tab click recolours the titles,
 * swaps fragments through replaceContent and animates the cursor, and currIndex records which tab
 * the cursor rests under. The right menu icon opens a rules web page, and the exchange entry opens
 * the mall and closes this screen.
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
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.home.mall.TJMallActivity;
import com.norvoto.sale.starter.patch.ui.webview.MyWebViewActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 甜金子主界面
 */
public class UserScoreActy extends BasicActivity implements View.OnClickListener {

    @SuppressWarnings("unused")
    private static final String TAG = UserScoreActy.class.getSimpleName();

    // 显示下划线
    private ImageView queryCursorIv;
    // 顶部总分
    private TextView sumScoreTv, queryByGotTv, queryByPayTv;
    // 兑换中心
    private LinearLayout toExchangeLL;
    // fragment
    private QueryScoreByGotFragment queryScoreByGotFrmt;
    private QueryScoreByPayFragment queryScoreByPayFrmt;
    // fragment管理
    private FragmentManager frmtManager;
    // 当前显示的fragment标签
    private String curFragmentTag;
    // 总分
    private int sumScore;

    /**
     * 1 stands for the left tab and 2 for the right. It picks where the cursor animation starts,
     * and it changes only after an animation has started.
     */
    private int currIndex = 1;// 当前页卡编号
    /**
     * Cursor x offsets in pixels, set in initOffSet to half and to the full screen width.
     */
    private int position_one;// 第一个坐标
    private int position_two;// 第二个坐标

    private boolean isFromTjmall = false;// true: from tjmall

    // ---------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_user_score);

        initData();
        initView();
        initListener();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Read from the launching Intent; if the extra is absent, the value is false.
        isFromTjmall = getIntent().getBooleanExtra("fromtjmall", false);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // 标题
        setTitle(getResources().getString(R.string.txt_my_tianjin));
        // 右侧菜单
        setRightMenu(R.drawable.icon_score_question, this);
        // 获取天金子
        sumScore = FusionConfig.getInstance().getLoginResult().getAccountPoint();
        sumScoreTv = (TextView) findViewById(R.id.tv_sum_score);
        // 兑换中心
        toExchangeLL = (LinearLayout) findViewById(R.id.ll_to_exchange);
        // INVISIBLE rather than GONE hides the exchange entry for users coming from the mall but
        // keeps its space in the layout.
        toExchangeLL.setVisibility(isFromTjmall ? View.INVISIBLE : View.VISIBLE);
        // 设置总分
        sumScoreTv.setText(String.valueOf(sumScore));
        // find query tab
        queryByGotTv = (TextView) findViewById(R.id.tab_query_bygot);
        queryByPayTv = (TextView) findViewById(R.id.tab_query_bypay);
        queryCursorIv = (ImageView) findViewById(R.id.iv_querytab_cursor);
        // initialize query fragment obj
        queryScoreByGotFrmt = new QueryScoreByGotFragment().getInstance(this);
        // getInstance is called on a throwaway instance and returns a new fragment bound to this
        // activity. replaceContent may later swap these for fragments the FragmentManager already
        // holds.
        queryScoreByPayFrmt = new QueryScoreByPayFragment().getInstance(this);
        // 加载Fragment管理者
        frmtManager = getSupportFragmentManager();
        // 初始化下划线
        initOffSet();
        // 来自甜金商城时默认显示消费页
        if (isFromTjmall) {
            setChoosedViewStyle(R.id.tab_query_bypay);
            replaceContent(R.id.tab_query_bypay);
            // 动画
            Animation animation = null;
            // currIndex is still 1 at this point, so the cursor slides from 0 to position_one.
            // Fill-after keeps it there once the 300 ms animation ends.
            if (currIndex != 2) {
                if (currIndex == 1) {
                    animation = new TranslateAnimation(0, position_one, 0, 0);
                } else if (currIndex == 2) {
                    animation = new TranslateAnimation(position_two, position_one, 0, 0);
                }
                animation.setFillAfter(true);
                animation.setDuration(300);
                queryCursorIv.startAnimation(animation);
                currIndex = 2;
            }
        } else {
            replaceContent(R.id.tab_query_bygot);
        }
    }

    @Override
    protected void initLogics() {
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        // 兑换中心
        toExchangeLL.setOnClickListener(this);
        // 标题监听
        queryByGotTv.setOnClickListener(this);
        queryByPayTv.setOnClickListener(this);
    }

    /**
     * 初始化底部划线图片和移动距离
     */
    private void initOffSet() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For example, a screen 1080 px wide gives a cursor 540 px wide, position_one 540 and
        // position_two 1080.
        int screenW = dm.widthPixels;
        Bitmap imageResource = getBuleLineBitmap(screenW / 2);
        queryCursorIv.setImageBitmap(imageResource);
        // 获取位置
        position_one = (int) (screenW / 2.0);
        position_two = position_one * 2;
    }

    /**
     * 按宽度缩放的下划线图片
     * 
     * @param width 目标宽度
     * @return 缩放后的图片
     */
    private Bitmap getBuleLineBitmap(int width) {
        Bitmap bmImage = BitmapFactory.decodeResource(this.getResources(), R.drawable.bg_querytab_selected);
        int w = bmImage.getWidth();
        int h = bmImage.getHeight();
        // creat matrix
        Matrix matrix = new Matrix();
        // scale
        float scalewidth = ((float) width / w);
        // Only the width is scaled. A source 60 px wide stretched to 540 px gives a factor of 9,
        // while the height factor stays 1.
        matrix.postScale(scalewidth, 1); // 长和宽放大缩小的比例
        // bitmap new
        return Bitmap.createBitmap(bmImage, 0, 0, w, h, matrix, true);
    }

    /**
     * 替换容器内容
     * 
     * @param selectedId 选中标签的id
     */
    private void replaceContent(int selectedId) {
        Fragment frmt = null;
        String tag = null;
        frmtManager = getSupportFragmentManager();
        FragmentTransaction tr = frmtManager.beginTransaction();
        // The visible fragment is hidden rather than removed, so its list and paging state survive
        // a tab switch.
        if (curFragmentTag != null) {
            Fragment currentFragment = frmtManager.findFragmentByTag(curFragmentTag);
            if (currentFragment != null) {
                tr.hide(currentFragment);
            }
        }
        switch (selectedId) {
            case R.id.tab_query_bygot:
                tag = QueryScoreByGotFragment.class.getSimpleName();
                // A fragment already registered under this tag, such as one restored by the
                // FragmentManager, is reused ahead of the prebuilt field. The field is then
                // pointed at it and rebound to this activity.
                Fragment gotFr = frmtManager.findFragmentByTag(tag);
                if (gotFr != null) {
                    frmt = gotFr;
                } else {
                    frmt = queryScoreByGotFrmt;
                }
                queryScoreByGotFrmt = (QueryScoreByGotFragment) frmt;
                queryScoreByGotFrmt.setmActivity(this);
                break;
            case R.id.tab_query_bypay:
                tag = QueryScoreByPayFragment.class.getSimpleName();
                Fragment payFr = frmtManager.findFragmentByTag(tag);
                if (payFr != null) {
                    frmt = payFr;
                } else {
                    frmt = queryScoreByPayFrmt;
                }
                queryScoreByPayFrmt = (QueryScoreByPayFragment) frmt;
                queryScoreByPayFrmt.setmActivity(this);
                break;
        }
        // A fragment that is already added is only shown. On its first visit it is added to the
        // container under its class-name tag, which is the tag the lookups above search for.
        if (frmt != null && frmt.isAdded()) {
            tr.show(frmt);
        } else {
            tr.add(R.id.tab_score_container, frmt, tag);
        }
        // commitAllowingStateLoss does not throw if the activity's state has already been saved;
        // the cost is that the change may be lost when state is restored.
        tr.commitAllowingStateLoss();
        // Remembered so the next call knows which fragment to hide.
        curFragmentTag = tag;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right:
                MyWebViewActivity.start(this, getResources().getString(R.string.txt_ji_fen_rule),
                        "http://m.store.example/pointRule.html");
                break;
            case R.id.tab_query_bygot:
                setChoosedViewStyle(R.id.tab_query_bygot);
                replaceContent(R.id.tab_query_bygot);
                Animation animation = null;
                // The cursor moves only when it is not already under this tab, sliding from
                // position_one back to 0.
                if (currIndex != 1) {
                    if (currIndex == 1) {
                        animation = new TranslateAnimation(position_one, 0, 0, 0);
                    } else if (currIndex == 2) {
                        animation = new TranslateAnimation(position_one, 0, 0, 0);
                    }
                    animation.setFillAfter(true);
                    animation.setDuration(300);
                    queryCursorIv.startAnimation(animation);
                    currIndex = 1;
                }
                break;
            case R.id.tab_query_bypay:
                setChoosedViewStyle(R.id.tab_query_bypay);
                replaceContent(R.id.tab_query_bypay);
                Animation animation_one = null;
                // When the cursor sits under the left tab, it slides from 0 to position_one.
                if (currIndex != 2) {
                    if (currIndex == 1) {
                        animation_one = new TranslateAnimation(0, position_one, 0, 0);
                    } else if (currIndex == 2) {
                        animation_one = new TranslateAnimation(position_two, position_one, 0, 0);
                    }
                    animation_one.setFillAfter(true);
                    animation_one.setDuration(300);
                    queryCursorIv.startAnimation(animation_one);
                    currIndex = 2;
                }
                break;
            case R.id.ll_to_exchange:
                Intent intent = new Intent(this, TJMallActivity.class);
                startActivity(intent);
                // This screen closes after the mall is opened.
                finish();
                break;
        }
    }

    /**
     * 设置选中标签的文字颜色
     * 
     * @param viewId 选中标签的id
     */
    private void setChoosedViewStyle(int viewId) {
        switch (viewId) {
            case R.id.tab_query_bygot:
                queryByGotTv.setTextColor(Color.parseColor("#ff8300"));
                queryByPayTv.setTextColor(Color.parseColor("#333333"));
                break;
            case R.id.tab_query_bypay:
                queryByPayTv.setTextColor(Color.parseColor("#ff8300"));
                queryByGotTv.setTextColor(Color.parseColor("#333333"));
                break;
        }
    }

    // ----------------------------------------------------

    @Override
    protected void onResume() {
        super.onResume();
        // 统计
        MobclickAgent.onPageStart("UserScoreActy我的天金");
        // Page tracking starts here under the same page name that onPause ends, so each visit is
        // counted as one start/end pair.
        MobclickAgent.onResume(this);

        // Re-read on every resume, so the total shown comes from the current login result each
        // time the screen returns to the foreground.
        sumScore = FusionConfig.getInstance().getLoginResult().getAccountPoint();
        sumScoreTv.setText(String.valueOf(sumScore));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 统计
        MobclickAgent.onPageEnd("UserScoreActy我的天金");
        MobclickAgent.onPause(this);
    }

}
